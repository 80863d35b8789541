/*
 * Binds the group QR screen's views by id into the activity's fields and nulls them again on
 * unbind. The QR card views are looked up before the shared title-bar views. Every lookup is
 * required and typed, so a missing id or a mismatched widget type throws while the binding is
 * being built. No click listeners are attached, so unbind only has to clear fields.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class GroupQrActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. It is the only state unbind checks to reject a second call.
   */
  private GroupQrActivity target;

  /**
   * Resolves views against the whole window via the decor view; a caller binding to a detached or
   * partial view hierarchy would use the two-argument constructor instead.
   */
  @UiThread
  public GroupQrActivity_ViewBinding(GroupQrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All assignments happen in sequence. If one lookup throws, the fields before it stay set and
   * the binding object is never returned.
   */
  @UiThread
  public GroupQrActivity_ViewBinding(GroupQrActivity target, View source) {
    this.target = target;

    // The card views are looked up as the exact types declared in the activity: ImageView for the
    // portrait and code, TextView for labels and actions, and LinearLayout for the two containers.
    target.ivQrInfoPortrait = Utils.findRequiredViewAsType(source, R.id.iv_qr_info_portrait, "field 'ivQrInfoPortrait'", ImageView.class);
    target.tvQrInfoMain = Utils.findRequiredViewAsType(source, R.id.tv_qr_info_main, "field 'tvQrInfoMain'", TextView.class);
    target.tvQrInfoSub = Utils.findRequiredViewAsType(source, R.id.tv_qr_info_sub, "field 'tvQrInfoSub'", TextView.class);
    target.ivQrInfoCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_info_code, "field 'ivQrInfoCode'", ImageView.class);
    target.tvQrInfoDescribe = Utils.findRequiredViewAsType(source, R.id.tv_qr_info_describe, "field 'tvQrInfoDescribe'", TextView.class);
    target.tvQrSavePhone = Utils.findRequiredViewAsType(source, R.id.tv_qr_save_phone, "field 'tvQrSavePhone'", TextView.class);
    target.tvQrShareToZsrm = Utils.findRequiredViewAsType(source, R.id.tv_qr_share_to_zsrm, "field 'tvQrShareToZsrm'", TextView.class);
    target.tvQrShareToWechat = Utils.findRequiredViewAsType(source, R.id.tv_qr_share_to_wechat, "field 'tvQrShareToWechat'", TextView.class);
    target.llQrInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_qr_info_container, "field 'llQrInfoContainer'", LinearLayout.class);
    target.llQrCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_qr_card_container, "field 'llQrCardContainer'", LinearLayout.class);
    // The title-bar views are the same ids and types as on the notice and member-list screens, so
    // all three layouts must provide them.
    target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    // The divider is fetched as a plain View, so any widget type with that id is accepted.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  /**
   * Nulls the same fields the constructor set, so the activity must not touch them after this
   * call.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupQrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means an unbind that throws partway still leaves later calls
    // rejected.
    this.target = null;

    target.ivQrInfoPortrait = null;
    target.tvQrInfoMain = null;
    target.tvQrInfoSub = null;
    target.ivQrInfoCode = null;
    target.tvQrInfoDescribe = null;
    target.tvQrSavePhone = null;
    target.tvQrShareToZsrm = null;
    target.tvQrShareToWechat = null;
    target.llQrInfoContainer = null;
    target.llQrCardContainer = null;
    target.ivTitleBarBack = null;
    target.tvTitleBarTitle = null;
    target.ivTitleBarRight = null;
    target.ivTitleBarRight1 = null;
    target.tvTitleBarRight = null;
    target.vDivider = null;
  }
}
