/*
 * Reuses VideoPlayActivity with its own layout. Before the parent's initView runs, it copies the
 * editor's "videoImg" extra into "coverImgPath" when that extra is absent.
 */
package com.quavator.rm.ui;

import com.quavator.rm.R;

/**
 * 聊天与编辑器的全屏播放页，即 VideoPlayActivity：地址在 "videoUrl"，封面在 "coverImgPath"（聊天）或 "videoImg"（编辑器）
 */
public class VideoPlayActivity3 extends VideoPlayActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_video_play3;
    }

    @Override
    public void initView() {
        if (!getIntent().hasExtra("coverImgPath")) {
            getIntent().putExtra("coverImgPath", getIntent().getStringExtra("videoImg"));
        }
        super.initView();
    }
}
