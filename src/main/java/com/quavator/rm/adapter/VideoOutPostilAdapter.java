/*
 * Shows a threaded list of comments on one video, where each comment can have an author name, an
 * image or video cover, text, a time and nested replies. setData copies in a page of comments and
 * stores one video URL and cover that every row shares. Binding reads each comment's webInfo JSON
 * to choose between showing the image and showing the video. Each row shows its replies through a
 * new VideoOutPostilAdapter in its own RecyclerView, which gets the same video URL and cover. Taps
 * on the image or the video go to the listener with the row position, and a video tap also passes
 * clip start and end times in milliseconds, parsed from webInfo.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavator.rm.Bean.VideoPostilDataBean;
import com.quavator.rm.R;
import com.quavator.rm.util.DateTimeUtil;
import com.quavator.rm.util.WgLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoOutPostilAdapter extends RecyclerView.Adapter<VideoOutPostilAdapter.ViewHolder> {

    /**
     * Read when a tap happens, so it can be set after rows exist; the nested reply adapters
     * created in setData never get one.
     */
    private onAdapterItemClickListener mListener;
    private Activity mContext;
    private List<VideoPostilDataBean.DataBean> mListData;
    private boolean showAll = false;
    /**
     * This URL and the cover below belong to the whole adapter, not to each comment: every video
     * comment shows this one cover and opens this one URL.
     */
    private String videoUrl = "";
    private String videoCoverImg = "";
    public VideoOutPostilAdapter(Activity context) {
        mContext = context;
        mListData = new ArrayList<>();
    }

    public void setType(int type) {
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }


    public void setData(List<VideoPostilDataBean.DataBean> list, String videoUrl, String videoCoverImg) {
        // Clears and then copies, so the adapter owns its own list and later changes to the
        // caller's list do not show; list must not be null, or addAll throws.
        mListData.clear();
        mListData.addAll(list);
        this.videoUrl = videoUrl;
        this.videoCoverImg = videoCoverImg;
        notifyDataSetChanged();
    }

    public void setOnAdapterItemClickListener(onAdapterItemClickListener listener) {
        mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rl_name)
        RelativeLayout rlName;
        @BindView(R.id.tv_postil_out_name)
        TextView tvPostilOutName;
        @BindView(R.id.tv_postil_out_content)
        TextView tvPostilOutContent;
        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.ll_postil_out_root)
        LinearLayout llPostilOutRoot;
        @BindView(R.id.tv_postil_out_edit)
        TextView editTv;
        @BindView(R.id.tv_postil_out_delete)
        TextView deleteTv;
        @BindView(R.id.tv_postil_out_img)
        ImageView img;
        @BindView(R.id.tv_postil_out_time)
        TextView timeTv;
        @BindView(R.id.video_container)
        CardView videoContainer;
        @BindView(R.id.video_cover)
        ImageView videoCover;
        @BindView(R.id.sub_comments_rv)
        RecyclerView subCommentsRv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            img.setOnClickListener(v -> {
                if (getAdapter().mListener != null) {
                    // The URL is looked up at tap time from the current position, not saved at
                    // bind time, and the second argument passed on is always an empty string.
                    String url = mListData.get(getAdapterPosition()).getImgUrl();
                    getAdapter().mListener.imgItem(getAdapterPosition(),"",url);
                }
            });

            videoContainer.setOnClickListener(v -> {
                if (getAdapter().mListener != null) {
                    String webInfo = mListData.get(getAdapterPosition()).getWebInfo();
                    long cutStartMs = 0;
                    long cutEndMs = 0;
                    // If webInfo is missing or empty, both cut times stay at 0, and they also stay
                    // at 0 on a JSON parse error because the catch only logs it.
                    if (webInfo != null && !webInfo.isEmpty()) {
                        try {
                            JSONObject json = new JSONObject(webInfo);
                            // A missing key gives 0 instead of throwing.
                            double cutStart = json.optDouble("cutStart", 0);
                            double cutEnd = json.optDouble("cutEnd", 0);
                            // Seconds become whole milliseconds by truncation, so a cutStart of
                            // 1.5 gives 1500 and 2.0004 gives 2000.
                            cutStartMs = (long)(cutStart * 1000);
                            cutEndMs = (long)(cutEnd * 1000);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    getAdapter().mListener.videoItemClick(getAdapterPosition(), getAdapter().videoUrl,
                            getAdapter().videoCoverImg, cutStartMs, cutEndMs);
                }
            });
        }

        public void setData(VideoPostilDataBean.DataBean dataBean) {
            // Holders are recycled, so every optional part is hidden first and shown again below
            // only if this comment has it; otherwise the name or image from the row's previous
            // comment would remain.
            llPostilOutRoot.setVisibility(View.VISIBLE);
            deleteTv.setVisibility(View.GONE);
            editTv.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
            tvPostilOutContent.setVisibility(View.GONE);
            rlName.setVisibility(View.GONE);
            // 如果不为空，显示用户名
            if (dataBean.getUserInfo() != null && dataBean.getUserInfo().getName() != null) {
                WgLog.i("WebViewActivity", "name===:" + dataBean.getUserInfo().getName());
                rlName.setVisibility(View.VISIBLE);
                tvPostilOutName.setText(dataBean.getUserInfo().getName());
            }

            // 根据评论类型显示图片或视频封面
            String webInfo = dataBean.getWebInfo();

            if (webInfo != null && !webInfo.isEmpty()) {
                JSONObject webInfoJson = null;
                try {
                    webInfoJson = new JSONObject(webInfo);
                    // optInt gives 0 when commentType is missing, which falls to default and shows
                    // no media; {"commentType":3} shows the shared video cover, while 1 or 2 shows
                    // the image.
                    int commentType = webInfoJson.optInt("commentType");
                    switch (commentType) {
                        case 1:
                        case 2: // 图片评论
                            // Types 1 and 2 are handled the same way, and the image stays hidden
                            // when the comment's image URL is empty.
                            if(!dataBean.getImgUrl().isEmpty()){
                                img.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(dataBean.getImgUrl())
                                        .apply(RequestOptions.bitmapTransform(
                                                new RoundedCorners(20)))
                                        .placeholder(R.drawable.pic)
                                        .error(R.drawable.pic)
                                        .into(img);
                            }
                            break;
                        case 3: // 视频评论
                            videoContainer.setVisibility(View.VISIBLE);
                            // The cover comes from the adapter's shared videoCoverImg and not from
                            // the comment, and unlike the image it is drawn without rounded
                            // corners.
                            Glide.with(mContext).load(videoCoverImg)
                                    .placeholder(R.drawable.pic)
                                    .error(R.drawable.pic)
                                    .into(videoCover);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 文本内容
            if (!dataBean.getTextContent().isEmpty()) {
                tvPostilOutContent.setVisibility(View.VISIBLE);
                tvPostilOutContent.setText(dataBean.getTextContent());
            }
            // A createDate of 0 leaves the time empty.
            timeTv.setText("");
            if (dataBean.getCreateDate() != 0) {
                timeTv.setText(DateTimeUtil.prettyTimeTodayORYes1(dataBean.getCreateDate()));
            }
            // 设置子级回复
            if (!dataBean.getChildList().isEmpty()) {
                subCommentsRv.setVisibility(View.VISIBLE);
                VideoOutPostilAdapter subAdapter = new VideoOutPostilAdapter(mContext);
                subCommentsRv.setLayoutManager(new LinearLayoutManager(mContext));
                subCommentsRv.setAdapter(subAdapter);
                subAdapter.setData(
                        dataBean.getChildList(),
                        VideoOutPostilAdapter.this.videoUrl,
                        VideoOutPostilAdapter.this.videoCoverImg
                );
            } else {
                // Hiding is needed for recycled rows that last showed replies.
                subCommentsRv.setVisibility(View.GONE);
            }
        }

        /**
         * Gives the click lambdas the enclosing adapter, so they read its current listener and
         * shared video fields when the tap happens.
         */
        private VideoOutPostilAdapter getAdapter() {
            return VideoOutPostilAdapter.this;
        }
    }

    public interface onAdapterItemClickListener {
        void click(int position,String id);
        void editItem(int position,String newText);
        void deleteItem(int position,String id);
        void imgItem(int position,String s,String imgUrl);
        /**
         * cutStartMs and cutEndMs arrive as 0 when webInfo is empty, lacks the keys or fails to
         * parse.
         */
        void videoItemClick(int position, String videoUrl, String videoCoverImg, long cutStartMs, long cutEndMs);
    }
}
