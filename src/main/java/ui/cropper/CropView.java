/*
 * Each measure pass runs applyTransform, which builds the display matrix (through fitToView unless
 * the rotation is a quarter turn) and recentres the crop. onTouch then edits the four crop edges
 * within the image box, and onDraw paints from those same fields. getCroppedBitmap rebuilds the
 * flips and rotation on the full-size source and divides the crop by the display scale. Detaching
 * recycles the bitmap and nulls it, so getCroppedBitmap must run while the view is still attached.
 */
package ui.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galnotor.videofromphotosmusic.R;

import util.DensityUtils;

/**
 * Draws a bitmap fitted to the view, with optional flips and rotation, under a crop rectangle the
 * user can drag and resize. All crop fields are in view pixels until getCroppedBitmap converts
 * them.
 */
public final class CropView extends View  implements View.OnTouchListener {

    /**
     * Shared by every draw; onDraw sets its style, width and colour before each use, so the values
     * set in the constructor are replaced.
     */
    public Paint paint = new Paint();
    /**
     * Maps source pixels to view pixels: scale and flip first, then rotation about the view centre
     * last. applyTransform and fitToView rebuild it from scratch.
     */
    public Matrix matrix = new Matrix();

    public Bitmap bitmap;
    public Bitmap cropHandle;
    /**
     * The outline onDraw strokes, while the grid and shading read the four edge fields directly;
     * rebuilt from those fields after every move and by initCropRect.
     */
    public RectF cropRect;

    /**
     * Drag mode, chosen on ACTION_DOWN and cleared on ACTION_UP. Moving and the corner modes
     * exclude each other, because the move zone lies beyond touchSlop inside every edge and each
     * corner zone lies within touchSlop of two edges.
     */
    public boolean moving;
    public boolean resizingLeftTop;
    public boolean resizingLeftBottom;
    public boolean resizingRightBottom;
    public boolean resizingRightTop;
    /**
     * Last pointer position; each move measures its delta from here and then overwrites it.
     */
    public float touchX;
    public float touchY;
    /**
     * Half-width of each corner's hit square, and inset of the move zone from the crop edges.
     */
    public float touchSlop;

    /**
     * Side of the initial crop square, and the smallest side a resize may leave. Example: if 100dp
     * gives 300px and the bitmap is 600x900, cropSize is 600 and the cap below lowers handleSize
     * to 200. fitToView may later lower it to 20dp, and nothing raises it again.
     */
    public float handleSize;
    public float cropSize;
    /**
     * Crop edges in view pixels; getCroppedBitmap rewrites them in place.
     */
    public float cropLeft;
    public float cropRight;
    public float cropTop;
    public float cropBottom;

    /**
     * Box of the displayed image in view pixels, after any quarter-turn swap of width and height;
     * moves and resizes keep the crop inside it.
     */
    public float imageTop;
    public float imageLeft;
    public float imageHeight;
    public float imageWidth;
    /**
     * Degrees about the view centre; an absolute value of 90 or 270 swaps the displayed width and
     * height.
     */
    public float rotation;

    public float bitmapHeight;
    public float bitmapWidth;
    public float widthRatio;

    /**
     * Mirror across the vertical axis (flipHorizontal) or the horizontal axis (flipVertical), both
     * on screen and in the cropped result.
     */
    public boolean flipVertical = false;
    public boolean flipHorizontal = false;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();

