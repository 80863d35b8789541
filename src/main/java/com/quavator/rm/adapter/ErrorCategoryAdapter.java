/*
 * Lists text-check result categories, one line each, with a label followed by a count of its
 * items. onBind checks the runtime type of each AiBaseBean and formats title results, content
 * results and sensitive words. A bean of any other type leaves the line's text as it was.
 */
package com.quavator.rm.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.AiBaseBean;
import com.quavator.rm.Bean.TextCheckBean;
import com.quavator.rm.R;

public class ErrorCategoryAdapter extends BaseRecyclerAdapter<AiBaseBean> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row's layout params without
        // attaching the row, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_error_text, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int pos, AiBaseBean data) {
        MyHolder myHolder = (MyHolder) holder;
        if (data instanceof TextCheckBean.DataBean.TitleAggrItemResultVOSBean) {
            TextCheckBean.DataBean.TitleAggrItemResultVOSBean titleBean = (TextCheckBean.DataBean.TitleAggrItemResultVOSBean) data;
            // With an empty label or a null item list the text is cleared, so a recycled
            // holder does not keep the previous row's text.
            if (!TextUtils.isEmpty(titleBean.getLabel()) && titleBean.getLabelItemResultVOS() != null) {
                myHolder.errorTv.setText(titleBean.getLabel() + "  (" + titleBean.getLabelItemResultVOS().size() + ")");
            } else {
                myHolder.errorTv.setText("");
            }
        } else if (data instanceof TextCheckBean.DataBean.ContentAggrItemResultVOSBean) {
            TextCheckBean.DataBean.ContentAggrItemResultVOSBean contentBean = (TextCheckBean.DataBean.ContentAggrItemResultVOSBean) data;
            if (!TextUtils.isEmpty(contentBean.getLabel()) && contentBean.getLabelItemResultVOS() != null) {
                myHolder.errorTv.setText(contentBean.getLabel() + "  (" + contentBean.getLabelItemResultVOS().size() + ")");
            } else {
                myHolder.errorTv.setText("");
            }
        } else if (data instanceof TextCheckBean.DataBean.SensitiveWordsBean) {
            TextCheckBean.DataBean.SensitiveWordsBean sensitiveBean = (TextCheckBean.DataBean.SensitiveWordsBean) data;
            // Sensitive words carry no label of their own, so a fixed label is shown with the size
            // of the keyword list.
            myHolder.errorTv.setText("敏感词  (" + sensitiveBean.getKeyWords().size() + ")");
        }
    }

    /**
     * The single text view is looked up once, when the row is created, and reused on every bind.
     */
    public class MyHolder extends BaseRecyclerAdapter.Holder {
        TextView errorTv;

        public MyHolder(View itemView) {
            super(itemView);
            errorTv = itemView.findViewById(R.id.tv_error);
        }
    }
}
