/*
 * Binds VideoPlayActivity's videoPlayer field to the view with id videoPlayer found under the
 * given root, which defaults to the window's decor view. findRequiredViewAsType throws when that
 * view is missing or has another type, naming the field in the message.
 */
package com.quavator.rm.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Assigns VideoPlayActivity's player view from a view tree (ButterKnife finds it for the subclass
 * VideoPlayActivity3 too). unbind clears it again.
 */
public class VideoPlayActivity_ViewBinding implements Unbinder {
    private VideoPlayActivity target;

    public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
        this.target = target;

        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    }

    @Override
    public void unbind() {
        VideoPlayActivity target = this.target;
        // A second unbind throws, because target is nulled the first time. The local copy lets the
        // field be cleared after the reference is dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
    }
}
