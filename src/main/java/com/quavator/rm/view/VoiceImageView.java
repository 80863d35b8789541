/*
 * Image view that plays its drawable as a frame animation. startPlay and stopPlay cast the
 * drawable to AnimationDrawable, so it must be one or null. Stopping goes back to the first frame,
 * and the view stops itself when detached from its window.
 */
package com.quavator.rm.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 语音控件
 */

public class VoiceImageView extends AppCompatImageView {
    public VoiceImageView(Context context) {
        super(context);
    }

    public VoiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void startPlay(){
        // A drawable that is not an AnimationDrawable throws ClassCastException here; a null
        // drawable does nothing.
        AnimationDrawable animationDrawable = (AnimationDrawable) getDrawable();
        if (animationDrawable != null)
            animationDrawable.start();
    };


    public void stopPlay(){
        AnimationDrawable animationDrawable = (AnimationDrawable) getDrawable();
        if (animationDrawable != null) {
            animationDrawable.stop();
            // Resets to the first frame, so a stopped view shows its resting image and not
            // whatever frame was current.
            animationDrawable.selectDrawable(0);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation before detaching, so it does not keep running after the view leaves
        // the window.
        this.stopPlay();
        super.onDetachedFromWindow();
    }

}
