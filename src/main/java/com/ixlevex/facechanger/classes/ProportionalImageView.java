/*
 * Measures an image view so its height follows the drawable's aspect ratio at the offered width,
 * and shrinks both together when an offered height limit would be exceeded.
 */
package com.ixlevex.facechanger.classes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Takes the width it is given and the height that keeps its picture's proportions, narrower where
 * that height would not fit.
 */
public class ProportionalImageView extends AppCompatImageView {

    public ProportionalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // With no drawable, or no positive intrinsic width, there is no ratio to keep, so normal
        // ImageView measuring applies.
        if (d == null || d.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer maths truncates. Offered 300 wide with a 200×100 drawable gives 150 high; with a
        // height limit of 120, height becomes 120 and width 120×200/100 = 240.
        int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > maxHeight) {
            height = maxHeight;
            width = height * d.getIntrinsicWidth() / d.getIntrinsicHeight();
        }
        setMeasuredDimension(width, height);
    }
}
