/*
 * Binds UpdataUserInfoActivity's fields to views looked up by id in a source view. Clicks from
 * seven views go to the single onViewClicked method, which must tell them apart by view id: the
 * finish icon, send-code text, female and male rows, both password-visibility icons and save text.
 * The bound views cover mobile, name, email, sex and password sections. Each clickable view is
 * also kept in a private field so unbind can remove its listener. unbind nulls every bound field
 * and throws if called twice.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class UpdataUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null afterwards marks the binding as released.
   */
  private UpdataUserInfoActivity target;

  /**
   * This and the six fields below each hold one clickable view, in the order the constructor binds
   * them, so unbind can detach its listener.
   */
  private View view7f0a02cf;

  private View view7f0a08b6;

  private View view7f0a083b;

  private View view7f0a083c;

  private View view7f0a088f;

  private View view7f0a088e;

  private View view7f0a0871;

  /**
   * Uses the activity's decor view as the lookup root, so the activity's content must already be
   * in its window when this runs.
   */
  public UpdataUserInfoActivity_ViewBinding(UpdataUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or view of the wrong type throws here, with the field name in the message,
   * rather than failing later on use.
   */
  public UpdataUserInfoActivity_ViewBinding(final UpdataUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The untyped lookup is used because the same View is needed both for the cast field and for
    // attaching the listener.
    view = Utils.findRequiredView(source, R.id.finish_iv, "field 'finishIv' and method 'onViewClicked'");
    target.finishIv = Utils.castView(view, R.id.finish_iv, "field 'finishIv'", ImageView.class);
    view7f0a02cf = view;
    // Debounced so rapid repeat taps on the finish icon do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
    target.userInfoIv = Utils.findRequiredViewAsType(source, R.id.user_info_iv, "field 'userInfoIv'", ImageView.class);
    target.groupInfoIv = Utils.findRequiredViewAsType(source, R.id.group_info_iv, "field 'groupInfoIv'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    // Mobile-change section: old number display, new number entry and verification code entry.
    target.upMobileTips = Utils.findRequiredViewAsType(source, R.id.up_mobile_tips, "field 'upMobileTips'", TextView.class);
    target.oldMobileTv = Utils.findRequiredViewAsType(source, R.id.old_mobile_tv, "field 'oldMobileTv'", TextView.class);
    target.oldMobileLayout = Utils.findRequiredViewAsType(source, R.id.old_mobile_layout, "field 'oldMobileLayout'", RelativeLayout.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.newMobileEt = Utils.findRequiredViewAsType(source, R.id.new_mobile_et, "field 'newMobileEt'", EditText.class);
    target.mobileCodeTv = Utils.findRequiredViewAsType(source, R.id.mobile_code_tv, "field 'mobileCodeTv'", TextView.class);
    target.mobileCodeEt = Utils.findRequiredViewAsType(source, R.id.mobile_code_et, "field 'mobileCodeEt'", EditText.class);
    // Send-code text shares onViewClicked with every other clickable view here; the handler must
    // branch on the view id.
    view = Utils.findRequiredView(source, R.id.send_mobile_code_tv, "field 'sendMobileCodeTv' and method 'onViewClicked'");
    target.sendMobileCodeTv = Utils.castView(view, R.id.send_mobile_code_tv, "field 'sendMobileCodeTv'", TextView.class);
    view7f0a08b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View because no narrower type is requested.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.upMobileLayout = Utils.findRequiredViewAsType(source, R.id.up_mobile_layout, "field 'upMobileLayout'", LinearLayout.class);
    // Name and email sections are bound as plain fields with no listeners.
    target.upNameEt = Utils.findRequiredViewAsType(source, R.id.up_name_et, "field 'upNameEt'", EditText.class);
    target.upNameLayout = Utils.findRequiredViewAsType(source, R.id.up_name_layout, "field 'upNameLayout'", LinearLayout.class);
    target.upEmailEt = Utils.findRequiredViewAsType(source, R.id.up_email_et, "field 'upEmailEt'", EditText.class);
    target.upEmailLayout = Utils.findRequiredViewAsType(source, R.id.up_email_layout, "field 'upEmailLayout'", LinearLayout.class);
    // The inner text and icon of each sex option are plain fields; only the enclosing rows receive
    // clicks.
    target.upSexFemaleTv = Utils.findRequiredViewAsType(source, R.id.up_sex_female_tv, "field 'upSexFemaleTv'", TextView.class);
    target.upSexFemale = Utils.findRequiredViewAsType(source, R.id.up_sex_female, "field 'upSexFemale'", ImageView.class);
    // The female row is the click target for that option.
    view = Utils.findRequiredView(source, R.id.rl_up_sex_female, "field 'rlUpSexFemale' and method 'onViewClicked'");
    target.rlUpSexFemale = Utils.castView(view, R.id.rl_up_sex_female, "field 'rlUpSexFemale'", RelativeLayout.class);
    view7f0a083b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.upSexMaleTv = Utils.findRequiredViewAsType(source, R.id.up_sex_male_tv, "field 'upSexMaleTv'", TextView.class);
    target.upSexMale = Utils.findRequiredViewAsType(source, R.id.up_sex_male, "field 'upSexMale'", ImageView.class);
    // The male row mirrors the female row and goes to the same handler.
    view = Utils.findRequiredView(source, R.id.rl_up_sex_male, "field 'rlUpSexMale' and method 'onViewClicked'");
    target.rlUpSexMale = Utils.castView(view, R.id.rl_up_sex_male, "field 'rlUpSexMale'", RelativeLayout.class);
    view7f0a083c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.upSexLayout = Utils.findRequiredViewAsType(source, R.id.up_sex_layout, "field 'upSexLayout'", LinearLayout.class);
    // Password section: old, new and confirm entries, with visibility toggles on the new and
    // confirm fields only.
    target.oldPwdTips = Utils.findRequiredViewAsType(source, R.id.old_pwd_tips, "field 'oldPwdTips'", TextView.class);
    target.oldPwdEt = Utils.findRequiredViewAsType(source, R.id.old_pwd_et, "field 'oldPwdEt'", EditText.class);
    target.oldPwdLayout = Utils.findRequiredViewAsType(source, R.id.old_pwd_layout, "field 'oldPwdLayout'", RelativeLayout.class);
    target.newPwdTips = Utils.findRequiredViewAsType(source, R.id.new_pwd_tips, "field 'newPwdTips'", TextView.class);
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'newPwdEt'", EditText.class);
    // Toggle for the new-password field; it and the confirm toggle both go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.see_new_pwd_iv, "field 'seeNewPwdIv' and method 'onViewClicked'");
    target.seeNewPwdIv = Utils.castView(view, R.id.see_new_pwd_iv, "field 'seeNewPwdIv'", ImageView.class);
    view7f0a088f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.confirmPwdTips = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_tips, "field 'confirmPwdTips'", TextView.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.see_confirm_pwd_iv, "field 'seeConfirmPwdIv' and method 'onViewClicked'");
    target.seeConfirmPwdIv = Utils.castView(view, R.id.see_confirm_pwd_iv, "field 'seeConfirmPwdIv'", ImageView.class);
    view7f0a088e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.upPwdLayout = Utils.findRequiredViewAsType(source, R.id.up_pwd_layout, "field 'upPwdLayout'", LinearLayout.class);
    // Save is the last clickable binding; its listener is the seventh one removed in unbind.
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    view7f0a0871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdataUserInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled holder fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping the views reachable after unbinding.
    target.finishIv = null;
    target.mainTitle = null;
    target.userInfoIv = null;
    target.groupInfoIv = null;
    target.titleLayout = null;
    target.upMobileTips = null;
    target.oldMobileTv = null;
    target.oldMobileLayout = null;
    target.mobileTv = null;
    target.newMobileEt = null;
    target.mobileCodeTv = null;
    target.mobileCodeEt = null;
    target.sendMobileCodeTv = null;
    target.line = null;
    target.upMobileLayout = null;
    target.upNameEt = null;
    target.upNameLayout = null;
    target.upEmailEt = null;
    target.upEmailLayout = null;
    target.upSexFemaleTv = null;
    target.upSexFemale = null;
    target.rlUpSexFemale = null;
    target.upSexMaleTv = null;
    target.upSexMale = null;
    target.rlUpSexMale = null;
    target.upSexLayout = null;
    target.oldPwdTips = null;
    target.oldPwdEt = null;
    target.oldPwdLayout = null;
    target.newPwdTips = null;
    target.newPwdEt = null;
    target.seeNewPwdIv = null;
    target.confirmPwdTips = null;
    target.confirmPwdEt = null;
    target.seeConfirmPwdIv = null;
    target.upPwdLayout = null;
    target.saveTv = null;

    // Each listener is removed before its holder field is nulled, since the call needs the stored
    // view.
    view7f0a02cf.setOnClickListener(null);
    view7f0a02cf = null;
    view7f0a08b6.setOnClickListener(null);
    view7f0a08b6 = null;
    view7f0a083b.setOnClickListener(null);
    view7f0a083b = null;
    view7f0a083c.setOnClickListener(null);
    view7f0a083c = null;
    view7f0a088f.setOnClickListener(null);
    view7f0a088f = null;
    view7f0a088e.setOnClickListener(null);
    view7f0a088e = null;
    view7f0a0871.setOnClickListener(null);
    view7f0a0871 = null;
  }
}
