/*
 * Shows friends with a nickname, a rounded avatar and a letter header above the first friend of
 * each letter. addData gives the rows to the base adapter and also keeps the same list in mData.
 * The section helpers scan mData to decide where headers go, so onBind needs addData to have
 * stored a list first.
 */
package com.quavator.rm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.FriendBean;
import com.quavator.rm.R;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.ImageScaleType;
import io.rong.imageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends BaseRecyclerAdapter{
    private DisplayImageOptions options;
    private List<FriendBean.DataBean> mData;
    private Context context;


    public FriendAdapter(Context c) {
        this.context = c;
        // Avatars are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per
        // pixel instead of 4. They are drawn with 20px rounded corners. A default portrait shows
        // while loading, on failure, or when the URI is empty.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.rc_default_portrait)
                .showImageOnLoading(R.drawable.rc_default_portrait)
                .showImageOnFail(R.drawable.rc_default_portrait)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int pos, Object data) {
        MyHolder viewholder=(MyHolder)holder;
        viewholder.nameTv.setText(((FriendBean.DataBean) data).getNickName());
        ImageLoader.getInstance().displayImage(((FriendBean.DataBean) data).getUserIcon(), viewholder.icomIv, options);
        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(pos);

        //如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
        if(pos == getPositionForSection(section)){
            viewholder.letterTv.setVisibility(View.VISIBLE);
            viewholder.letterTv.setText(((FriendBean.DataBean) data).getSortLetters());
        }else{
            viewholder.letterTv.setVisibility(View.GONE);
        }

        viewholder.itemView.setTag(pos);

    }

    @Override
    public void addData(ArrayList data) {
        super.addData(data);
        // mData is replaced by this latest list, not appended to.
        mData=data;
    }


    public int getSectionForPosition(int position) {
        // Returns the char code of the first sort letter. For example, "B" gives 66.
        return mData.get(position).getSortLetters().charAt(0);
    }

    public int getPositionForSection(int section) {
        // Scans from the start and returns the first row whose uppercased first sort letter equals
        // section. It returns -1 when there is no data or no match. For rows A, A, B: position 1
        // finds index 0 and hides its header, and position 2 finds index 2 and shows B. Headers
        // appear once per letter only when rows sharing a letter are next to each other.
        if (mData==null||mData.size()==0) return  -1;
        for (int i = 0; i < mData.size(); i++) {
            String sortStr = mData.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


   class MyHolder extends Holder {
       TextView nameTv;
       ImageView icomIv;
       TextView letterTv;
        public MyHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.friend_item_name);
            icomIv = itemView.findViewById(R.id.friend_item_icon);
            letterTv = itemView.findViewById(R.id.friend_item_letter);
        }
    }

}
