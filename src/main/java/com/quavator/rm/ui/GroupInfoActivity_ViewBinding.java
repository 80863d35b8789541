/*
 * Wires the views of GroupInfoActivity's layout into that activity's fields through Butter Knife,
 * and releases them again. Building the binding looks up each id under a source view, checks the
 * view's type and assigns the matching field. A later call to unbind clears the same fields and
 * detaches the binding from the activity. Both methods cover the same set of fields, so a field
 * added to one must be added to the other. Both write the activity's fields directly, so those
 * fields cannot be private.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; it is null afterwards, which is how unbind
     * detects a repeated call.
     */
    private GroupInfoActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set, or the first required lookup throws.
     */
    public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source may be any view containing these ids. Lookups run in order, and the first missing
     * or wrongly typed view throws, leaving the fields assigned before it in place.
     */
    public GroupInfoActivity_ViewBinding(GroupInfoActivity target, View source) {
        this.target = target;

        // Each quoted label names the field in the exception message when the id is absent or its
        // view is not of the given class.
        target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
        target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
        target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
        target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
        target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
        // Bound without a type check, since the field is declared as a plain View.
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.rvGroupList = Utils.findRequiredViewAsType(source, R.id.rv_group_list, "field 'rvGroupList'", RecyclerView.class);
        target.tvAllGroupUser = Utils.findRequiredViewAsType(source, R.id.tv_all_group_user, "field 'tvAllGroupUser'", TextView.class);
        target.tvGroupInfoContentPic = Utils.findRequiredViewAsType(source, R.id.tv_group_info_content_pic, "field 'tvGroupInfoContentPic'", TextView.class);
        target.tvGroupInfoContentVideo = Utils.findRequiredViewAsType(source, R.id.tv_group_info_content_video, "field 'tvGroupInfoContentVideo'", TextView.class);
        target.tvGroupInfoContentFile = Utils.findRequiredViewAsType(source, R.id.tv_group_info_content_file, "field 'tvGroupInfoContentFile'", TextView.class);
        target.tvGroupInfoContentLink = Utils.findRequiredViewAsType(source, R.id.tv_group_info_content_link, "field 'tvGroupInfoContentLink'", TextView.class);
        target.tvGroupInfoNameSign = Utils.findRequiredViewAsType(source, R.id.tv_group_info_name_sign, "field 'tvGroupInfoNameSign'", TextView.class);
        target.tvGroupInfoName = Utils.findRequiredViewAsType(source, R.id.tv_group_info_name, "field 'tvGroupInfoName'", TextView.class);
        target.ivGroupInfoNameArrow = Utils.findRequiredViewAsType(source, R.id.iv_group_info_name_arrow, "field 'ivGroupInfoNameArrow'", ImageView.class);
        target.tvGroupInfoQrSign = Utils.findRequiredViewAsType(source, R.id.tv_group_info_qr_sign, "field 'tvGroupInfoQrSign'", TextView.class);
        // Despite the tv prefix, this id is cast to ImageView, so the layout must declare an
        // ImageView there; a TextView would make this lookup throw.
        target.tvGroupInfoQr = Utils.findRequiredViewAsType(source, R.id.tv_group_info_qr, "field 'tvGroupInfoQr'", ImageView.class);
        target.ivGroupInfoQrArrow = Utils.findRequiredViewAsType(source, R.id.iv_group_info_qr_arrow, "field 'ivGroupInfoQrArrow'", ImageView.class);
        target.tvGroupInfoNoticeSign = Utils.findRequiredViewAsType(source, R.id.tv_group_info_notice_sign, "field 'tvGroupInfoNoticeSign'", TextView.class);
        target.tvGroupInfoNotice = Utils.findRequiredViewAsType(source, R.id.tv_group_info_notice, "field 'tvGroupInfoNotice'", TextView.class);
        target.ivGroupInfoNoticeArrow = Utils.findRequiredViewAsType(source, R.id.iv_group_info_notice_arrow, "field 'ivGroupInfoNoticeArrow'", ImageView.class);
        target.tvGroupInfoManager = Utils.findRequiredViewAsType(source, R.id.tv_group_info_manager, "field 'tvGroupInfoManager'", TextView.class);
        target.ivGroupInfoManagerArrow = Utils.findRequiredViewAsType(source, R.id.iv_group_info_manager_arrow, "field 'ivGroupInfoManagerArrow'", ImageView.class);
        // Both switches are cast to android.widget.Switch, so the layout must use that class or a
        // subclass for these ids.
        target.switchGroupInfoTop = Utils.findRequiredViewAsType(source, R.id.switch_group_info_top, "field 'switchGroupInfoTop'", Switch.class);
        target.shieldSwitch = Utils.findRequiredViewAsType(source, R.id.shield_switch, "field 'shieldSwitch'", Switch.class);
        target.tvGroupInfoClearRecord = Utils.findRequiredViewAsType(source, R.id.tv_group_info_clear_record, "field 'tvGroupInfoClearRecord'", TextView.class);
        target.rlGroupInfoName = Utils.findRequiredViewAsType(source, R.id.rl_group_info_name, "field 'rlGroupInfoName'", RelativeLayout.class);
        target.rlGroupInfoQr = Utils.findRequiredViewAsType(source, R.id.rl_group_info_qr, "field 'rlGroupInfoQr'", RelativeLayout.class);
        target.llGroupInfoNotice = Utils.findRequiredViewAsType(source, R.id.ll_group_info_notice, "field 'llGroupInfoNotice'", LinearLayout.class);
        target.rlGroupInfoManager = Utils.findRequiredViewAsType(source, R.id.rl_group_info_manager, "field 'rlGroupInfoManager'", RelativeLayout.class);
        target.tvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
        target.rlGroupInfoRecord = Utils.findRequiredViewAsType(source, R.id.rl_group_info_record, "field 'rlGroupInfoRecord'", RelativeLayout.class);
        target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local before clearing the field, so the nulling below still has
        // an object to work on.
        GroupInfoActivity target = this.target;
        // A second unbind call finds the target already null and fails, instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing every bound field drops the activity's references to its views, so they are not
        // reached after unbinding.
        target.ivTitleBarBack = null;
        target.tvTitleBarTitle = null;
        target.ivTitleBarRight = null;
        target.ivTitleBarRight1 = null;
        target.tvTitleBarRight = null;
        target.vDivider = null;
        target.rvGroupList = null;
        target.tvAllGroupUser = null;
        target.tvGroupInfoContentPic = null;
        target.tvGroupInfoContentVideo = null;
        target.tvGroupInfoContentFile = null;
        target.tvGroupInfoContentLink = null;
        target.tvGroupInfoNameSign = null;
        target.tvGroupInfoName = null;
        target.ivGroupInfoNameArrow = null;
        target.tvGroupInfoQrSign = null;
        target.tvGroupInfoQr = null;
        target.ivGroupInfoQrArrow = null;
        target.tvGroupInfoNoticeSign = null;
        target.tvGroupInfoNotice = null;
        target.ivGroupInfoNoticeArrow = null;
        target.tvGroupInfoManager = null;
        target.ivGroupInfoManagerArrow = null;
        target.switchGroupInfoTop = null;
        target.shieldSwitch = null;
        target.tvGroupInfoClearRecord = null;
        target.rlGroupInfoName = null;
        target.rlGroupInfoQr = null;
        target.llGroupInfoNotice = null;
        target.rlGroupInfoManager = null;
        target.tvTitleBarBack = null;
        target.rlGroupInfoRecord = null;
        target.llTitleBar = null;
        target.tvSubmit = null;
    }
}
