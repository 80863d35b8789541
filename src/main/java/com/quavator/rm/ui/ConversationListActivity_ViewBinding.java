/*
 * Wires the views of the conversation list screen into the fields of a ConversationListActivity
 * and later clears them, following Butter Knife's Unbinder contract. A constructor looks up each
 * view by resource id under one root view and assigns it to the matching activity field, so every
 * one of these ids must exist in the inflated layout before construction. unbind() reverses that
 * work: it drops the stored target and nulls each field the constructor set, and it can succeed
 * only once per binding.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;
import com.quavator.rm.view.MsgView;
import com.quavator.rm.view.ScrollableControlViewPager;

public class ConversationListActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled; it is non-null from construction until unbind(), and
     * unbind() uses its null value to detect a second call.
     */
    private ConversationListActivity target;

    /**
     * Binds against the activity's window decor view, so lookups search the whole window content,
     * including the drawer; the content view must already be set, otherwise the required ids are
     * not found and the lookup throws.
     */
    public ConversationListActivity_ViewBinding(ConversationListActivity conversationListActivity) {
        this(conversationListActivity, conversationListActivity.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root. Each findRequiredViewAsType call finds the id under view and
     * casts the result to the given class; a missing id or a view of another class makes it throw,
     * with the quoted field name in the message. Because the assignments run in order, a failure
     * partway leaves earlier fields set and later ones untouched.
     */
    public ConversationListActivity_ViewBinding(ConversationListActivity conversationListActivity, View view) {
        this.target = conversationListActivity;
        conversationListActivity.mainIcon = Utils.findRequiredViewAsType(view, R.id.main_icon, "field 'mainIcon'", ImageView.class);
        conversationListActivity.mainTitle = Utils.findRequiredViewAsType(view, R.id.main_title, "field 'mainTitle'", TextView.class);
        conversationListActivity.addBtn = Utils.findRequiredViewAsType(view, R.id.add_btn, "field 'addBtn'", ImageButton.class);
        conversationListActivity.titleLayout = Utils.findRequiredViewAsType(view, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        // Uses findRequiredView without a class because the field is a plain View, so any widget
        // type in the layout is accepted at this id.
        conversationListActivity.vDivider = Utils.findRequiredView(view, R.id.v_divider, "field 'vDivider'");
        conversationListActivity.llMainTopBar = Utils.findRequiredViewAsType(view, R.id.ll_main_top_bar, "field 'llMainTopBar'", LinearLayout.class);
        conversationListActivity.rdoMainOne = Utils.findRequiredViewAsType(view, R.id.rdo_main_one, "field 'rdoMainOne'", TextView.class);
        conversationListActivity.linearMainOne = Utils.findRequiredViewAsType(view, R.id.linear_main_one, "field 'linearMainOne'", LinearLayout.class);
        conversationListActivity.rdoMainThree = Utils.findRequiredViewAsType(view, R.id.rdo_main_three, "field 'rdoMainThree'", TextView.class);
        conversationListActivity.linearMainTwo = Utils.findRequiredViewAsType(view, R.id.linear_main_two, "field 'linearMainTwo'", LinearLayout.class);
        conversationListActivity.linearMainThree = Utils.findRequiredViewAsType(view, R.id.linear_main_three, "field 'linearMainThree'", LinearLayout.class);
        conversationListActivity.rdoMainFour = Utils.findRequiredViewAsType(view, R.id.rdo_main_four, "field 'rdoMainFour'", TextView.class);
        // The badge is a custom MsgView, so the layout must declare that class, or a subclass of
        // it, at this id for the cast to succeed.
        conversationListActivity.rtvMsgTip = Utils.findRequiredViewAsType(view, R.id.rtv_msg_tip, "field 'rtvMsgTip'", MsgView.class);
        // This container is bound as a RelativeLayout, unlike its LinearLayout siblings, so the
        // layout must keep that type at this id.
        conversationListActivity.linearMainFour = Utils.findRequiredViewAsType(view, R.id.linear_main_four, "field 'linearMainFour'", RelativeLayout.class);
        conversationListActivity.rdoMainFive = Utils.findRequiredViewAsType(view, R.id.rdo_main_five, "field 'rdoMainFive'", TextView.class);
        conversationListActivity.linearMainFive = Utils.findRequiredViewAsType(view, R.id.linear_main_five, "field 'linearMainFive'", LinearLayout.class);
        conversationListActivity.llMainBottom = Utils.findRequiredViewAsType(view, R.id.ll_main_bottom, "field 'llMainBottom'", LinearLayout.class);
        // Bound as ScrollableControlViewPager rather than a plain pager class, so the layout must
        // declare that exact type.
        conversationListActivity.viewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", ScrollableControlViewPager.class);
        // The left_* ids and the two status TextViews are looked up the same way; each row here
        // pairs a TextView with a RelativeLayout container.
        conversationListActivity.leftUserIconIv = Utils.findRequiredViewAsType(view, R.id.left_user_icon_iv, "field 'leftUserIconIv'", ImageView.class);
        conversationListActivity.leftUsername = Utils.findRequiredViewAsType(view, R.id.left_username, "field 'leftUsername'", TextView.class);
        conversationListActivity.leftDepartmentTv = Utils.findRequiredViewAsType(view, R.id.left_department_tv, "field 'leftDepartmentTv'", TextView.class);
        conversationListActivity.leftAccountSetTv = Utils.findRequiredViewAsType(view, R.id.left_account_set_tv, "field 'leftAccountSetTv'", TextView.class);
        conversationListActivity.leftAccountSetLayout = Utils.findRequiredViewAsType(view, R.id.left_account_set_layout, "field 'leftAccountSetLayout'", RelativeLayout.class);
        conversationListActivity.leftStatusSetTv = Utils.findRequiredViewAsType(view, R.id.left_status_set_tv, "field 'leftStatusSetTv'", TextView.class);
        conversationListActivity.onLineTv = Utils.findRequiredViewAsType(view, R.id.on_line_tv, "field 'onLineTv'", TextView.class);
        conversationListActivity.offLineTv = Utils.findRequiredViewAsType(view, R.id.off_line_tv, "field 'offLineTv'", TextView.class);
        conversationListActivity.leftStatusLayout = Utils.findRequiredViewAsType(view, R.id.left_status_layout, "field 'leftStatusLayout'", RelativeLayout.class);
        conversationListActivity.leftFeedbackTv = Utils.findRequiredViewAsType(view, R.id.left_feedback_tv, "field 'leftFeedbackTv'", TextView.class);
        conversationListActivity.leftFeedbackLayout = Utils.findRequiredViewAsType(view, R.id.left_feedback_layout, "field 'leftFeedbackLayout'", RelativeLayout.class);
        conversationListActivity.leftAboutUsTv = Utils.findRequiredViewAsType(view, R.id.left_about_us_tv, "field 'leftAboutUsTv'", TextView.class);
        conversationListActivity.leftAboutUsLayout = Utils.findRequiredViewAsType(view, R.id.left_about_us_layout, "field 'leftAboutUsLayout'", RelativeLayout.class);
        conversationListActivity.leftPrivacyStatementTv = Utils.findRequiredViewAsType(view, R.id.left_privacy_statement_tv, "field 'leftPrivacyStatementTv'", TextView.class);
        conversationListActivity.leftPrivacyStatementLayout = Utils.findRequiredViewAsType(view, R.id.left_privacy_statement_layout, "field 'leftPrivacyStatementLayout'", RelativeLayout.class);
        conversationListActivity.leftThemeSetTv = Utils.findRequiredViewAsType(view, R.id.left_theme_set_tv, "field 'leftThemeSetTv'", TextView.class);
        conversationListActivity.leftThemeSetLayout = Utils.findRequiredViewAsType(view, R.id.left_theme_set_layout, "field 'leftThemeSetLayout'", RelativeLayout.class);
        conversationListActivity.leftCurrentVersion = Utils.findRequiredViewAsType(view, R.id.left_current_version, "field 'leftCurrentVersion'", TextView.class);
        conversationListActivity.leftCurrentVersionTv = Utils.findRequiredViewAsType(view, R.id.left_current_version_tv, "field 'leftCurrentVersionTv'", TextView.class);
        conversationListActivity.leftCurrentVersionLayout = Utils.findRequiredViewAsType(view, R.id.left_current_version_layout, "field 'leftCurrentVersionLayout'", RelativeLayout.class);
        conversationListActivity.leftLayout = Utils.findRequiredViewAsType(view, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        // The drawer is looked up last, after its contents; order does not change the results
        // because every search starts from the same root.
        conversationListActivity.drawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    }

    /**
     * Releases each view reference the constructor set, so the activity no longer holds them. The
     * target is copied into a local first, so the field can be cleared before the view fields are
     * nulled.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        ConversationListActivity conversationListActivity = this.target;
        if (conversationListActivity == null) {
            // A repeat call ends here because the first call already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target marks this binding as spent; the fields are then nulled in the same
        // order in which they were assigned.
        this.target = null;
        conversationListActivity.mainIcon = null;
        conversationListActivity.mainTitle = null;
        conversationListActivity.addBtn = null;
        conversationListActivity.titleLayout = null;
        conversationListActivity.vDivider = null;
        conversationListActivity.llMainTopBar = null;
        conversationListActivity.rdoMainOne = null;
        conversationListActivity.linearMainOne = null;
        conversationListActivity.rdoMainThree = null;
        conversationListActivity.linearMainTwo = null;
        conversationListActivity.linearMainThree = null;
        conversationListActivity.rdoMainFour = null;
        conversationListActivity.rtvMsgTip = null;
        conversationListActivity.linearMainFour = null;
        conversationListActivity.rdoMainFive = null;
        conversationListActivity.linearMainFive = null;
        conversationListActivity.llMainBottom = null;
        conversationListActivity.viewpager = null;
        conversationListActivity.leftUserIconIv = null;
        conversationListActivity.leftUsername = null;
        conversationListActivity.leftDepartmentTv = null;
        conversationListActivity.leftAccountSetTv = null;
        conversationListActivity.leftAccountSetLayout = null;
        conversationListActivity.leftStatusSetTv = null;
        conversationListActivity.onLineTv = null;
        conversationListActivity.offLineTv = null;
        conversationListActivity.leftStatusLayout = null;
        conversationListActivity.leftFeedbackTv = null;
        conversationListActivity.leftFeedbackLayout = null;
        conversationListActivity.leftAboutUsTv = null;
        conversationListActivity.leftAboutUsLayout = null;
        conversationListActivity.leftPrivacyStatementTv = null;
        conversationListActivity.leftPrivacyStatementLayout = null;
        conversationListActivity.leftThemeSetTv = null;
        conversationListActivity.leftThemeSetLayout = null;
        conversationListActivity.leftCurrentVersion = null;
        conversationListActivity.leftCurrentVersionTv = null;
        conversationListActivity.leftCurrentVersionLayout = null;
        conversationListActivity.leftLayout = null;
        conversationListActivity.drawerLayout = null;
    }
}
