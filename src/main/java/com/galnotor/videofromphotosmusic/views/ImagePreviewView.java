/*
 * Preview view that draws nothing until clipRect is set. Then it fills that area with cyan and
 * paints the base bitmap, then the overlay bitmap over it.
 */
package com.galnotor.videofromphotosmusic.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImagePreviewView extends AppCompatImageView {

	public Bitmap overlayBitmap;
	public Bitmap baseBitmap;
	public Rect clipRect;
	public Rect baseRect;
	public RectF overlayRect;

	public ImagePreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

		@Override
	public final void onDraw(Canvas canvas) {
		canvas.drawColor(0);
		if (clipRect != null) {
			canvas.save();
			canvas.clipRect(clipRect);
			// After translating, baseRect and overlayRect are in clipRect's coordinates. With
			// clipRect at left 50, top 30, a baseRect at 0,0 lands at 50,30 on screen.
			canvas.translate(clipRect.left, clipRect.top);
			canvas.drawColor(Color.CYAN);

			if (baseBitmap != null) {
				// Passing null as the source rectangle scales the whole bitmap into baseRect.
				canvas.drawBitmap(baseBitmap, null, baseRect, null);
			}
			
			if (overlayBitmap != null) {
				canvas.drawBitmap(overlayBitmap, null, overlayRect, null);
			}
			
			canvas.restore();
		}
	}

 }
