package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's VideoAllCallBack: the type of the player's event listener. The app
 * only ever clears it (passes null), so the stand-in declares no events.
 */
public interface VideoAllCallBack {
}
