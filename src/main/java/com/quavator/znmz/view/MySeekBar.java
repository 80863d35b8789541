/*
 * A RelativeLayout that inflates layout_seekbar and exposes its SeekBar with two labels, one for
 * the current and one for the total value. Callers set the labels as preformatted strings and set
 * the bar's max and progress separately.
 */
package com.quavator.znmz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavator.znmz.R;

//进度条
public class MySeekBar extends RelativeLayout {

    TextView start;
    TextView end;
    SeekBar seekBar;

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a root and then added as the only child, so the layout root's own
        // params are dropped.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_seekbar, null);
        start = view.findViewById(R.id.viewCurrentTime);
        end = view.findViewById(R.id.viewTime);
        seekBar = view.findViewById(R.id.seekBar);
        addView(view);
    }

    public void setTotal(String value) {
        end.setText(value);
    }

    public void setValue(String value) {
        start.setText(value);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    public void setTextColor(int color) {
        // color is a color resource id such as R.color.x, not an ARGB value; it is resolved
        // through getResources().
        start.setTextColor(getResources().getColor(color));
        end.setTextColor(getResources().getColor(color));
    }

    public void setMax(int value) {
        seekBar.setMax(value);
    }

    public void setProgress(int value) {
        seekBar.setProgress(value);
    }
}
