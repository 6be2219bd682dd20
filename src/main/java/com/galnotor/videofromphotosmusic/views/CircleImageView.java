/*
 * Image view that draws its drawable clipped to a circle, or an ellipse when width and height
 * differ. While selected, it also draws a ring drawable on top inside the same clip.
 */
package com.galnotor.videofromphotosmusic.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galnotor.videofromphotosmusic.R;

import androidx.core.content.ContextCompat;

public class CircleImageView extends AppCompatImageView {

    public Drawable selectionRing;
    public boolean selected = false;
    public Path clipPath;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        selectionRing = ContextCompat.getDrawable(context,R.drawable.ring_selector_pink );


    }


    @Override
    public final void onDraw(Canvas canvas) {//Do not call directly instead use invalidate()
        // The path is built once, on the first draw, from the size at that time. Corner radii of
        // half the width and half the height turn the rounded rectangle into a full circle or
        // ellipse.
        if (clipPath == null) {
            clipPath = new Path();
            clipPath.moveTo(0, 0);
            clipPath.addRoundRect(0, 0, getWidth(), getHeight(),
                    getWidth() / 2f, getHeight() / 2f, Path.Direction.CW);
        }
        // The save and restore calls limit the clip to this draw.
        canvas.save();
        canvas.clipPath(clipPath);


        if(getDrawable() != null) {
            // The drawable is stretched to the whole view rather than scaled by scaleType.
            getDrawable().setBounds(0, 0, getWidth(), getHeight());
            getDrawable().draw(canvas);
        }

        if(selected) {
            selectionRing.setBounds(0, 0, getWidth(), getHeight());
            selectionRing.draw(canvas);
        }

        canvas.restore();
    }

    @Override
    public void setSelected(boolean selected) {
        // The flag read in onDraw is stored before super.setSelected, so it is current when the
        // view redraws.
        this.selected = selected;
        super.setSelected(selected);
    }
}
