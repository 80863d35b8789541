/*
 * Shows the profile tab. It reads the stored avatar URL and nickname from the "info" preferences,
 * loads the avatar as a rounded image, shows the app's version name and opens the settings screen
 * when the settings row is tapped. The layout is bound in onCreateView before initView runs, and
 * the binding is released in onDestroyView.
 */
package com.quavator.rm.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavator.rm.R;
import com.quavator.rm.ui.SetActivity;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.ImageScaleType;
import io.rong.imageloader.core.display.RoundedBitmapDisplayer;

public class MineFragment extends Fragment implements View.OnClickListener{

    Unbinder unbinder;
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.set_icon)
    ImageView setIcon;
    @BindView(R.id.set_into)
    ImageView setInto;
    @BindView(R.id.set_layout)
    RelativeLayout setLayout;
    @BindView(R.id.opinion_icon)
    ImageView opinionIcon;
    @BindView(R.id.opinion_into)
    ImageView opinionInto;
    @BindView(R.id.opinion_layout)
    RelativeLayout opinionLayout;
    @BindView(R.id.introduce_icon)
    ImageView introduceIcon;
    @BindView(R.id.introduce_into)
    ImageView introduceInto;
    @BindView(R.id.introduce_layout)
    RelativeLayout introduceLayout;
    @BindView(R.id.clue_icon)
    ImageView clueIcon;
    @BindView(R.id.clue_into)
    ImageView clueInto;
    @BindView(R.id.clue_layout)
    RelativeLayout clueLayout;
    @BindView(R.id.version_icon)
    ImageView versionIcon;
    @BindView(R.id.version_into)
    TextView versionInto;
    @BindView(R.id.version_layout)
    RelativeLayout versionLayout;
    private View view;

    private SharedPreferences sharedPreferences;
    private DisplayImageOptions options;

    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root gets no layout parameters from container;
        // bind must come before initView, which reads the bound fields.
        view = inflater.inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        sharedPreferences = getContext().getSharedPreferences("info", Context.MODE_PRIVATE);
        // The default portrait is shown while loading, on failure and when the URL is missing.
        // Images are decoded as RGB_565, downsampled by an integer factor and drawn with a corner
        // radius of 20.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.rc_default_portrait)
                .showImageOnLoading(R.drawable.rc_default_portrait)
                .showImageOnFail(R.drawable.rc_default_portrait)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
        // A missing userIcon passes null, which the options above turn into the default portrait;
        // a missing nickName shows as empty text.
        ImageLoader.getInstance().displayImage(sharedPreferences.getString("userIcon",null), iconIv, options);
        nameTv.setText(sharedPreferences.getString("nickName",""));
        // Only the settings row gets a click listener; the other bound rows are not made clickable
        // here.
        setLayout.setOnClickListener(this);

        // If the package lookup fails, the exception is only printed and the version text keeps
        // its layout value.
        PackageManager pm = getContext().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            String version = packageInfo.versionName;
            versionInto.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; any id other than set_layout does nothing.
        switch (view.getId()) {
            case R.id.set_layout:
                startActivity(new Intent(getContext(), SetActivity.class));
                break;
        }
    }
}
