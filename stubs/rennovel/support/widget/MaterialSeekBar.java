// Small working replacement of the MaterialSeekBar library (not served here): only the members this app calls.
package rennovel.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.ixlevex.facechanger.R;

/**
 * A seek bar over the float range msb_min..msb_max set in the layout, in steps of 1, starting at
 * msb_progress. Its listener hears the progress as a value of that range.
 */
public class MaterialSeekBar extends SeekBar {
    private final float min;

    public MaterialSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialSeekBar);
        min = a.getFloat(R.styleable.MaterialSeekBar_msb_min, 0f);
        setMax(Math.round(a.getFloat(R.styleable.MaterialSeekBar_msb_max, 100f) - min));
        setProgress(Math.round(a.getFloat(R.styleable.MaterialSeekBar_msb_progress, min) - min));
        a.recycle();
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(MaterialSeekBar.this, min + progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(MaterialSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(MaterialSeekBar.this);
            }
        });
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(MaterialSeekBar seekBar, float progress, boolean fromUser);

        void onStartTrackingTouch(MaterialSeekBar seekBar);

        void onStopTrackingTouch(MaterialSeekBar seekBar);
    }
}
