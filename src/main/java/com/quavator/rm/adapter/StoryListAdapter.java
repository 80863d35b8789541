/*
 * Binds each WrapStoryItemBean to an item_story_list row in a BaseQuickAdapter list that also has
 * DraggableModule drag support. The constructor registers the check icon as a child click view, so
 * taps on that icon go to the adapter's child-click listener. convert fills the title and cover
 * from the wrapped StoryDetailBean and sets the check icon from the item's own checked flag.
 */
package com.quavator.rm.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quavator.rm.Bean.StoryDetailBean;
import com.quavator.rm.Bean.WrapStoryItemBean;
import com.quavator.rm.R;

import java.util.List;

public class StoryListAdapter extends BaseQuickAdapter<WrapStoryItemBean, BaseViewHolder> implements DraggableModule {

    public StoryListAdapter(List<WrapStoryItemBean> storyList) {
        super(R.layout.item_story_list, storyList);
        // Taps on iv_story_checked now reach the child click listener; the id must exist in
        // item_story_list.
        addChildClickViewIds(R.id.iv_story_checked);
    }

    @Override
    protected void convert(BaseViewHolder helper, WrapStoryItemBean item) {
        ImageView ivCover = helper.getView(R.id.iv_story_cover);
        ImageView ivStoryChecked = helper.getView(R.id.iv_story_checked);

        StoryDetailBean storyDetailBean = item.getStoryDetailBean();
        // With no detail bean, the title and cover keep whatever the recycled row showed before;
        // only the check icon below is reset in every case.
        if (storyDetailBean != null) {
            if (!TextUtils.isEmpty(storyDetailBean.getTitle())) {
                helper.setText(R.id.tv_story_title, storyDetailBean.getTitle());
            } else {
                // An empty or null title gets a fixed fallback text, so a recycled row never keeps
                // the previous story's title.
                helper.setText(R.id.tv_story_title, "无标题");
            }
            // coverType 0 always shows icon_empty; any other value tries the first entry of the
            // cover list.
            if (storyDetailBean.getCoverType() == 0) {
                Glide.with(getContext()).clear(ivCover);
                ivCover.setImageResource(R.mipmap.icon_empty);
            } else {
                List<StoryDetailBean.CoverImgListBean> coverImgListBeanList = storyDetailBean.getCoverImgList();
                // Clearing the pending Glide request and setting icon_empty first stops a slow
                // load for the row's previous item from landing here. It also leaves the empty
                // icon when the list or URL is missing.
                Glide.with(getContext()).clear(ivCover);
                ivCover.setImageResource(R.mipmap.icon_empty);
                if (coverImgListBeanList != null && !coverImgListBeanList.isEmpty()) {
                    String url = coverImgListBeanList.get(0).getCoverImgUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // RESOURCE keeps only the decoded image in the disk cache, not the
                        // original download.
                        Glide.with(getContext())
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(ivCover);
                    }
                }
            }
        }
        // Set on every bind so recycled rows always match the item's checked flag.
        if (item.isChecked()) {
            ivStoryChecked.setImageResource(R.mipmap.icon_story_checked);
        } else {
            ivStoryChecked.setImageResource(R.mipmap.icon_story_unchecked);
        }

    }


}
