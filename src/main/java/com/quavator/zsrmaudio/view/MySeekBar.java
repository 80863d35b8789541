/*
 * Wraps a SeekBar between a current-time label and a total-time label, inflated from one layout.
 * Callers set the labels' text directly and forward range, progress and the change listener to the
 * inner bar. The class does no time formatting or syncing between bar and labels itself.
 */
package com.quavator.zsrmaudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavator.zsrmaudio.R;

public class MySeekBar extends RelativeLayout {

    TextView start;
    TextView end;
    SeekBar seekBar;

    public MySeekBar(Context context, AttributeSet attr){
        super(context, attr);
        // Inflated with no parent and then added as the only child, so the root's layout
        // parameters are not taken from this RelativeLayout.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_seekbar1, null);
        start = (TextView) v.findViewById(R.id.viewCurrentTime);
        end = (TextView) v.findViewById(R.id.viewTime);
        seekBar = (SeekBar) v.findViewById(R.id.seekBar);
        addView(v);
    }

    public void setTotal(String total) {
        end.setText(total);
    }

    public void setValue(String s) {
        start.setText(s);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * Expects a color resource id, not a color value, and applies it to both labels.
     */
    public void setTextColor(int color) {
        start.setTextColor(getResources().getColor(color));
        end.setTextColor(getResources().getColor(color));
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setProgress(int progressRes) {
        seekBar.setProgress(progressRes);
    }
}
