package com.quavator.rm.ui;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavator.rm.Bean.StorySignatureBean;
import com.quavator.rm.Bean.StorySignatureBean.DataBean;
import com.quavator.rm.Bean.WrapStoryItemBean;
import com.quavator.rm.R;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/EditActivity")
public class EditActivity extends BaseActivity implements View.OnClickListener {

    String clueId;
    String clueName;
    String from;
    String topic;
    String topicName;
    String missionId;
    String missionName;
    private List<WrapStoryItemBean> mStoryList = new ArrayList<>();
    private String source = "";
    private StorySignatureBean mStorySignatureBean = null;

    /**
     * Fills the clue, topic and task fields of the given signature, creating its data if absent.
     * signatureBean must not be null. Ids already held by any item in mStoryList take precedence
     * over the incoming clueId, topic and missionId.
     */
    private void checkAndSetSelectStorySignData(StorySignatureBean signatureBean) {
        StorySignatureBean.DataBean dataBean = signatureBean.getData();
        if (dataBean == null) {
            dataBean = new StorySignatureBean.DataBean();
            signatureBean.setData(dataBean);
        }

        // Incoming values count as present if any one of the three ids is non-empty.
        if (TextUtils.isEmpty(topic) && TextUtils.isEmpty(missionId) && TextUtils.isEmpty(clueId)) {
            // 当前获取不到其它系统信息
            if (!mStoryList.isEmpty()) {
                // 查找是否已有其它系统信息
                StorySignatureBean tempSignature = findSignClueData();
                // No item holds ids yet, so the current signature becomes the source for every
                // item, but only if it has at least one id itself.
                if (tempSignature == null) {
                    // 将当前文稿的其它系统信息信息和多文稿同步
                    if (!TextUtils.isEmpty(dataBean.getOtherSysClueId())
                            || !TextUtils.isEmpty(dataBean.getOtherSysTopicId())
                            || !TextUtils.isEmpty(dataBean.getOtherSysTaskId())) {
                        syncCurrClueDataToStoryList(signatureBean);
                    }
                } else {
                    // findSignClueData only returns signatures whose data is non-null, so this
                    // cannot be null.
                    DataBean dataTemp = tempSignature.getData();
                    dataBean.setOtherSysClueId(dataTemp.getOtherSysClueId());
                    dataBean.setOtherSysClueText(dataTemp.getOtherSysClueText());

                    dataBean.setOtherSysTopicId(dataTemp.getOtherSysTopicId());
                    dataBean.setOtherSysTopicText(dataTemp.getOtherSysTopicText());

                    dataBean.setOtherSysTaskId(dataTemp.getOtherSysTaskId());
                    dataBean.setOtherSysTaskText(dataTemp.getOtherSysTaskText());
                }
            }
        } else {
            // With no items to keep consistent, the incoming values are taken directly.
            if (mStoryList.isEmpty()) {
                dataBean.setOtherSysClueId(clueId);
                dataBean.setOtherSysClueText(clueName);

                dataBean.setOtherSysTopicId(topic);
                dataBean.setOtherSysTopicText(topicName);

                dataBean.setOtherSysTaskId(missionId);
                dataBean.setOtherSysTaskText(missionName);
            } else {
                // 查找是否已有其它系统信息
                StorySignatureBean tempSignature = findSignClueData();
                if (tempSignature == null) {
                    dataBean.setOtherSysClueId(clueId);
                    dataBean.setOtherSysClueText(clueName);

                    dataBean.setOtherSysTopicId(topic);
                    dataBean.setOtherSysTopicText(topicName);

                    dataBean.setOtherSysTaskId(missionId);
                    dataBean.setOtherSysTaskText(missionName);
                    // The incoming values are then pushed to every item, so all items agree with
                    // the current signature.
                    syncFromClueInfoToStoryList();
                } else {
                    DataBean dataTemp = tempSignature.getData();
                    dataBean.setOtherSysClueId(dataTemp.getOtherSysClueId());
                    dataBean.setOtherSysClueText(dataTemp.getOtherSysClueText());

                    dataBean.setOtherSysTopicId(dataTemp.getOtherSysTopicId());
                    dataBean.setOtherSysTopicText(dataTemp.getOtherSysTopicText());

                    dataBean.setOtherSysTaskId(dataTemp.getOtherSysTaskId());
                    dataBean.setOtherSysTaskText(dataTemp.getOtherSysTaskText());
                }
            }
        }
    }

