package com.quavator.rm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.quavator.rm.R;

public class MineFragment_ViewBinding implements Unbinder {

    private MineFragment target;

    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.iconIv = b_2.a(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
        target.nameTv = b_2.a(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.setIcon = b_2.a(source, R.id.set_icon, "field 'setIcon'", ImageView.class);
        target.setInto = b_2.a(source, R.id.set_into, "field 'setInto'", ImageView.class);
        target.setLayout = b_2.a(source, R.id.set_layout, "field 'setLayout'", RelativeLayout.class);
        target.opinionIcon = b_2.a(source, R.id.opinion_icon, "field 'opinionIcon'", ImageView.class);
        target.opinionInto = b_2.a(source, R.id.opinion_into, "field 'opinionInto'", ImageView.class);
        target.opinionLayout = b_2.a(source, R.id.opinion_layout, "field 'opinionLayout'", RelativeLayout.class);
        target.introduceIcon = b_2.a(source, R.id.introduce_icon, "field 'introduceIcon'", ImageView.class);
        target.introduceInto = b_2.a(source, R.id.introduce_into, "field 'introduceInto'", ImageView.class);
        target.introduceLayout = b_2.a(source, R.id.introduce_layout, "field 'introduceLayout'", RelativeLayout.class);
        target.clueIcon = b_2.a(source, R.id.clue_icon, "field 'clueIcon'", ImageView.class);
        target.clueInto = b_2.a(source, R.id.clue_into, "field 'clueInto'", ImageView.class);
        target.clueLayout = b_2.a(source, R.id.clue_layout, "field 'clueLayout'", RelativeLayout.class);
        target.versionIcon = b_2.a(source, R.id.version_icon, "field 'versionIcon'", ImageView.class);
        target.versionInto = b_2.a(source, R.id.version_into, "field 'versionInto'", TextView.class);
        target.versionLayout = b_2.a(source, R.id.version_layout, "field 'versionLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A repeated unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any view access from MineFragment finds null; onDestroyView is the only
        // caller shown.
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
