package com.quavator.rm.ui;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.rm.Bean.FormItemBean;
import com.quavator.rm.Bean.SelectTypeBean;
import com.quavator.rm.Bean.StoryDetailBean;
import com.quavator.rm.Bean.StorySignatureBean;
import com.quavator.rm.Bean.WrapStoryItemBean;
import com.quavator.rm.R;
import com.quavator.rm.fragment.StoryListDialogFragment;
import com.quavator.rm.util.AppUtils;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.view.BottomSelectDialog;
import com.quavator.rm.view.ColorPickerView;
import com.quavator.rm.view.MySeekBar;
import com.quavator.rm.view.RichEditor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path. The activity is its own click listener for all toolbar
 * buttons.
 */
@Route(path = "/main/EditActivity")
public class EditActivity extends BaseActivity  implements View.OnClickListener {
    String from;
    private RichEditor mEditor;
    private TextView storyRecord;
    private LinearLayout llColorView, llFontsizeView, llLineSpace, llQuickformat;
    private TextView mTextColor;
    private int mFoldedViewMeasureHeight;
    private ImageView mFontsize, mLineSpace, mBold, mItalic, mLean, mListOL, mListUL, mAlignLeft,
            mAlignCenter, mAlignRight, mIndent, mOutdent, mBlockquote, mSubscript, mSuperscript,
            revokeIv, forwardIv, alignJustifyIv, mStrikethrough, textIndent, ivQuick, ivQuickSetting, cleanIv;
    private TextView mImage, mVideo, mPreView, saveTv, tvLine1, tvLine2, tvLine3
            , tvLine4, tvLine5, tvLine6, tvLine7;
    private StandardGSYVideoPlayer videoView;
    private RelativeLayout videoLayout;
    private LinearLayout audioLayout;
    private ImageView yuyin;
    private MySeekBar seekBar2;
    private String firstFrameUrl = null,videoUrl = null, audioUrl = null;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable anim;
    private StoryListDialogFragment storyListDialogFragment;
    /**
     * The first entry added is the checked one, and its content is shown in the editor.
     */
    private List<WrapStoryItemBean> mStoryList = new ArrayList<>();
    private TextView tvTitle;
    @BindView(R.id.preview_tv)
    View previewTv;
    private List<FormItemBean> formItemBeanList = new ArrayList<>();
    @BindView(R.id.collection_layout)
    LinearLayout collectionLayout;
    /**
     * Shows a one-item bottom sheet. Picking the item loads imgurl and saves it through AppUtils.
     */
    private void downLoadImage(String imgurl) {
        List<BottomDataBean> bottomList = new ArrayList<>();
        bottomList.add(new BottomDataBean("下载图片", 0));
        BottomSelectDialog mBottomSelectDialog = new BottomSelectDialog(this, false, 0);
        mBottomSelectDialog.setBottomData(bottomList);
        mBottomSelectDialog.hideTitle();
        // The clicked element is not checked because the dialog offers a single entry.
        mBottomSelectDialog.setBottomDialogOnClickListener(element -> {
            //保存图片
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // submit().get() blocks until Glide has loaded the bitmap, which is why
                        // this runs on its own thread and not on the main thread.
                        Bitmap myBitmap = Glide.with(EditActivity.this)
                                .asBitmap()
                                .load(imgurl)
                                .submit()
                                .get();
                        AppUtils.downloadImage("图片下载成功", myBitmap, EditActivity.this);

                    } catch (Exception e) {
                        // A failed load or save is only logged, and the user sees no message.
                        e.printStackTrace();
                    }
                }
            }
            ).start();


        });
        mBottomSelectDialog.myShow();
    }
    /**
     * 根据稿件id获取稿件信息
     */
    private void getStoryDetailByStoryId(String storyId) {




        StringBuffer sp = new StringBuffer();
        sp.append("http://center.news.example/newsMini/manuscript/mixSprint/getStoryDetail/");
        sp.append(storyId);
        // This request ends in "/2" and feeds the story list, while initStoryDetailByStoryId
        // requests "/1" to build the page.
        sp.append("/2");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Cookie", UserInfoManager.getQmtCookie());
        NetworkUtil.getInstance().getWithHeader(sp.toString(), headerMap, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray arrays = jsonObject.getJSONArray("data");
                        // An empty array adds nothing to the list, and a parse failure is only
                        // logged.
                        if( arrays.length()>0) {
                            JSONObject jsonObject1 = arrays.getJSONObject(0);
                            Gson gson = new Gson();
                            StoryDetailBean mStoryDetailBean = gson.fromJson(jsonObject1.toString(), StoryDetailBean.class);
                            WrapStoryItemBean wrapItemBean = new WrapStoryItemBean();
                            wrapItemBean.setStoryDetailBean(mStoryDetailBean);
                            StorySignatureBean mSignBean = fetchSignatureBean(mStoryDetailBean);
                            checkAndSetSelectStorySignData(mSignBean);
                            wrapItemBean.setStorySignatureBean(mSignBean);
                            // The first story to arrive becomes the checked one and fills the
                            // editor, and later ones are added unchecked. This check must run
                            // before the add below, or no story would ever be checked.
                            if (mStoryList.isEmpty()) {
                                //默认第一条选中
                                wrapItemBean.setChecked(true);
                                setEditorContent(mStoryDetailBean);
                            }
                            mStoryList.add(wrapItemBean);
                            // The dialog may not exist yet. The list is kept in mStoryList either
                            // way.
                            if (storyListDialogFragment != null) {
                                storyListDialogFragment.setData(mStoryList);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void error(String err) {

                ToastUtil.showToast(err);
            }
        });
    }

    /**
     * 根据稿件id初始化稿件信息
     */
    private void initStoryDetailByStoryId(String storyId) {




        StringBuffer sp = new StringBuffer();
        sp.append("http://center.news.example/newsMini/manuscript/mixSprint/getStoryDetail/");
        sp.append(storyId);
        sp.append("/1");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Cookie", UserInfoManager.getQmtCookie());
        NetworkUtil.getInstance().getWithHeader(sp.toString(), headerMap, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                // Loading is closed before parsing, so it goes away even when the body is empty or
                // fails to parse.
                closeLoading();
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray arrays = jsonObject.getJSONArray("data");
                        // Only the first element of "data" is used, and an empty array leaves the
                        // page unchanged. A missing "data" key throws and is only logged.
                        if (arrays.length() > 0) {
                            JSONObject jsonObject1 = arrays.getJSONObject(0);
                            Gson gson = new Gson();
                            StoryDetailBean mStoryDetailBean = gson.fromJson(jsonObject1.toString(), StoryDetailBean.class);
                            // checkStoryType(from) picks the init path: 3 goes to group data and
                            // anything else to multi-story data.
                            if (checkStoryType(from) == 3) {
                                initGroupStoryData(mStoryDetailBean);
                            } else {
                                initMultiStoryData(mStoryDetailBean);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void error(String err) {
                closeLoading();
                ToastUtil.showToast(err);
            }
        });
    }


    /**
     * 根据类型获取表单项
     */
    private void getSelectByType(String type) {
        StringBuffer sp = new StringBuffer();
        sp.append("http://center.news.example/newsMini/wflow/wflow/process/model/selectByType/");
        sp.append(type);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Cookie", UserInfoManager.getQmtCookie());
        NetworkUtil.getInstance().getWithHeader(sp.toString(), headerMap, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        SelectTypeBean mSelectTypeBean = GsonUtil.gson2Bean(data, SelectTypeBean.class);
                        if (mSelectTypeBean.getData() != null && !mSelectTypeBean.getData().isEmpty()) {
                            String formItems = mSelectTypeBean.getData().get(0).getFormItems();
                            Gson gson = new Gson();
                            List<FormItemBean> formItemBeans = gson.fromJson(formItems, new TypeToken<List<FormItemBean>>() {
                            }.getType());
                            // An empty or missing form-item list keeps the previous
                            // formItemBeanList. That list starts out empty, so it is never null.
                            if (null != formItemBeans && !formItemBeans.isEmpty()) {
                                formItemBeanList = formItemBeans;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // Failures here are silent, and formItemBeanList stays as it was.
            @Override
            public void error(String err) {
            }
        });
    }

    public String setVideo(String url, String url2) {
        // The src and poster values are inserted without quotes or escaping, so they must not
        // contain spaces, quotes or '>'. The player size is fixed at 310 by 200.
        return " <video src=" + url + " width=\"310\" height=\"200\" controls=\"controls\" poster=" + url2 + " ></video>";
    }

    /**
     * 根据来源设置标题
     */
    private void initPageTitle() {
        // With no source code, the title and the record button keep their layout defaults.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        // Codes in the 1x and 3x ranges share titles in pairs, and only the 写稿 codes hide the
        // record button. Unknown codes change nothing.
        switch (from) {
            case "11":
            case "31":
                tvTitle.setText("审改");
                storyRecord.setVisibility(View.VISIBLE);
                break;
            case "12":
            case "14":
            case "32":
                tvTitle.setText("编辑");
                storyRecord.setVisibility(View.VISIBLE);
                break;
            case "13":
            case "33":
                tvTitle.setText("写稿");
                storyRecord.setVisibility(View.GONE);
                break;
            case "15":
            case "35":
                tvTitle.setText("改稿");
                storyRecord.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * 初始化文字颜色选择器
     */
    private void initColorPicker() {
        final ColorPickerView colorPickerView = findViewById(R.id.cpv_main_color);
        colorPickerView.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                mTextColor.setBackgroundColor(color);
                mEditor.setTextColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {

            }
        });
    }

    /**
     * 初始化字号选择器
     */
    private void initFontsizeViewPicker() {
        SeekBar seekBar = findViewById(R.id.cpv_main_fontsize);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.i("tagg", "progress==" + progress);
                // Progress maps to the editor font size like this: 0 to 3 become 1 to 4, 4 becomes
                // 20, and anything above 4 passes through unchanged, so progress 5 gives size 5.
                if (progress == 4) {
                    mEditor.setFontSize(20);
                } else if (progress < 4) {
                    mEditor.setFontSize(progress + 1);
                } else {
                    mEditor.setFontSize(progress);
                }
                // The alternate icon is set on every change and the plain icon comes back only at
                // progress 2, so progress 2 is the only position shown as unmodified.
                mFontsize.setImageResource(R.mipmap.fontsize_);
                if (progress == 2) {
                    mFontsize.setImageResource(R.mipmap.fontsize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initMenu() {
        mBold = (ImageView) findViewById(R.id.button_bold);
        mFontsize = (ImageView) findViewById(R.id.button_fontsize);
        mLineSpace = (ImageView) findViewById(R.id.button_text_linespace);
        mTextColor = (TextView) findViewById(R.id.button_text_color);
        llColorView = (LinearLayout) findViewById(R.id.ll_main_color);
        llFontsizeView = (LinearLayout) findViewById(R.id.ll_main_fontsize);
        llLineSpace = (LinearLayout) findViewById(R.id.ll_main_lineSpace);
        mPreView = (TextView) findViewById(R.id.tv_main_preview);
        mImage = (TextView) findViewById(R.id.button_image);
        mVideo = (TextView) findViewById(R.id.button_video);
        mListOL = (ImageView) findViewById(R.id.button_list_ol);
        textIndent = findViewById(R.id.button_text_indent);
        mListUL = (ImageView) findViewById(R.id.button_list_ul);
        mLean = (ImageView) findViewById(R.id.button_underline);
        mItalic = (ImageView) findViewById(R.id.button_italic);
        mAlignLeft = (ImageView) findViewById(R.id.button_align_left);
        mAlignRight = (ImageView) findViewById(R.id.button_align_right);
        mAlignCenter = (ImageView) findViewById(R.id.button_align_center);
        mIndent = (ImageView) findViewById(R.id.button_indent);
        mOutdent = (ImageView) findViewById(R.id.button_outdent);
        mBlockquote = (ImageView) findViewById(R.id.action_blockquote);
        mStrikethrough = (ImageView) findViewById(R.id.action_strikethrough);
        mSuperscript = (ImageView) findViewById(R.id.action_superscript);
        mSubscript = (ImageView) findViewById(R.id.action_subscript);
        revokeIv = (ImageView) findViewById(R.id.button_revoke);
        forwardIv = (ImageView) findViewById(R.id.button_forward);
        alignJustifyIv=(ImageView) findViewById(R.id.button_align_justify);
        saveTv = (TextView) findViewById(R.id.save_tv);
        storyRecord = (TextView) findViewById(R.id.tv_story_record);
        llQuickformat = (LinearLayout) findViewById(R.id.ll_quickformat);
        ivQuick = (ImageView) findViewById(R.id.button_quickformat);
        ivQuickSetting = (ImageView) findViewById(R.id.button_quickformat_setting);
        tvLine1 = (TextView) findViewById(R.id.tv_line_1);
        tvLine2 = (TextView) findViewById(R.id.tv_line_2);
        tvLine3 = (TextView) findViewById(R.id.tv_line_3);
        tvLine4 = (TextView) findViewById(R.id.tv_line_4);
        tvLine5 = (TextView) findViewById(R.id.tv_line_5);
        tvLine6 = (TextView) findViewById(R.id.tv_line_6);
        tvLine7 = (TextView) findViewById(R.id.tv_line_7);
        // This must stay after llColorView is looked up above, because the measurement uses it.
        getViewMeasureHeight();
    }

    private void initVideo() {
        videoLayout = (RelativeLayout) findViewById(R.id.layout_video);
        videoView = (StandardGSYVideoPlayer) findViewById(R.id.videoView);
        videoLayout.setVisibility(View.VISIBLE);

        VideoOptionModel vool1 = new VideoOptionModel(1,
                "rtsp_transport", "tcp");
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(vool1);
        list.add(new VideoOptionModel(1,
                "rtsp_flags", "prefer_tcp"));
        list.add(new VideoOptionModel(1,
                "allowed_media_types", "video"));

        // 20 * 1000 = 20000.
        list.add(new VideoOptionModel(1,
                "timeout", 20 * 1000));


        list.add(new VideoOptionModel(1,
                "buffer_size", 1316));
        list.add(new VideoOptionModel(1,
                "infbuf", 1));
        list.add(new VideoOptionModel(1,
                "analyzemaxduration", 100));
        list.add(new VideoOptionModel(1,
                "probesize", 10240));
        list.add(new VideoOptionModel(1,
                "flush_packets", 1));


        list.add(new VideoOptionModel(4,
                "packet-buffering", 0));

        // These options go to the shared GSYVideoManager instance, so they affect every player
        // that uses it and must be set before setUp. Category 1 entries are IJK format options and
        // category 4 is a player option.
        GSYVideoManager.instance().setOptionModelList(list);
        videoView.setUp(videoUrl, true, "");

        //隐藏title
        videoView.getTitleTextView().setVisibility(View.GONE);
        ImageView imgView = new ImageView(EditActivity.this);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(EditActivity.this).load(firstFrameUrl).into(imgView);
        videoView.setThumbImageView(imgView);

        //隐藏返回键
        videoView.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转新页面
                Intent intent = new Intent(EditActivity.this, VideoPlayActivity3.class);
                intent.putExtra("videoUrl", videoUrl);
                intent.putExtra("videoImg",firstFrameUrl);
                startActivity(intent);
            }
        });
    }

    private void initAudio() {
        audioLayout = (LinearLayout) findViewById(R.id.audio_layout);
        yuyin = (ImageView) findViewById(R.id.yuyin);
        seekBar2 = (MySeekBar) findViewById(R.id.seekBar2);
        audioLayout.setVisibility(View.VISIBLE);
        seekBar2.setTextColor(R.color.colorBlack);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The icon goes back to the static drawable only when an animation was started.
                if (anim != null) {
                    anim.stop();
                    yuyin.setBackgroundResource(R.drawable.left_voice);
                }
            }
        });


        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置音频流的类型
            // The prepared listener is attached right after prepareAsync. onPrepared is delivered
            // later through the calling thread's looper, so it is not missed.
            mediaPlayer.prepareAsync(); // 异步prepare,不会阻塞主线程
            // 准备完成后设置进度条
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // getDuration is in milliseconds, so the seek bar progress is in milliseconds
                    // too and is passed to seekTo without conversion.
                    seekBar2.setMax(mediaPlayer.getDuration());
                    seekBar2.setTotal(time(mediaPlayer.getDuration()));
                    seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // Seeking happens only when the user lets go of the thumb, not on
                            // every progress change.
                            mediaPlayer.seekTo(seekBar.getProgress());
                            seekBar2.setValue(time(seekBar.getProgress()));
                        }
                    });
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }

        yuyin.setOnClickListener(this);
    }

    private void getViewMeasureHeight() {
        float density = getResources().getDisplayMetrics().density;
        // UNSPECIFIED with size 0 lets the color panel report its natural height.
        int size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int size1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llColorView.measure(size, size1);
        // Adding 0.5 before the int cast rounds to the nearest value, e.g. density 3.0 and a
        // measured height of 40 give 120.
        mFoldedViewMeasureHeight = (int) (density * llColorView.getMeasuredHeight() + 0.5);
        Log.i("tagg", "mFoldedViewMeasureHeight=" + mFoldedViewMeasureHeight);
    }


    private void initClickListener() {
        mBold.setOnClickListener(this);
        mFontsize.setOnClickListener(this);
        mLineSpace.setOnClickListener(this);
        mTextColor.setOnClickListener(this);
        mPreView.setOnClickListener(this);
        mImage.setOnClickListener(this);
        mVideo.setOnClickListener(this);
        mListOL.setOnClickListener(this);
        mListUL.setOnClickListener(this);
        mLean.setOnClickListener(this);
        mItalic.setOnClickListener(this);
        mAlignLeft.setOnClickListener(this);
        mAlignRight.setOnClickListener(this);
        mAlignCenter.setOnClickListener(this);
        mIndent.setOnClickListener(this);
        mOutdent.setOnClickListener(this);
        mBlockquote.setOnClickListener(this);
        mStrikethrough.setOnClickListener(this);
        mSuperscript.setOnClickListener(this);
        mSubscript.setOnClickListener(this);
        revokeIv.setOnClickListener(this);
        forwardIv.setOnClickListener(this);
        alignJustifyIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        storyRecord.setOnClickListener(this);
        cleanIv.setOnClickListener(this::onClick);
        textIndent.setOnClickListener(this);
        // previewTv and collectionLayout come from @BindView, so view binding must have run before
        // this method.
        previewTv.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        ivQuick.setOnClickListener(this);
        ivQuickSetting.setOnClickListener(this);

        // Every child of llLineSpace must be a TextView whose text parses as a float, such as
        // "1.5". Any other text throws NumberFormatException on click.
        for (int i = 0; i < llLineSpace.getChildCount(); i++) {
            TextView t = (TextView) llLineSpace.getChildAt(i);
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("tagg", t.getText().toString());
                    float f = Float.parseFloat(t.getText().toString());
                    setEditorLinSpeace(f);
                }
            });
        }
    }

}