    /**
     * Returns the first item signature with at least one non-empty id, skipping items whose
     * signature or data is null. Returns null for an empty list or when no item qualifies.
     */
    private StorySignatureBean findSignClueData() {
        for (WrapStoryItemBean temp : mStoryList) {
            if (temp.getStorySignatureBean() == null) {
                continue;
            }
            StorySignatureBean tempSignatureBean = temp.getStorySignatureBean();
            StorySignatureBean.DataBean dataTemp = tempSignatureBean.getData();
            if (dataTemp == null) {
                continue;
            }
            if (TextUtils.isEmpty(dataTemp.getOtherSysClueId())
                    && TextUtils.isEmpty(dataTemp.getOtherSysTopicId())
                    && TextUtils.isEmpty(dataTemp.getOtherSysTaskId())) {
                continue;
            }

            return tempSignatureBean;
        }
        return null;
    }

    /**
     * Never returns null. An absent signature, absent data or empty topic id all give "".
     */
    private String findCurrStoryTopicId() {
        StorySignatureBean signatureBean = null;
        if (checkStoryType(from) == 3) {
            // The loop does not break, so the last checked item wins. If none is checked, the
            // result is "".
            for (WrapStoryItemBean temp : mStoryList) {
                if (temp.isChecked()) {
                    signatureBean = temp.getStorySignatureBean();
                }
            }
        } else {
            signatureBean = mStorySignatureBean;
        }

        if (signatureBean == null || signatureBean.getData() == null) {
            return "";
        }

        StorySignatureBean.DataBean dataBean = signatureBean.getData();
        if (TextUtils.isEmpty(dataBean.getOtherSysTopicId())) {
            return "";
        }
        return dataBean.getOtherSysTopicId();
    }

    /**
     * Overwrites all six fields on every item, including with null or empty values, creating
     * missing signatures and data first.
     */
    private void syncFromClueInfoToStoryList() {
        for (WrapStoryItemBean temp : mStoryList) {
            StorySignatureBean signatureBean = temp.getStorySignatureBean();
            if (signatureBean == null) {
                signatureBean = new StorySignatureBean();
                temp.setStorySignatureBean(signatureBean);
            }
            if (signatureBean.getData() == null) {
                DataBean dataBean = new DataBean();
                signatureBean.setData(dataBean);
            }
            DataBean dataBean = signatureBean.getData();
            dataBean.setOtherSysClueId(clueId);
            dataBean.setOtherSysClueText(clueName);
            dataBean.setOtherSysTopicId(topic);
            dataBean.setOtherSysTopicText(topicName);
            dataBean.setOtherSysTaskId(missionId);
            dataBean.setOtherSysTaskText(missionName);
        }
    }

    private void syncCurrClueDataToStoryList(StorySignatureBean signatureBean) {
        for (WrapStoryItemBean temp : mStoryList) {
            StorySignatureBean tempSignatureBean = temp.getStorySignatureBean();
            if (tempSignatureBean == null) {
                tempSignatureBean = new StorySignatureBean();
                temp.setStorySignatureBean(tempSignatureBean);
            }

            if (tempSignatureBean.getData() == null) {
                DataBean dataBean2 = new DataBean();
                tempSignatureBean.setData(dataBean2);
            }

            DataBean dataBean2 = tempSignatureBean.getData();
            // Items still get an empty signature and data created even when there is nothing to
            // copy.
            if (signatureBean == null || signatureBean.getData() == null) {
                continue;
            }

            DataBean currClueDataBean = signatureBean.getData();
            dataBean2.setOtherSysClueId(currClueDataBean.getOtherSysClueId());
            dataBean2.setOtherSysClueText(currClueDataBean.getOtherSysClueText());

            dataBean2.setOtherSysTopicId(currClueDataBean.getOtherSysTopicId());
            dataBean2.setOtherSysTopicText(currClueDataBean.getOtherSysTopicText());

            dataBean2.setOtherSysTaskId(currClueDataBean.getOtherSysTaskId());
            dataBean2.setOtherSysTaskText(currClueDataBean.getOtherSysTaskText());
        }
    }

    private boolean checkFromChannelLib() {
        // TextUtils.equals is null-safe.
        return TextUtils.equals(source, "channel");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_edit;
    }
}
