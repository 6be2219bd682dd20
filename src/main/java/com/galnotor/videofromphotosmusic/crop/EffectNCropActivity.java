/*
 * Crop screen that loads the image named by the "image_uri" extra into a CropView and lets the
 * user flip it and rotate it in 90-degree steps. It returns the cropped result as a JPEG file in
 * app storage. The buttons call the public View-taking methods; each transform changes a field on
 * the CropView, then applyTransform and invalidate redraw it. The result goes back under the same
 * "image_uri" key, with RESULT_OK even when saving fails, so the caller must handle a null URI.
 */
package com.galnotor.videofromphotosmusic.crop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galnotor.videofromphotosmusic.R;

import androidx.appcompat.app.AppCompatActivity;

import util.DensityUtils;

import ui.cropper.CropView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import reporting.ErrorReporter;

public class EffectNCropActivity extends AppCompatActivity {

	public ProgressDialog progressDialog;
	public CropView cropView;
	public String tag = "HINDI_POSTERS";

	public void doneCropping(View v) {
		Log.d(tag, "doneCropping: ");
		progressDialog = new ProgressDialog(this, 0);
		progressDialog.setTitle(getString(R.string.croping_image));
		progressDialog.setCancelable(true);
		progressDialog.show();

		Bitmap cropped = cropView.getCroppedBitmap();

		// The file is saved under the app's private files directory, with a name built from the
		// current clock time.
		File mypath = new File(this.getFilesDir(),
				DateUtils.formatElapsedTime(System.currentTimeMillis()) + ".jpeg");

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(mypath);

			// Use the compress method on the BitMap object to write image to the
			// OutputStream
			cropped.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			// Closing before building the URI makes sure the JPEG, written at quality 80 of 100,
			// is complete when the caller opens the file.
			fos.close();

			Uri uri = Uri.fromFile(mypath);

			Intent i = new Intent();
			i.putExtra("image_uri", uri);
			setResult(RESULT_OK, i);
			finish();

		} catch (IOException ex) {
			ErrorReporter.getInstance().report(ex);
			ex.printStackTrace();

			Log.e("ERROR", "" + ex);
			Intent i = new Intent();
			// The extra is still set, to null, so the caller sees RESULT_OK with no URI and must
			// treat that as a failure.
			i.putExtra("image_uri", (Uri) null);
			setResult(RESULT_OK, i);
			finish();
		}

		progressDialog.dismiss();

	}

	public void flipHorizontal(View v) {
		cropView.flipHorizontal = !cropView.flipHorizontal;
		cropView.applyTransform();
		cropView.invalidate();
	}

	public void flipVertical(View v) {
		cropView.flipVertical = !cropView.flipVertical;
		cropView.applyTransform();
		cropView.invalidate();
	}

	public void rotateLeft(View v) { 
		// Keeps rotation within 0..360: at 0 it jumps to 360, so turning left gives 270 rather
		// than -90.
		if (Math.abs(cropView.rotation) == 0) {
			cropView.rotation = 360F;
		}
		cropView.rotation -= 90;
		cropView.applyTransform();
		cropView.invalidate();
	}

	public void rotateRight(View v) {
		// At 360 it resets to 0 before adding, so four right turns give 90, 180, 270 and 360, and
		// the fifth gives 90 again.
		if (Math.abs(cropView.rotation) == 360) {
			cropView.rotation = 0f;
		}
		cropView.rotation += 90;
		cropView.applyTransform();
		cropView.invalidate();
	}

	public void cancel(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		DensityUtils.setupActivity(getApplicationContext(), this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);

		Log.d(tag, "onCreate: EffectNCropActivity " + savedInstanceState);

		Bitmap in = null;
		if (getIntent().hasExtra("image_uri")) {
			Uri uri = getIntent().getParcelableExtra("image_uri");
			if (uri != null) {
				try {
					in = DensityUtils.loadBitmap(this, uri);
				} catch (Exception e) {
					ErrorReporter.getInstance().report(e);
					e.printStackTrace();
				}
			}
		}

		// Covers a missing extra, a null URI and a load that threw. The return stops the CropView
		// from being built on a finishing activity.
		if (in == null) {
			Toast.makeText(getApplicationContext(), R.string.image_load_error,
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		cropView = new CropView(this, in);
		((LinearLayout) findViewById(R.id.cropViewLayout)).addView(cropView);

		// Initial square crop area starting at the current top-left corner
		float cropSize = cropView.cropSize;
		// Builds a square crop from cropLeft/cropTop with side cropSize. For example, left 10, top
		// 20 and size 100 give the rectangle 10,20 to 110,120.
		cropView.cropRight = cropView.cropLeft + cropSize;
		cropView.cropBottom = cropView.cropTop + cropSize;
		cropView.cropRect = new RectF(cropView.cropLeft, cropView.cropTop, cropView.cropRight, cropView.cropBottom);
		cropView.invalidate();
	}

}
