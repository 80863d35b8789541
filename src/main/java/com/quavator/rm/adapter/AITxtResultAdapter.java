/*
 * Drives an ExpandableListView from a list of text-check result beans. Each group row shows a
 * label and a count. Content and title groups get one child row per label item, showing the error
 * word and its suggested replacement. A sensitive-words group gets a single child that lays out
 * all its keywords as wrapping tags in a RecyclerView. Ignore and replace taps on a child are
 * passed to the registered listener as group and child positions, which the caller uses to find
 * the item in its own list.
 */
package com.quavator.rm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.quavator.rm.Bean.AiBaseBean;
import com.quavator.rm.Bean.TextCheckBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list of text-check results. Each group is one of three AiBaseBean kinds, told apart
 * by instanceof. Any other kind gets zero children and a group row whose text is empty.
 */
public class AITxtResultAdapter extends BaseExpandableListAdapter {

    /**
     * The list passed in is held by reference, not copied. Changes made to it outside the adapter
     * appear only after the list view is told to redraw, which setData does.
     */
    private List<AiBaseBean> myData;
    private Context context;

    public AITxtResultAdapter(Context context, List<AiBaseBean> myData) {
        this.myData = myData;
        this.context = context;
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged, so expanded groups and rows are
     * rebuilt from it.
     */
    public void setData(List<AiBaseBean> myData) {
        this.myData = myData;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return myData.size();
    }

    /**
     * For content and title groups, the count is the size of the label item list. A
     * sensitive-words group returns 1 however many keywords it has, because every keyword goes
     * into one tag row: with 5 keywords that is 1 child and a group text of "敏感词  (5)". A null
     * inner list gives 0. The size check keeps an empty list from being indexed.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (myData.size() > 0) {
            if (myData.get(groupPosition) instanceof TextCheckBean.DataBean.ContentAggrItemResultVOSBean) {
                TextCheckBean.DataBean.ContentAggrItemResultVOSBean contentAggrItemResultVOSBean = (TextCheckBean.DataBean.ContentAggrItemResultVOSBean) myData.get(groupPosition);
                if (null != contentAggrItemResultVOSBean) {
                    List<TextCheckBean.DataBean.ContentAggrItemResultVOSBean.LabelItemResultVOSBeanX> labelItemResultVOSBeanList = contentAggrItemResultVOSBean.getLabelItemResultVOS();
                    if (null != labelItemResultVOSBeanList) {
                        return contentAggrItemResultVOSBean.getLabelItemResultVOS().size();
                    }
                }
            } else if (myData.get(groupPosition) instanceof TextCheckBean.DataBean.TitleAggrItemResultVOSBean) {
                TextCheckBean.DataBean.TitleAggrItemResultVOSBean titleAggrItemResultVOSBean = (TextCheckBean.DataBean.TitleAggrItemResultVOSBean) myData.get(groupPosition);
                if (null != titleAggrItemResultVOSBean) {
                    List<TextCheckBean.DataBean.TitleAggrItemResultVOSBean.LabelItemResultVOSBean> labelItemResultVOSBeanList = titleAggrItemResultVOSBean.getLabelItemResultVOS();
                    if (null != labelItemResultVOSBeanList) {
                        return titleAggrItemResultVOSBean.getLabelItemResultVOS().size();
                    }
                }
            } else if (myData.get(groupPosition) instanceof TextCheckBean.DataBean.SensitiveWordsBean) {
                TextCheckBean.DataBean.SensitiveWordsBean sensitiveWordsBean = (TextCheckBean.DataBean.SensitiveWordsBean) myData.get(groupPosition);
                if (null != sensitiveWordsBean) {
                    List<String> keyWordsList = sensitiveWordsBean.getKeyWords();
                    if (null != keyWordsList) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (myData.size() > 0) {
            return (AiBaseBean) myData.get(groupPosition);
        } else {
            return null;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (myData.size() > 0) {
            if (myData.get(groupPosition) instanceof TextCheckBean.DataBean.ContentAggrItemResultVOSBean) {
                TextCheckBean.DataBean.ContentAggrItemResultVOSBean contentAggrItemResultVOSBean = (TextCheckBean.DataBean.ContentAggrItemResultVOSBean) myData.get(groupPosition);
                if (null != contentAggrItemResultVOSBean) {
                    List<TextCheckBean.DataBean.ContentAggrItemResultVOSBean.LabelItemResultVOSBeanX> labelItemResultVOSBeanList = contentAggrItemResultVOSBean.getLabelItemResultVOS();
                    if (null != labelItemResultVOSBeanList) {
                        return (TextCheckBean.DataBean.ContentAggrItemResultVOSBean) contentAggrItemResultVOSBean;
                    }
                }
            } else if (myData.get(groupPosition) instanceof TextCheckBean.DataBean.TitleAggrItemResultVOSBean) {
                TextCheckBean.DataBean.TitleAggrItemResultVOSBean titleAggrItemResultVOSBean = (TextCheckBean.DataBean.TitleAggrItemResultVOSBean) myData.get(groupPosition);
                if (null != titleAggrItemResultVOSBean) {
                    List<TextCheckBean.DataBean.TitleAggrItemResultVOSBean.LabelItemResultVOSBean> labelItemResultVOSBeanList = titleAggrItemResultVOSBean.getLabelItemResultVOS();
                    if (null != labelItemResultVOSBeanList) {
                        return (TextCheckBean.DataBean.TitleAggrItemResultVOSBean) titleAggrItemResultVOSBean;
                    }
                }
            } else if (myData.get(groupPosition) instanceof TextCheckBean.DataBean.SensitiveWordsBean) {
                TextCheckBean.DataBean.SensitiveWordsBean sensitiveWordsBean = (TextCheckBean.DataBean.SensitiveWordsBean) myData.get(groupPosition);
                if (null != sensitiveWordsBean) {
                    List<String> keyWordsList = sensitiveWordsBean.getKeyWords();
                    if (null != keyWordsList) {
                        return (TextCheckBean.DataBean.SensitiveWordsBean) sensitiveWordsBean;
                    }
                }
            }

        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Views are recycled. Anything one branch sets carries over to a later row that does not
        // set it, so the text is cleared before the branches.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_error_txt_group, null);
        }
        TextView tvError = (TextView) convertView.findViewById(R.id.tv_error);
        ImageView elvDown = (ImageView) convertView.findViewById(R.id.elv_down);
        // The arrow is set on every bind, because a recycled row may carry the icon from a group
        // in the other state.
        if (isExpanded) {
            elvDown.setImageResource(R.mipmap.elv_down);
        } else {
            elvDown.setImageResource(R.mipmap.into);
        }
        tvError.setText("");
        if (myData.get(groupPosition) instanceof TextCheckBean.DataBean.ContentAggrItemResultVOSBean) {
            TextCheckBean.DataBean.ContentAggrItemResultVOSBean contentAggrItemResultVOSBean = (TextCheckBean.DataBean.ContentAggrItemResultVOSBean) myData.get(groupPosition);
            if (null != contentAggrItemResultVOSBean) {
                List<TextCheckBean.DataBean.ContentAggrItemResultVOSBean.LabelItemResultVOSBeanX> labelItemResultVOSBeanList = contentAggrItemResultVOSBean.getLabelItemResultVOS();
                if (null != labelItemResultVOSBeanList) {
                    // Shows the label followed by two spaces and the item count in brackets. Three
                    // items under a label give "label  (3)".
                    tvError.setText(contentAggrItemResultVOSBean.getLabel() + "  (" + contentAggrItemResultVOSBean.getLabelItemResultVOS().size() + ")");
                }
            }
        } else if (myData.get(groupPosition) instanceof TextCheckBean.DataBean.TitleAggrItemResultVOSBean) {
            TextCheckBean.DataBean.TitleAggrItemResultVOSBean titleAggrItemResultVOSBean = (TextCheckBean.DataBean.TitleAggrItemResultVOSBean) myData.get(groupPosition);
            if (null != titleAggrItemResultVOSBean) {
                List<TextCheckBean.DataBean.TitleAggrItemResultVOSBean.LabelItemResultVOSBean> labelItemResultVOSBeanList = titleAggrItemResultVOSBean.getLabelItemResultVOS();
                if (null != labelItemResultVOSBeanList) {
                    tvError.setText(titleAggrItemResultVOSBean.getLabel() + "  (" + titleAggrItemResultVOSBean.getLabelItemResultVOS().size() + ")");
                }
            }
        } else if (myData.get(groupPosition) instanceof TextCheckBean.DataBean.SensitiveWordsBean) {
            TextCheckBean.DataBean.SensitiveWordsBean sensitiveWordsBean = (TextCheckBean.DataBean.SensitiveWordsBean) myData.get(groupPosition);
            if (null != sensitiveWordsBean) {
                List<String> keyWordsList = sensitiveWordsBean.getKeyWords();
                if (null != keyWordsList) {
                    // The text is fixed, and the count is the number of keywords, even though the
                    // group has only one child row.
                    tvError.setText("敏感词" + "  (" + sensitiveWordsBean.getKeyWords().size() + ")");
                }
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent. Recycled child views come back in convertView and are
            // rebound below.
            convertView = View.inflate(context, R.layout.item_error_txt_child, null);
        }

        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.item_child_error_layout);
        TextView tagTv = (TextView) convertView.findViewById(R.id.item_txt_tag);
        TextView errorTv = (TextView) convertView.findViewById(R.id.error_txt);
        TextView rightTv = (TextView) convertView.findViewById(R.id.right_txt);
        TextView replaceIv = (TextView) convertView.findViewById(R.id.replace_iv);
        RecyclerView wordRecyclerView = (RecyclerView) convertView.findViewById(R.id.item_word_layout);

        TextView replaceTv = (TextView) convertView.findViewById(R.id.item_txt_replace_tv);
        TextView ignoreTv = (TextView) convertView.findViewById(R.id.item_txt_ignore_tv);

        // Listeners are attached again on every bind, so a recycled row reports the positions of
        // the child it now shows. The listener field is read when the tap happens, so a listener
        // set after the rows were drawn still receives it.
        ignoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childItemClickListener.onIgnore(groupPosition, childPosition);
            }
        });

        replaceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childItemClickListener.onReplace(groupPosition, childPosition);
            }
        });

        // Each branch sets the visibility of both the label layout and the RecyclerView, because a
        // recycled view may last have shown the other kind of child.
        if (myData.get(groupPosition) instanceof TextCheckBean.DataBean.ContentAggrItemResultVOSBean) {
            TextCheckBean.DataBean.ContentAggrItemResultVOSBean contentAggrItemResultVOSBean = (TextCheckBean.DataBean.ContentAggrItemResultVOSBean) myData.get(groupPosition);
            if (null != contentAggrItemResultVOSBean) {
                List<TextCheckBean.DataBean.ContentAggrItemResultVOSBean.LabelItemResultVOSBeanX> labelItemResultVOSBeanList = contentAggrItemResultVOSBean.getLabelItemResultVOS();
                if (null != labelItemResultVOSBeanList) {
                    layout.setVisibility(View.VISIBLE);
                    wordRecyclerView.setVisibility(View.GONE);
                    // Indexing is safe only while childPosition is below the list size, which
                    // getChildrenCount ensures for the same data.
                    TextCheckBean.DataBean.ContentAggrItemResultVOSBean.LabelItemResultVOSBeanX labelItemResultVOSBeanX = labelItemResultVOSBeanList.get(childPosition);
                    tagTv.setText(labelItemResultVOSBeanX.getErrorWordType());
                    errorTv.setText(labelItemResultVOSBeanX.getErrorWord());
                    rightTv.setText(labelItemResultVOSBeanX.getRightWord());
                    // TextUtils.isEmpty is true for both null and "", so with no suggested word
                    // the arrow and the replace button are hidden and only ignore remains.
                    replaceIv.setVisibility(TextUtils.isEmpty(labelItemResultVOSBeanX.getRightWord()) ? View.GONE : View.VISIBLE);
                    replaceTv.setVisibility(TextUtils.isEmpty(labelItemResultVOSBeanX.getRightWord()) ? View.GONE : View.VISIBLE);
                }
            }
        } else if (myData.get(groupPosition) instanceof TextCheckBean.DataBean.TitleAggrItemResultVOSBean) {
            TextCheckBean.DataBean.TitleAggrItemResultVOSBean titleAggrItemResultVOSBean = (TextCheckBean.DataBean.TitleAggrItemResultVOSBean) myData.get(groupPosition);
            if (null != titleAggrItemResultVOSBean) {
                List<TextCheckBean.DataBean.TitleAggrItemResultVOSBean.LabelItemResultVOSBean> labelItemResultVOSBeanList = titleAggrItemResultVOSBean.getLabelItemResultVOS();
                if (null != labelItemResultVOSBeanList) {
                    layout.setVisibility(View.VISIBLE);
                    wordRecyclerView.setVisibility(View.GONE);
                    // Same binding as the content branch, using the title group's own item type.
                    TextCheckBean.DataBean.TitleAggrItemResultVOSBean.LabelItemResultVOSBean labelItemResultVOSBeanX = labelItemResultVOSBeanList.get(childPosition);
                    tagTv.setText(labelItemResultVOSBeanX.getErrorWordType());
                    errorTv.setText(labelItemResultVOSBeanX.getErrorWord());
                    rightTv.setText(labelItemResultVOSBeanX.getRightWord());
                    replaceIv.setVisibility(TextUtils.isEmpty(labelItemResultVOSBeanX.getRightWord()) ? View.GONE : View.VISIBLE);
                    replaceTv.setVisibility(TextUtils.isEmpty(labelItemResultVOSBeanX.getRightWord()) ? View.GONE : View.VISIBLE);
                }
            }
        } else if (myData.get(groupPosition) instanceof TextCheckBean.DataBean.SensitiveWordsBean) {
            TextCheckBean.DataBean.SensitiveWordsBean sensitiveWordsBean = (TextCheckBean.DataBean.SensitiveWordsBean) myData.get(groupPosition);
            if (null != sensitiveWordsBean) {
                List<String> keyWordsList = sensitiveWordsBean.getKeyWords();
                if (null != keyWordsList) {
                    // A fresh adapter and layout manager are built on every bind, so tags from a
                    // recycled row are not reused.
                    SensitiveTagAdapter sensitiveTagAdapter = new SensitiveTagAdapter();
                    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
                    // 为RecyclerView设置FlexboxLayoutManager
                    // 文字按原始顺序排列
                    flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                    //FlexboxLayoutManager的默认构造方法中的值就是FlexWrap.WRAP
                    flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                    //AlignItems.STRETCH,表示如果item不设置高度或者设置为match_parent，则占满容器
                    flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
                    // The layout manager is set before the adapter, so the tags are laid out by
                    // the flexbox rules as soon as data arrives.
                    wordRecyclerView.setLayoutManager(flexboxLayoutManager);
                    wordRecyclerView.setAdapter(sensitiveTagAdapter);
                    // addData takes an ArrayList, so the keyword list must be one at runtime for
                    // this cast to succeed.
                    sensitiveTagAdapter.addData((ArrayList<String>) sensitiveWordsBean.getKeyWords());

                    // Hides the error and right word layout, whose buttons have no meaning for
                    // tags, and shows the tag list instead.
                    layout.setVisibility(View.GONE);
                    wordRecyclerView.setVisibility(View.VISIBLE);
                }
            }

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Null until setOnChildItemClickListener is called. Only the ignore and replace taps in
     * getChildView use it.
     */
    private OnChildItemClickListener childItemClickListener;

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.childItemClickListener = listener;
    }

    /**
     * Receives raw positions only. The receiver looks up the item in the same list the adapter
     * holds, so that list must not have changed since the row was bound.
     */
    public interface OnChildItemClickListener {
        void onIgnore(int groupPosition, int childPosition);

        void onReplace(int groupPosition, int childPosition);
    }


}
