/*
 * Fills PersonCardActivity's view fields by looking up each id under a root view, and clears them
 * again in unbind. Every lookup is required: a missing id or a view of the wrong type throws
 * during construction, with the field name in the message. No listeners are attached here, so
 * unbind only nulls the fields. unbind may be called at most once.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class PersonCardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PersonCardActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be in place.
   */
  public PersonCardActivity_ViewBinding(PersonCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonCardActivity_ViewBinding(PersonCardActivity target, View source) {
    this.target = target;

    target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    target.tvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    // The divider is bound as a plain View, so no type check is made on it.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvPersonCardName = Utils.findRequiredViewAsType(source, R.id.tv_person_card_name, "field 'tvPersonCardName'", TextView.class);
    target.ivPersonCardIcon = Utils.findRequiredViewAsType(source, R.id.iv_person_card_icon, "field 'ivPersonCardIcon'", ImageView.class);
    target.tvPersonCardCubeOneTitel = Utils.findRequiredViewAsType(source, R.id.tv_person_card_cube_one_titel, "field 'tvPersonCardCubeOneTitel'", TextView.class);
    target.tvPersonCardCubeOneSub = Utils.findRequiredViewAsType(source, R.id.tv_person_card_cube_one_sub, "field 'tvPersonCardCubeOneSub'", TextView.class);
    target.tvPersonCardCubeThreeTitel = Utils.findRequiredViewAsType(source, R.id.tv_person_card_cube_three_titel, "field 'tvPersonCardCubeThreeTitel'", TextView.class);
    target.tvPersonCardCubeThreeSub = Utils.findRequiredViewAsType(source, R.id.tv_person_card_cube_three_sub, "field 'tvPersonCardCubeThreeSub'", TextView.class);
    target.tvPersonCardCubeFourTitel = Utils.findRequiredViewAsType(source, R.id.tv_person_card_cube_four_titel, "field 'tvPersonCardCubeFourTitel'", TextView.class);
    target.tvPersonCardCubeFourSub = Utils.findRequiredViewAsType(source, R.id.tv_person_card_cube_four_sub, "field 'tvPersonCardCubeFourSub'", TextView.class);
    target.ivPersonCardMessage = Utils.findRequiredViewAsType(source, R.id.iv_person_card_message, "field 'ivPersonCardMessage'", ImageView.class);
    target.ivPersonCardTel = Utils.findRequiredViewAsType(source, R.id.iv_person_card_tel, "field 'ivPersonCardTel'", ImageView.class);
    target.llPersonCardBottom = Utils.findRequiredViewAsType(source, R.id.ll_person_card_bottom, "field 'llPersonCardBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonCardActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any code in the activity that reads these fields will see null.
    target.ivTitleBarBack = null;
    target.tvTitleBarBack = null;
    target.tvTitleBarTitle = null;
    target.ivTitleBarRight = null;
    target.ivTitleBarRight1 = null;
    target.tvTitleBarRight = null;
    target.vDivider = null;
    target.tvPersonCardName = null;
    target.ivPersonCardIcon = null;
    target.tvPersonCardCubeOneTitel = null;
    target.tvPersonCardCubeOneSub = null;
    target.tvPersonCardCubeThreeTitel = null;
    target.tvPersonCardCubeThreeSub = null;
    target.tvPersonCardCubeFourTitel = null;
    target.tvPersonCardCubeFourSub = null;
    target.ivPersonCardMessage = null;
    target.ivPersonCardTel = null;
    target.llPersonCardBottom = null;
  }
}