        // Example with touchSlop 30 and crop edges 100 and 400 on x: x=200 lies in the move zone
        // 130..370. x=110 lies in the left corners' band 70..130 and also needs y within 30 of the
        // top or bottom. x=120 at mid-height selects nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (x > cropLeft + touchSlop && x < cropRight - touchSlop && y > cropTop + touchSlop && y < cropBottom - touchSlop) {
                moving = true;
                touchX = event.getX();
                touchY = event.getY();
            } else moving = false;
            Log.d("VIDEO_APP", "onTouch: isInside : " + moving);

            // The corner tests are independent. If a crop side is no longer than twice touchSlop,
            // several can be set at once, and the move step then honours only the first in the
            // order leftTop, rightBottom, rightTop, leftBottom.
            if (x >= cropLeft - touchSlop && x <= cropLeft + touchSlop && y >= cropTop - touchSlop && y <= cropTop + touchSlop) {
                touchX = event.getX();
                touchY = event.getY();
                resizingLeftTop = true;
            } else resizingLeftTop = false;
            Log.d("VIDEO_APP", "onTouch: canResizeFromLeftTop : " + resizingLeftTop);

            if (x >= cropRight - touchSlop && x <= cropRight + touchSlop && y >= cropTop - touchSlop && y <= cropTop + touchSlop) {
                touchX = event.getX();
                touchY = event.getY();
                resizingRightTop = true;
            } else resizingRightTop = false;
            Log.d("VIDEO_APP", "onTouch: canResizeFromRightTop : " + resizingRightTop);

            if (x >= cropRight - touchSlop && x <= cropRight + touchSlop && y >= cropBottom - touchSlop && y <= cropBottom + touchSlop) {
                touchX = event.getX();
                touchY = event.getY();
                resizingRightBottom = true;
            } else resizingRightBottom = false;
            Log.d("VIDEO_APP", "onTouch: canResizeFromRightBottom : " + resizingRightBottom);

            if (x >= cropLeft - touchSlop && x <= cropLeft + touchSlop && y >= cropBottom - touchSlop && y <= cropBottom + touchSlop) {
                touchX = event.getX();
                touchY = event.getY();
                resizingLeftBottom = true;
            } else resizingLeftBottom = false;
            Log.d("VIDEO_APP", "onTouch: canResizeFromLeftBottom : " + resizingLeftBottom);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (moving) {

                // Each axis is checked on its own, so a drag blocked on one axis still slides on
                // the other. A step that would cross an image edge is dropped whole rather than
                // clamped, which can leave a gap before that edge.
                final float deltaX = x - touchX;
                final float deltaY = y - touchY;

                if (cropLeft + deltaX >= imageLeft && cropRight + deltaX <= imageLeft + imageWidth) {
                    cropLeft += deltaX;
                    cropRight += deltaX;
                }
                if (cropTop + deltaY >= imageTop && cropBottom + deltaY <= imageTop + imageHeight) {
                    cropTop += deltaY;
                    cropBottom += deltaY;
                }
            }

            if (resizingLeftTop) {
                // Resize deltas are truncated toward zero, so a 0.8px step changes nothing; since
                // touchX is reset below, the fraction is not carried forward.
                int deltaX = (int)(x - touchX);
                int deltaY = (int)(y - touchY);
                // An edge may not pass the image side nor come within handleSize of the opposite
                // edge, so the crop stays at least handleSize in each dimension; the other corners
                // apply the same rule to their own edges.
                if (cropLeft + deltaX >= imageLeft && cropLeft + deltaX <= cropRight - handleSize) {
                    cropLeft += deltaX;
                }
                if (cropTop + deltaY >= imageTop && cropTop + deltaY <= cropBottom - handleSize) {
                    cropTop += deltaY;
                }
            } else if (resizingRightBottom) {
                int deltaX = (int)(x - touchX);
                int deltaY = (int)(y - touchY);
                if (cropRight + deltaX >= cropLeft + handleSize && cropRight + deltaX <= imageLeft + imageWidth) {
                    cropRight += deltaX;
                }
                if (cropBottom + deltaY >= cropTop + handleSize && cropBottom + deltaY < imageTop + imageHeight) {
                    cropBottom += deltaY;
                }
            } else if (resizingRightTop) {
                int deltaX = (int)(x - touchX);
                int deltaY = (int)(y - touchY);
                if (cropRight + deltaX >= cropLeft + handleSize && cropRight + deltaX <= imageLeft + imageWidth) {
                    cropRight += deltaX;
                }
                if (cropTop + deltaY >= imageTop && cropTop + deltaY <= cropBottom - handleSize) {
                    cropTop += deltaY;
                }
            } else if (resizingLeftBottom) {
                int deltaX = (int)(x - touchX);
                int deltaY = (int)(y - touchY);
                if (cropLeft + deltaX >= imageLeft && cropLeft + deltaX <= cropRight - handleSize) {
                    cropLeft += deltaX;
                }
                if (cropBottom + deltaY >= cropTop + handleSize && cropBottom + deltaY < imageTop + imageHeight) {
                    cropBottom += deltaY;
                }
            }

            // Updated even when the step was rejected, so a blocked drag does not build up a delta
            // to apply later.
            touchX = x;
            touchY = y;

            cropRect = new RectF(cropLeft, cropTop, cropRight, cropBottom);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            moving = false;
            resizingLeftTop = false;
            resizingLeftBottom = false;
            resizingRightBottom = false;
            resizingRightTop = false;
        }
        // Redraws after every event; returning true claims the gesture, so the move and up events
        // that follow still reach this listener.
        invalidate();

        return true;
    }

    public CropView(Context context, Bitmap bmp) {
        super(context);

        bitmap = bmp;

        paint.setColor(0xFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        handleSize = DensityUtils.dpToPx(100, context);
        cropSize = Math.min(bitmapHeight, bitmapWidth);
        // Compares a pixel size derived from dp with bitmap pixels, before any display scale is
        // known.
        if (handleSize > cropSize / 3) handleSize = cropSize / 3;
        touchSlop = DensityUtils.dpToPx(10, context);

        // Decoded once and drawn at all four corners by onDraw.
        cropHandle = BitmapFactory.decodeResource(getResources(), R.drawable.crop_circle);
    }

    /**
     * Centres a handleSize square in the view, which is also the centre of the image box. Example:
     * a 1080x1500 view with handleSize 200 gives left 440, top 650, right 640 and bottom 850.
     */
    public final void initCropRect() {
        cropLeft = getMeasuredWidth() / 2f - handleSize / 2;
        cropTop = getMeasuredHeight() / 2f - handleSize / 2;
        cropRight = cropLeft + handleSize;
        cropBottom = cropTop + handleSize;
        cropRect = new RectF(cropLeft, cropTop, cropRight, cropBottom);
    }

    public final void applyTransform() {
        matrix.reset();

        // After a quarter turn the bitmap's height runs across the view, so view width is compared
        // with bitmap height. Example: a 1080x1920 view and a 4000x3000 bitmap give min(0.36,
        // 0.48) = 0.36, an image box 1080 wide and 1440 tall, left 0, top 240.
        float ratio = Math.min((float) getMeasuredWidth() / bitmap.getHeight(), (float) getMeasuredHeight() / bitmap.getWidth());
        if (Math.abs(rotation) == 90 || Math.abs(rotation) == 270) {
            imageHeight = bitmap.getWidth() * ratio;
            imageWidth = bitmap.getHeight() * ratio;
            imageLeft = (getMeasuredWidth() - imageWidth) / 2;
            imageTop = (getMeasuredHeight() - imageHeight) / 2;

            // Before rotation the scaled bitmap is imageHeight wide and imageWidth tall, so it is
            // centred using those swapped sizes, and rotating about the view centre turns it into
            // the image box. A flip translates to the far edge and scales negatively about that
            // point, so the mirror fills the same box.
            if (flipHorizontal) {
                if (flipVertical) {
                    matrix.preTranslate((getMeasuredWidth() - imageHeight) / 2 + imageHeight, (getMeasuredHeight() - imageWidth) / 2 + imageWidth);
                    matrix.postScale(-ratio, -ratio, (getMeasuredWidth() - imageHeight) / 2 + imageHeight, (getMeasuredHeight() - imageWidth) / 2 + imageWidth);
                } else {
                    matrix.preTranslate((getMeasuredWidth() - imageHeight) / 2 + imageHeight, (getMeasuredHeight() - imageWidth) / 2);
                    matrix.postScale(-ratio, ratio, (getMeasuredWidth() - imageHeight) / 2 + imageHeight, (getMeasuredHeight() - imageWidth) / 2);
                }
            } else {
                if (flipVertical) {
                    matrix.preTranslate((getMeasuredWidth() - imageHeight) / 2, (getMeasuredHeight() - imageWidth) / 2 + imageWidth);
                    matrix.postScale(ratio, -ratio, (getMeasuredWidth() - imageHeight) / 2, (getMeasuredHeight() - imageWidth) / 2 + imageWidth);
                } else {
                    matrix.preTranslate((getMeasuredWidth() - imageHeight) / 2, (getMeasuredHeight() - imageWidth) / 2);
                    matrix.postScale(ratio, ratio, (getMeasuredWidth() - imageHeight) / 2, (getMeasuredHeight() - imageWidth) / 2);
                }
            }
        } else {
            fitToView();
            imageLeft = getMeasuredWidth() / 2f - imageWidth / 2;
            imageTop = getMeasuredHeight() / 2f - imageHeight / 2;
        }
        // Rotation is applied last, about the view centre; the unrotated box from fitToView is
        // centred there, so a half turn leaves it in place.
        matrix.postRotate(rotation, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        // The crop is recentred on every call rather than carried through the new transform.
        initCropRect();
        invalidate();
    }

    public final void fitToView() {
        // Example: a 1080x1920 view and a 4000x3000 bitmap give ratios 0.27 and 0.64; the smaller,
        // 0.27, yields a 1080x810 image box at left 0, top 555.
        widthRatio = (float) getMeasuredWidth() / bitmapWidth;
        final float heightRatio = (float) getMeasuredHeight() / bitmapHeight;
        final float ratio = Math.min(widthRatio, heightRatio);

        imageHeight = bitmapHeight * ratio;
        imageWidth = bitmapWidth * ratio;
        imageLeft = (getMeasuredWidth() - imageWidth) / 2;
        imageTop = (getMeasuredHeight() - imageHeight) / 2;

        matrix.reset();
        // A horizontal flip scales by -ratio about imageLeft + imageWidth, so bitmap x 0 lands on
        // the box's right edge and the last column lands on imageLeft.
        if (flipHorizontal) {
            if (flipVertical) {
                matrix.preTranslate(imageLeft + imageWidth, imageTop + imageHeight);
                matrix.postScale(-ratio, -ratio, imageLeft + imageWidth, imageTop + imageHeight);
            } else {
                matrix.preTranslate(imageLeft + imageWidth, imageTop);
                matrix.postScale(-ratio, ratio, imageLeft + imageWidth, imageTop);
            }
        } else {
            if (flipVertical) {
                matrix.preTranslate(imageLeft, imageTop + imageHeight);
                matrix.postScale(ratio, -ratio, imageLeft, imageTop + imageHeight);
            } else {
                matrix.preTranslate(imageLeft, imageTop);
                matrix.postScale(ratio, ratio, imageLeft, imageTop);
            }
        }

        // A crop square this size would fill or overflow the displayed height, so handleSize drops
        // to 20dp.
        if (handleSize >= imageHeight) {
            handleSize = DensityUtils.dpToPx(20, getContext());
        }
    }

    // Maps the crop rectangle from view coordinates onto the flipped and rotated bitmap and cuts it out.
    public Bitmap getCroppedBitmap() {
        // Makes the edges relative to the image box; from here on these fields no longer hold view
        // coordinates.
        cropTop -= imageTop;
        cropBottom -= imageTop;
        cropLeft -= imageLeft;
        cropRight -= imageLeft;

        Bitmap resultingImage;
        Matrix matrix = new Matrix();
        // Rebuilds the display flips at scale 1 in source pixels; createBitmap sizes its result to
        // the transformed bounds.
        if (flipHorizontal) {
            if (flipVertical) {
                matrix.preTranslate(bitmap.getWidth(), bitmap.getHeight());
                matrix.postScale(-1, -1);
            } else {
                matrix.preTranslate(bitmap.getWidth(), 0);
                matrix.postScale(-1, 1);
            }
        } else {
            if (flipVertical) {
                matrix.preTranslate(0, bitmap.getHeight());
                matrix.postScale(1, -1);
            }
        }
        matrix.postRotate(rotation, getMeasuredWidth() >> 1, getMeasuredHeight() >> 1);
        resultingImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        float ratio;
        // The same scale the display used, so dividing view lengths by it gives source pixels.
        // Example: with ratio 0.36, a crop 200 view pixels wide at offset 90 becomes 555 wide at x
        // 250 after truncation to int.
        if (Math.abs(rotation) == 90 || Math.abs(rotation) == 270) ratio = Math.min((float) getMeasuredWidth() / bitmap.getHeight(), (float) getMeasuredHeight() / bitmap.getWidth());
        else ratio = Math.min((float) getMeasuredWidth() / bitmap.getWidth(), (float) getMeasuredHeight() / bitmap.getHeight());
        float cropWidth = (cropRight-cropLeft)/ratio;
        float cropHeight = (cropBottom-cropTop)/ratio;
        cropLeft = cropLeft/ratio;
        cropTop = cropTop/ratio;
        // If the scaled crop does not lie wholly inside the transformed bitmap, the whole
        // transformed bitmap is returned uncropped.
        if (cropLeft >= 0 && cropTop >= 0 && cropWidth <= (resultingImage.getWidth()-cropLeft) && cropHeight <= (resultingImage.getHeight()-cropTop)) {
            resultingImage = Bitmap.createBitmap(resultingImage, (int) (cropLeft), (int) (cropTop), (int) (cropWidth), (int) cropHeight);
        }

        return resultingImage;
    }

    @Override
    public final void onAttachedToWindow() {
        setOnTouchListener(this);
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setOnTouchListener(null);
        // Recycles the bitmap given to the constructor, so its owner must not draw it afterwards;
        // onDraw then paints nothing, because the field is null.
        bitmap.recycle();
        bitmap = null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, null);
            // Outline settings are set again on every draw, because the shading below leaves the
            // paint filled and translucent.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
            paint.setColor(0xFFB0B0B0);
            canvas.drawRect(cropRect, paint);


            // Thirds of the crop's height and width, for a 3x3 guide grid.
            float cropHeight = (cropBottom - cropTop) / 3;
            float cropWidth = (cropRight - cropLeft) / 3;
            paint.setStrokeWidth(2);

            // Horizontal grid lines at thirds
            canvas.drawLine(cropLeft, cropTop + cropHeight, cropRight, cropTop + cropHeight, paint);
            canvas.drawLine(cropLeft, cropTop + cropHeight * 2, cropRight, cropTop + cropHeight * 2, paint);

            // Vertical grid lines at thirds
            canvas.drawLine(cropLeft + cropWidth, cropTop, cropLeft + cropWidth, cropBottom, paint);
            canvas.drawLine(cropLeft + cropWidth * 2, cropTop, cropLeft + cropWidth * 2, cropBottom, paint);

            // Translucent black over the view outside the crop, as four non-overlapping strips:
            // above it across the full width, left of it down to the bottom, below it from its
            // left edge, and right of it between top and bottom.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x66000000);
            paint.setStrokeWidth(0);
            canvas.drawRect(0, 0, getMeasuredWidth(), cropTop, paint);
            canvas.drawRect(0, cropTop, cropLeft, getMeasuredHeight(), paint);
            canvas.drawRect(cropLeft, cropBottom, getMeasuredWidth(), getMeasuredHeight(), paint);
            canvas.drawRect(cropRight, cropTop, getMeasuredWidth(), cropBottom, paint);


            // Each handle is offset so that a left or top crop edge passes 40% into it and a right
            // or bottom edge 60% into it; getWidth is used for both axes.
            canvas.drawBitmap(cropHandle, cropLeft - (int) (cropHandle.getWidth() * 0.4), cropTop - (int) (cropHandle.getWidth() * 0.4), null);
            canvas.drawBitmap(cropHandle, cropRight - (int) (cropHandle.getWidth() * 0.6), cropTop - (int) (cropHandle.getWidth() * 0.4), null);
            canvas.drawBitmap(cropHandle, cropLeft - (int) (cropHandle.getWidth() * 0.4), cropBottom - (int) (cropHandle.getWidth() * 0.6), null);
            canvas.drawBitmap(cropHandle, cropRight - (int) (cropHandle.getWidth() * 0.6), cropBottom - (int) (cropHandle.getWidth() * 0.6), null);
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)  {
        // The measure mode is ignored; the view takes whatever size the spec carries.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every measure pass refits the image, with its flips and rotation, and recentres the
        // crop, discarding the user's rectangle.
        applyTransform();
    }

}
