/*
 * Renders VideoMessage items in the chat list. newView inflates the layout, keeps the child views
 * in a ViewHolder stored as the view's tag, and records the context. bindView reads that tag to
 * load a center-cropped, rounded preview with Glide and to show the duration. onItemClick starts a
 * playback activity with the video source and optional cover. newView must run before bindView for
 * a given view, because bindView depends on both the tag and mContext set there.
 */
package com.quavator.rm.im.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.utils.DateUtils;
import com.quavator.rm.MyApp;
import com.quavator.rm.R;
import com.quavator.rm.im.message.VideoMessage;
import com.quavator.rm.ui.VideoPlayActivity3;
import com.quavator.rm.util.WgLog;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = VideoMessage.class)
public class VideoMessageItemProvider extends IContainerItemProvider.MessageProvider<VideoMessage> {


    /**
     * Child views looked up once in newView and reused on every bind of the same row view.
     */
    class ViewHolder {
        LinearLayout linearLayout;
        ImageView imageView;
        TextView textView;
    }

    /**
     * Holds the context from the latest newView call; bindView uses it as Glide's request owner,
     * so it is null until newView has run.
     */
    private android.content.Context mContext;

    @Override
    public void bindView(View view, int position, VideoMessage videoMessage, UIMessage uiMessage) {
        // The cast relies on the view having been created by newView, which is where the tag is
        // set.
        ViewHolder holder = (ViewHolder) view.getTag();

        WgLog.i("VideoMessageItemProvider", "VideoMessageItemProvider.bindView(VideoMessageItemProvider.java:55):" + videoMessage.getLocalPath());
        WgLog.i("VideoMessageItemProvider", "VideoMessageItemProvider.bindView(VideoMessageItemProvider.java:56):" + videoMessage.getMediaUrl());

        WgLog.i("VideoMessageItemProvider", "VideoMessageItemProvider.bindView(VideoMessageItemProvider.java:77):" + String.valueOf(videoMessage.getThumbUri()));

        // Prefer the thumbnail, then the local file, then the remote URL
        Glide.with(mContext)
                .load(
                        videoMessage.getThumbUri() != null
                                ? videoMessage.getThumbUri() :
                                (videoMessage.getLocalPath() != null ? videoMessage.getLocalPath() : videoMessage.getMediaUrl())
                )
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(16))
                )
                .into(holder.imageView);

        // The duration is multiplied by 1000 before formatting, so a duration of 75 is passed as
        // 75000.
        holder.textView.setText(DateUtils.formatDurationTime(videoMessage.getDuration() * 1000));
    }

    @Override
    public Spannable getContentSummary(VideoMessage videoMessage) {
        return new SpannableString("[视频]");
    }

    @Override
    public void onItemClick(View view, int i, VideoMessage videoMessage, UIMessage uiMessage) {

        // The intent uses the application context rather than an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is required for startActivity to work.
        Intent intent = new Intent(MyApp.getApplication(), VideoPlayActivity3.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Stays empty when neither the local path nor the media URL is non-empty, and the empty
        // value is still sent as the extra.
        String videoUrl = "";

        // A non-empty local path takes priority over the remote media URL; the thumbnail is never
        // used as the playback source.
        if (videoMessage.getLocalPath() != null && !TextUtils.isEmpty(videoMessage.getLocalPath().toString())) {
            videoUrl = videoMessage.getLocalPath().toString();
        } else if (videoMessage.getMediaUrl() != null && !TextUtils.isEmpty(videoMessage.getMediaUrl().toString())) {
            videoUrl = videoMessage.getMediaUrl().toString();
        }

        intent.putExtra("videoUrl", videoUrl);

        String coverImg = "";
        // The cover extra is added only when a thumbnail exists, so the receiving activity finds
        // no coverImgPath otherwise.
        if (videoMessage.getThumbUri() != null) {
            coverImg = videoMessage.getThumbUri().toString();
            intent.putExtra("coverImgPath", coverImg);
        }

        MyApp.getApplication().startActivity(intent);

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_message, null);
        ViewHolder holder = new ViewHolder();
        holder.linearLayout = (LinearLayout) view.findViewById(R.id.ll_video_message);
        holder.imageView = (ImageView) view.findViewById(R.id.iv_video_message);
        holder.textView = (TextView) view.findViewById(R.id.tv_video_message);
        view.setTag(holder);
        return view;
    }
}
