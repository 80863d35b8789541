/*
 * Bottom-sheet dialog fragment that inflates a fixed layout, binds it with ButterKnife and opens
 * the sheet fully expanded once it appears. newInstance packs an int type into the arguments, and
 * onCreate reads it back unconditionally, so instances are meant to come from newInstance rather
 * than the bare constructor. show removes this fragment in a committed transaction before showing
 * it again.
 */
package com.quavator.rm.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavator.rm.R;

/**
 * 展示Dialog Fragment
 */
public class BottomDialogFragment extends BottomSheetDialogFragment {

    private int type;
    Unbinder bind;


    /**
     * 点击回调
     */
    public interface bottomDialogFormOnClickListener {
        public void onClicked(String content);
    }

    public static BottomDialogFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        BottomDialogFragment fragment = new BottomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public BottomDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // No null check on the arguments, so onCreate depends on setArguments having been called,
        // as newInstance does.
        type = getArguments().getInt("type");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Runs once the dialog is on screen, when the library's design_bottom_sheet container
        // exists. It sets that container's behaviour to STATE_EXPANDED so the sheet does not stop
        // at its peek height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet =  d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bottom_dialog, container, false);
        initView(view);
        return view;
    }



    private bottomDialogFormOnClickListener formListener;

    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            // Removing this fragment first lets the same instance be shown again. Any exception
            // from either step is printed and swallowed, so the dialog may simply not appear.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBottomDialogFormOnClickListener(bottomDialogFormOnClickListener formOnClickListener) {
        this.formListener = formOnClickListener;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Releases the bindings made in initView. This relies on onCreateView having run so that
        // bind is set.
        bind.unbind();
    }

    private void initView(View view) {

        // The Unbinder is kept so onDestroyView can clear the bound view references.
        bind = ButterKnife.bind(this, view);
    }

}
