/*
 * Connects ConversationSettingActivity's view fields to the views in its layout, and later
 * disconnects them. The constructor looks up each view by resource ID under a root view and writes
 * it straight into the activity's package-visible fields. unbind then releases the activity
 * reference and sets every bound field back to null. Each binding object can be unbound once only,
 * because a second unbind call throws.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class ConversationSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. Null means the bindings were already released.
   */
  private ConversationSettingActivity target;

  public ConversationSettingActivity_ViewBinding(
      ConversationSettingActivity target) {
    // This form searches the whole window from its decor view, so the activity's content view must
    // already be set. Otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if no view has the ID, or the view is not of the requested class,
   * Butter Knife's Utils throws, and the quoted field description names the field in that error.
   * Lookups run in order, so a failure leaves the earlier fields assigned and the later ones
   * untouched.
   */
  public ConversationSettingActivity_ViewBinding(ConversationSettingActivity target, View source) {
    this.target = target;

    target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    // Fetched as a plain View, so no class check applies to this field.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.ivFriendInfoIcon = Utils.findRequiredViewAsType(source, R.id.iv_friend_info_icon, "field 'ivFriendInfoIcon'", ImageView.class);
    target.tvFriendInfoName = Utils.findRequiredViewAsType(source, R.id.tv_friend_info_name, "field 'tvFriendInfoName'", TextView.class);
    target.ivFriendInfoAdd = Utils.findRequiredViewAsType(source, R.id.iv_friend_info_add, "field 'ivFriendInfoAdd'", ImageView.class);
    target.tvFriendInfoContentPic = Utils.findRequiredViewAsType(source, R.id.tv_friend_info_content_pic, "field 'tvFriendInfoContentPic'", TextView.class);
    target.tvFriendInfoContentVideo = Utils.findRequiredViewAsType(source, R.id.tv_friend_info_content_video, "field 'tvFriendInfoContentVideo'", TextView.class);
    target.tvFriendInfoContentFile = Utils.findRequiredViewAsType(source, R.id.tv_friend_info_content_file, "field 'tvFriendInfoContentFile'", TextView.class);
    target.tvFriendInfoContentLink = Utils.findRequiredViewAsType(source, R.id.tv_friend_info_content_link, "field 'tvFriendInfoContentLink'", TextView.class);
    // Both switches are bound as android.widget.Switch, so the layout must use that class or a
    // subclass under these IDs.
    target.switchFriendInfoTop = Utils.findRequiredViewAsType(source, R.id.switch_friend_info_top, "field 'switchFriendInfoTop'", Switch.class);
    target.shieldSwitch = Utils.findRequiredViewAsType(source, R.id.shield_switch, "field 'shieldSwitch'", Switch.class);
    target.tvFriendInfoClearRecord = Utils.findRequiredViewAsType(source, R.id.tv_friend_info_clear_record, "field 'tvFriendInfoClearRecord'", TextView.class);
    target.llFriendInfoPerson = Utils.findRequiredViewAsType(source, R.id.ll_friend_info_person, "field 'llFriendInfoPerson'", LinearLayout.class);
    target.tvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
    // Bound as a RelativeLayout, so the view under this ID must be a RelativeLayout or a subclass
    // of it.
    target.rvConversationSettingRecord = Utils.findRequiredViewAsType(source, R.id.rv_conversation_setting_record, "field 'rvConversationSettingRecord'", RelativeLayout.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.tvFriendInfoComplain = Utils.findRequiredViewAsType(source, R.id.tv_friend_info_complain, "field 'tvFriendInfoComplain'", TextView.class);
  }

  @Override
  public void unbind() {
    // The reference is read into a local and the field nulled before the views are cleared. A
    // repeated unbind therefore finds null and throws instead of clearing twice.
    ConversationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity sees null in every bound field, so any later access to these
    // fields must expect null.
    target.ivTitleBarBack = null;
    target.tvTitleBarTitle = null;
    target.ivTitleBarRight = null;
    target.ivTitleBarRight1 = null;
    target.tvTitleBarRight = null;
    target.vDivider = null;
    target.ivFriendInfoIcon = null;
    target.tvFriendInfoName = null;
    target.ivFriendInfoAdd = null;
    target.tvFriendInfoContentPic = null;
    target.tvFriendInfoContentVideo = null;
    target.tvFriendInfoContentFile = null;
    target.tvFriendInfoContentLink = null;
    target.switchFriendInfoTop = null;
    target.shieldSwitch = null;
    target.tvFriendInfoClearRecord = null;
    target.llFriendInfoPerson = null;
    target.tvTitleBarBack = null;
    target.rvConversationSettingRecord = null;
    target.llTitleBar = null;
    target.tvFriendInfoComplain = null;
  }
}
