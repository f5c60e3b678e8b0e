/*
 * Draws one movable sticker bitmap through a transform matrix and a colour filter, and turns
 * touches into drag, scale-and-rotate or delete. The matrix starts empty, and place() sets the
 * first size and position lazily from both onDraw and onTouchEvent once the view has a size. The
 * change* setters each store one tuning value, then rebuild the whole colour matrix from all four.
 * An OperationListener, when set, is told about delete taps and about any sticker touched while
 * not in edit.
 */
package com.ixlevex.facechanger.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over the photo. The view covers the photo area; the sticker is its bitmap under a
 * matrix. In edit it shows a border, a delete handle (red, top left) and a scale/rotate handle
 * (blue, bottom right). Touches outside the sticker and its handles are not taken.
 */
public class StickerView_RB extends View {
    /**
     * Gesture state for the current pointer: DRAG follows the finger, SCALE scales and rotates
     * about the centre, and NONE ignores moves.
     */
    private static final int NONE = 0, DRAG = 1, SCALE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Stays false until place() has run for the current bitmap, so the first layout is applied
     * once and later gestures are not undone.
     */
    private boolean placed;
    private boolean inEdit;
    private OperationListener operationListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private int mode = NONE;
    /**
     * For DRAG these hold the finger position at the previous event; for SCALE they hold its
     * distance and its angle in degrees from the sticker centre. Each move applies only the change
     * since then.
     */
    private float lastX, lastY, lastDistance, lastAngle;
    // The seek bars' values, each neutral at 0.
    private float brightness, contrast, saturation, hue;

    public StickerView_RB(Context context) {
        super(context);
        // Converts 12 dp and 2 dp to pixels: at a density of 2, the handles have a 24 px radius
        // and the border is 4 px wide.
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xFFFFFFFF);
        deletePaint.setColor(0xFFE53935);
        scalePaint.setColor(0xFF1E88E5);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A new bitmap is centred again on the next draw or touch, dropping the old transform.
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * -100 to 100: shifts every colour channel by that much.
     */
    public void changeBrightness(float brightness) {
        this.brightness = brightness;
        updateColorFilter();
    }

    /**
     * -100 to 100: scales the channels about their middle, from flat grey to twice the contrast.
     */
    public void changeContrast(float contrast) {
        this.contrast = contrast;
        updateColorFilter();
    }

    /**
     * -100 to 100: from grey to twice as vivid.
     */
    public void changeSaturation(float saturation) {
        this.saturation = saturation;
        updateColorFilter();
    }

    /**
     * -180 to 180: rotates the colours by that many degrees.
     */
    public void changeHue(float hue) {
        this.hue = hue;
        updateColorFilter();
    }

    private void updateColorFilter() {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation comes first: -100 gives 0 (all grey), 0 gives 1 (unchanged) and 100 gives 2.
        // postConcat applies each later matrix after the earlier ones, so a pixel is desaturated,
        // then hue-rotated, then given contrast and brightness.
        colorMatrix.setSaturation(1 + saturation / 100);

        // Rotation about the grey axis, keeping luminance.
        float cos = (float) Math.cos(Math.toRadians(hue));
        float sin = (float) Math.sin(Math.toRadians(hue));
        // r, g and b are luminance weights. At hue 0, cos is 1 and sin is 0, so the first row
        // reduces to 1, 0, 0 and the whole matrix is the identity.
        float r = 0.213f, g = 0.715f, b = 0.072f;
        colorMatrix.postConcat(new ColorMatrix(new float[]{
                r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0, 0,
                r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, b - cos * b - sin * 0.283f, 0, 0,
                r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0, 0,
                0, 0, 0, 1, 0}));

        float scale = 1 + contrast / 100;
        // Scaling about 128 keeps mid-grey fixed. Contrast 50 gives scale 1.5 and shift -64, so
        // 128 stays 128 and 200 becomes 236; contrast -100 gives scale 0, leaving every channel at
        // 128 plus the brightness.
        float shift = 128 * (1 - scale) + brightness;
        colorMatrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0}));
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        invalidate();
    }

    /**
     * The sticker's corners on the view: top left, top right, bottom right, bottom left.
     */
    private float[] corners() {
        // Maps the whole bitmap rectangle, so the border and handles follow the sticker through
        // any rotation or scale.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    /**
     * Scale and rotate both pivot on this mapped middle and leave it in place, so it stays the
     * same on every move of one gesture.
     */
    private float[] centre() {
        float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    /**
     * At first the sticker stands in the middle, its longer side half the view's shorter side.
     */
    private void place() {
        // Before layout the size is 0 and nothing can be centred, so the next draw or touch tries
        // again.
        if (placed || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // For example, a view of 800×600 and a bitmap of 200×100 give scale 300/200 = 1.5, a
        // 300×150 sticker, and an offset of (250, 225).
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        place();
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            float[] c = corners();
            Path border = new Path();
            border.moveTo(c[0], c[1]);
            border.lineTo(c[2], c[3]);
            border.lineTo(c[4], c[5]);
            border.lineTo(c[6], c[7]);
            border.close();
            canvas.drawPath(border, borderPaint);
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, scalePaint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        // The hit area is one and a half handle radii, a little larger than the drawn circle.
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    private boolean onSticker(float x, float y) {
        // Mapping the touch back into bitmap coordinates keeps the test exact for a rotated
        // sticker, where a bounding box would not be; the edges count as inside.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        place();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is tested before the scale handle and the body, and the
                // handles count only in edit. Out of edit, a touch on the top-left corner lands on
                // the body and only starts an edit.
                if (inEdit && near(x, y, c[0], c[1])) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    mode = SCALE;
                    float[] o = centre();
                    lastDistance = (float) Math.hypot(x - o[0], y - o[1]);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - o[1], x - o[0]));
                    return true;
                }
                if (!onSticker(x, y)) {
                    // Returning false on ACTION_DOWN gives up the whole gesture, so the parent
                    // offers it to the views below; this matters because the view covers the whole
                    // photo area.
                    return false;
                }
                // A sticker not in edit is reported as edited and raised, and the same gesture
                // carries on as a drag.
                if (!inEdit && operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                }
                mode = DRAG;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == SCALE) {
                    float[] o = centre();
                    float distance = (float) Math.hypot(x - o[0], y - o[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - o[1], x - o[0]));
                    // The check skips scaling when the gesture began exactly on the centre, which
                    // would divide by zero. Moving from 50 px at 0° to 100 px at 90° scales by 2
                    // and turns by 90° about the centre.
                    if (lastDistance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, o[0], o[1]);
                    }
                    // A jump across ±180, say from 179 to -179, gives -358, which turns the same
                    // way as +2.
                    matrix.postRotate(angle - lastAngle, o[0], o[1]);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        // Other actions, such as a second pointer going down, are not taken.
        return false;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView_RB stickerView_rb);

        void onTop(StickerView_RB stickerView_rb);
    }
}
