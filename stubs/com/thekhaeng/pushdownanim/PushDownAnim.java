// Small working replacement of the PushDownAnim library (not served here): only the members this app calls.
package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Shrinks the given views while they are pressed and brings them back on release; clicks go to
 * the listener set last.
 */
public class PushDownAnim {
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private final View[] views;
    private int mode;
    /**
     * Starts at 0 with mode 0, so a press without setScale shrinks the view to nothing; the
     * library starts at 0.97.
     */
    private float scale;
    /**
     * Both durations start at 0 ms, where the library uses 50 for push and 125 for release.
     */
    private long durationPush;
    private long durationRelease;
    private TimeInterpolator interpolatorPush = DEFAULT_INTERPOLATOR;
    private TimeInterpolator interpolatorRelease = DEFAULT_INTERPOLATOR;

    private PushDownAnim(View... views) {
        this.views = views;
    }

    @SuppressLint("ClickableViewAccessibility")
    public static PushDownAnim setPushDownAnimTo(View... views) {
        final PushDownAnim anim = new PushDownAnim(views);
        for (View view : views) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        anim.animate(v, anim.pushedScale(v), anim.durationPush, anim.interpolatorPush);
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                            || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        anim.animate(v, 1f, anim.durationRelease, anim.interpolatorRelease);
                    }
                    // The view's own handling goes on, so a press still ends in a click.
                    return false;
                }
            });
        }
        return anim;
    }

    /**
     * Mode 1 shrinks the view by a fixed amount of dp; any other mode takes the scale as the
     * factor itself.
     */
    public PushDownAnim setScale(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        durationPush = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        durationRelease = duration;
        return this;
    }

    public PushDownAnim setInterpolatorPush(TimeInterpolator interpolator) {
        interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnim setInterpolatorRelease(TimeInterpolator interpolator) {
        interpolatorRelease = interpolator;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    private float pushedScale(View view) {
        if (mode != 1) {
            return scale;
        }
        float shrink = scale * view.getResources().getDisplayMetrics().density;
        int size = Math.max(view.getWidth(), 1);
        return Math.max(0f, (size - shrink) / size);
    }

    private void animate(View view, float to, long duration, TimeInterpolator interpolator) {
        view.animate().scaleX(to).scaleY(to).setDuration(duration).setInterpolator(interpolator);
    }
}
