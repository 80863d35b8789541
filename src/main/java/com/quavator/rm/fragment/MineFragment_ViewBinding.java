/*
 * Links MineFragment to seventeen views: the avatar, the name, and an _icon, _into and _layout
 * view for each of the set, opinion, introduce, clue and version rows. The constructor finds each
 * view by id, checks its class and assigns it to the fragment field of the same name. unbind nulls
 * every one of those fields.
 */
package com.quavator.rm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class MineFragment_ViewBinding implements Unbinder {

    private MineFragment target;

    /**
     * The layout must contain each of these ids with the listed class; otherwise a lookup throws
     * and the fragment's onCreateView fails.
     */
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.setIcon = Utils.findRequiredViewAsType(source, R.id.set_icon, "field 'setIcon'", ImageView.class);
        target.setInto = Utils.findRequiredViewAsType(source, R.id.set_into, "field 'setInto'", ImageView.class);
        target.setLayout = Utils.findRequiredViewAsType(source, R.id.set_layout, "field 'setLayout'", RelativeLayout.class);
        target.opinionIcon = Utils.findRequiredViewAsType(source, R.id.opinion_icon, "field 'opinionIcon'", ImageView.class);
        target.opinionInto = Utils.findRequiredViewAsType(source, R.id.opinion_into, "field 'opinionInto'", ImageView.class);
        target.opinionLayout = Utils.findRequiredViewAsType(source, R.id.opinion_layout, "field 'opinionLayout'", RelativeLayout.class);
        target.introduceIcon = Utils.findRequiredViewAsType(source, R.id.introduce_icon, "field 'introduceIcon'", ImageView.class);
        target.introduceInto = Utils.findRequiredViewAsType(source, R.id.introduce_into, "field 'introduceInto'", ImageView.class);
        target.introduceLayout = Utils.findRequiredViewAsType(source, R.id.introduce_layout, "field 'introduceLayout'", RelativeLayout.class);
        target.clueIcon = Utils.findRequiredViewAsType(source, R.id.clue_icon, "field 'clueIcon'", ImageView.class);
        target.clueInto = Utils.findRequiredViewAsType(source, R.id.clue_into, "field 'clueInto'", ImageView.class);
        target.clueLayout = Utils.findRequiredViewAsType(source, R.id.clue_layout, "field 'clueLayout'", RelativeLayout.class);
        target.versionIcon = Utils.findRequiredViewAsType(source, R.id.version_icon, "field 'versionIcon'", ImageView.class);
        // Unlike the other rows, the version row's into view is a TextView, which MineFragment
        // fills with the app's version name.
        target.versionInto = Utils.findRequiredViewAsType(source, R.id.version_into, "field 'versionInto'", TextView.class);
        target.versionLayout = Utils.findRequiredViewAsType(source, R.id.version_layout, "field 'versionLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // Guards against a second unbind; the first call sets target to null before it clears any
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once this runs, these MineFragment fields are null, so fragment code must not use them
        // after onDestroyView.
        target.iconIv = null;
        target.nameTv = null;
        target.setIcon = null;
        target.setInto = null;
        target.setLayout = null;
        target.opinionIcon = null;
        target.opinionInto = null;
        target.opinionLayout = null;
        target.introduceIcon = null;
        target.introduceInto = null;
        target.introduceLayout = null;
        target.clueIcon = null;
        target.clueInto = null;
        target.clueLayout = null;
        target.versionIcon = null;
        target.versionInto = null;
        target.versionLayout = null;
    }
}
