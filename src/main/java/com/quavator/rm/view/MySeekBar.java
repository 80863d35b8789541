/*
 * A RelativeLayout holding a seek bar between a current-time label and a total-time label, all
 * inflated from layout_seekbar. Callers set the label texts, range, progress and change listener
 * through thin pass-through methods. The labels take plain strings, so any time formatting happens
 * in the caller.
 */
package com.quavator.rm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavator.rm.R;

public class MySeekBar extends RelativeLayout {
    TextView start;
    SeekBar seekBar;
    TextView end;

    /**
     * This is the only constructor, and it takes attributes, so the view is meant to be created
     * from XML.
     */
    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with no parent and then added. Its root's own size attributes are
        // therefore not applied, and it gets RelativeLayout's default wrap-content params from
        // addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_seekbar, null);
        start = (TextView) view.findViewById(R.id.viewCurrentTime);
        end = (TextView) view.findViewById(R.id.viewTime);
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        addView(view);
    }

    public void setTotal(String text) {
        end.setText(text);
    }

    public void setValue(String text) {
        start.setText(text);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    public void setTextColor(int color){
        // color is a resource id, not a color value; each call resolves it through getResources
        // before applying it to both labels.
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
