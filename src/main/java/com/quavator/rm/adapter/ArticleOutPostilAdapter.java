/*
 * Shows a list of annotation entries in a RecyclerView; each row is inflated from item_comment and
 * filled by ViewHolder.setData according to its sign type. Type 3 rows are voice clips with a
 * duration label and a bubble width scaled by length, type 2 rows load a cover image named in
 * their signMeta JSON, and other types show their comment as text. Tapping the voice icon plays
 * the clip through AudioPlayManager, while edit, delete, image and row taps go to
 * onAdapterItemClickListener with the tapped position and the entry's ids. setData replaces the
 * whole list, and setTag decides whether each row's content box is shown.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavator.rm.Bean.PostilDetailBean;
import com.quavator.rm.R;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.util.audio.AudioPlayManager;
import com.quavator.rm.util.audio.IAudioPlayListener;
import com.quavator.rm.view.VoiceImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleOutPostilAdapter extends
        RecyclerView.Adapter<ArticleOutPostilAdapter.ViewHolder> {

    /**
     * The adapter's own list; setData clears and refills it rather than keeping the caller's list
     * object.
     */
    private List<PostilDetailBean.DataBean.SignsBeanX.SignsBean> mListData;
    private Activity mContext;
    private onAdapterItemClickListener mListener;
    private SearchListItemAdapter listItemAdapter;
    private boolean showAll = false;
    /**
     * When 1, rows show their content text in beContentLayout; any other value, including the
     * default 0, hides it.
     */
    private int allTag = 0;
    private int type;



    /**
     * The Activity serves as the context for inflating rows, for audio playback and for Glide
     * loads.
     */
    public ArticleOutPostilAdapter(Activity context) {
        mContext = context;
        mListData = new ArrayList<>();
    }

    public void setType(int type){
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the new value only reaches rows bound afterwards; call it before setData
     * or before another refresh.
     */
    public void setTag(int tag) {
        this.allTag = tag;
    }

    @NonNull
    @Override
    public ArticleOutPostilAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root= LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    /**
     * The list must not be null, since addAll on null throws; every row is then rebound.
     */
    public void setData(List<PostilDetailBean.DataBean.SignsBeanX.SignsBean> list) {
        mListData.clear();
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnAdapterItemClickListener(onAdapterItemClickListener mListener) {
        this.mListener = mListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.be_annotated)
        TextView beAnnotated;

        @BindView(R.id.be_content_layout)
        RelativeLayout beContentLayout;

        @BindView(R.id.tv_postil_out_name)
        TextView tvPostilOutName;

        @BindView(R.id.tv_postil_out_second)
        TextView tvPostilOutSecond;

        @BindView(R.id.iv_postil_out_voice)
        VoiceImageView ivPostilOutVoice;

        @BindView(R.id.ll_postil_out_voice)
        RelativeLayout llPostilOutVoice;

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

        @BindView(R.id.iv1)
        ImageView ivTag;

        /**
         * ButterKnife.bind must come before the listener setup, because the view fields are still
         * null until it runs.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivPostilOutVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while a row is being removed; entries without
                    // properties do not play.
                    if(getAdapterPosition() == RecyclerView.NO_POSITION || mListData.get(getAdapterPosition()).getProperties()==null){
                        return;
                    }
                    // The clip location is the comment string itself, the same value setData hands
                    // to MediaPlayer to measure the duration.
                    Uri uri = Uri.parse(mListData.get(getAdapterPosition()).getComment());
                    Log.d("P_startPlayRecord",uri.toString());
                    AudioPlayManager.getInstance().startPlay(mContext, uri, new IAudioPlayListener() {
                        @Override
                        public void onStart(Uri uri) {
                            WgLog.i("ViewHolder", "ViewHolder.onStart(ViewHolder.java:104):");
                            ViewHolder.this.ivPostilOutVoice.startPlay();
                        }

                        @Override
                        public void onStop(Uri uri) {
                            WgLog.i("ViewHolder", "ViewHolder.onStop(ViewHolder.java:112):");
                            ViewHolder.this.ivPostilOutVoice.stopPlay();
                        }

                        @Override
                        public void onComplete(Uri uri) {
                            ViewHolder.this.ivPostilOutVoice.stopPlay();
                            WgLog.i("ViewHolder", "ViewHolder.onComplete(ViewHolder.java:118):");
                        }
                    });
                }
            });


            // Position and uuid are read at tap time, so they reflect any moves since the row was
            // bound.
            editTv.setOnClickListener(view -> {
                if(mListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION){
                    mListener.editItem(getAdapterPosition(),mListData.get(getAdapterPosition()).getUuid());
                }
            });

            deleteTv.setOnClickListener(view -> {
                if(mListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION){
                    mListener.deleteItem(getAdapterPosition(),mListData.get(getAdapterPosition()).getUuid());
                }
            });

            img.setOnClickListener(view -> {
                if(mListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION){
                    try {
                        // signMeta must parse as a JSON object, otherwise the error is printed and
                        // no callback fires; optString gives "" when coverImg is missing, so the
                        // listener then gets an empty URL.
                        JSONObject jsonObject = new JSONObject(mListData.get(getAdapterPosition()).getSignMeta());
                        String templateUrl = jsonObject.optString("coverImg");
                        mListener.imgItem(getAdapterPosition(),mListData.get(getAdapterPosition()).getUuid(),templateUrl,mListData.get(getAdapterPosition()).getComment());
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            });

            llPostilOutRoot.setOnClickListener(view -> {
                if(mListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION){
                    // A row tap passes signType and signId rather than the uuid.
                    mListener.itemOther(getAdapterPosition(),mListData.get(getAdapterPosition()).getSignType(),mListData.get(getAdapterPosition()).getSignId());
                }
            });

        }


        public void setData(PostilDetailBean.DataBean.SignsBeanX.SignsBean listDate) {
            // Returns without touching any view, so a reused holder keeps whatever the previous
            // row showed.
            if (listDate == null || "null".equals(listDate.getUuid()) || TextUtils.isEmpty(listDate.getUuid())) {
                return;
            }
            // A uuid of "0" hides the row with INVISIBLE, so it still takes up its space in the
            // list.
            if ("0".equals(listDate.getUuid())) {
                llPostilOutRoot.setVisibility(View.INVISIBLE);
                return;
            }
            llPostilOutRoot.setVisibility(View.VISIBLE);
            // When actor is null, the name and the edit and delete visibility keep their values
            // from the previous binding.
            if (listDate.getActor() != null) {
                tvPostilOutName.setText(listDate.getActor().getNickName());
                deleteTv.setVisibility(View.VISIBLE);
                editTv.setVisibility(View.VISIBLE);
                // Edit and delete stay visible only when the actor's user id equals the current
                // user's id; a null actor user id would throw here.
                if(listDate.getActor().getUserId().equals(UserInfoManager.getQmtUserId())){
                    deleteTv.setVisibility(View.VISIBLE);
                    editTv.setVisibility(View.VISIBLE);
                }else {
                    deleteTv.setVisibility(View.GONE);
                    editTv.setVisibility(View.GONE);
                }
            }



            // Reset to GONE first so a reused holder drops an earlier content box; it reappears
            // only when allTag is 1 and content is non-null.
            beContentLayout.setVisibility(View.GONE);
            if(allTag==1){
                if (listDate.getContent() != null) {
                    beContentLayout.setVisibility(View.VISIBLE);
                    beAnnotated.setText(listDate.getContent());
                }

            }

            if(!TextUtils.isEmpty(listDate.getCreated())) {
                timeTv.setText(listDate.getCreated());
            } else {
                timeTv.setText("");
            }

            if (listDate.getSignType() == 3) {
                llPostilOutVoice.setVisibility(View.VISIBLE);
                tvPostilOutContent.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                // Voice entries never offer edit, even to their owner, while delete keeps the
                // visibility chosen above.
                editTv.setVisibility(View.GONE);
                tvPostilOutContent.setText("");
                // A fresh MediaPlayer is created on every bind just to read the duration; prepare
                // is synchronous, so binding waits until the source is ready. Any failure is
                // swallowed and leaves the previous duration label and width, and finally always
                // releases the player.
                MediaPlayer mp = new MediaPlayer();
                try {
                    mp.setDataSource(listDate.getComment());
                    mp.prepare();

                    long  ms = mp.getDuration();
                    // toSeconds truncates, so a clip of 4,900 ms gives 4 and the label "4S".
                    int second = (int) TimeUnit.MILLISECONDS.toSeconds(ms);

                    tvPostilOutSecond.setText(second + "S");
                    // Voice bubble width grows with the clip length
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPostilOutVoice.getLayoutParams();
                    // Utils.dp2px(70) plus 5 for each second, the 5 not being passed through
                    // dp2px; for example a 10-second clip adds 50 to the base width.
                    layoutParams.width = Utils.dp2px(70) + second * 5;
                    ivPostilOutVoice.setLayoutParams(layoutParams);
                } catch (Exception e) {
                } finally {
                    mp.release();
                }
            } else {

                // If signMeta fails to parse, the image visibility and ivTag keep their previous
                // state, but the comment text below is still set.
                if(listDate.getSignType() == 2){
                    try {
                        JSONObject jsonObject = new JSONObject(listDate.getSignMeta());
                        String templateUrl = jsonObject.optString("coverImg");
                        if(!templateUrl.isEmpty()) {
                            // The cover is drawn with corners rounded by 20, and R.drawable.pic is
                            // shown while loading and on error.
                            Glide.with(mContext).load(templateUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).placeholder(R.drawable.pic).error(R.drawable.pic).into(img);
                            img.setVisibility(View.VISIBLE);
                        }else {
                            img.setVisibility(View.GONE);
                        }
                        ivTag.setImageResource(R.mipmap.img_tag);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }else {
                    // Every type other than 2 and 3 shows the title icon and no image.
                    ivTag.setImageResource(R.mipmap.icon_postil_title);
                    img.setVisibility(View.GONE);
                }
                // Shared by all non-voice entries: the voice block is hidden and the comment is
                // shown as plain text.
                llPostilOutVoice.setVisibility(View.GONE);
                tvPostilOutContent.setVisibility(View.VISIBLE);
                tvPostilOutContent.setText(listDate.getComment());
            }

        }
    }

    /**
     * Each callback receives the adapter position at tap time; imgItem also receives the cover URL
     * ("" when absent) and the comment text as desp.
     */
    public interface onAdapterItemClickListener {
        void click(int postition,String postilUuid);
        void editItem(int postition,String postilUuid);
        void deleteItem(int postition,String postilUuid);
        void itemOther(int postition,int signType,String signId);
        void imgItem(int postition,String postilUuid,String imgUrl,String desp);
    }
}
