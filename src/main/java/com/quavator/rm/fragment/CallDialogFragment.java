/*
 * Bottom-sheet dialog that offers three ways to reach one person: a voice call, a video call or a
 * phone call. The id, phone and name come from the newInstance arguments read in onCreate, or from
 * setInfo. onViewCreated titles the sheet with the name and wires each row to dismiss the sheet
 * and then act. Voice and video follow the same path: return when there is no id, refuse while a
 * call session has already started, check the active network, then launch the call screen through
 * an action intent restricted to this app's package. A phone that is empty or the literal text
 * "null" produces a toast instead of a dial.
 */
package com.quavator.rm.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavator.rm.R;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Tools;

import io.rong.callkit.RongCallAction;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class CallDialogFragment extends BottomSheetDialogFragment {


    @BindView(R.id.tv_call_dialog_title)
    TextView tvCallDialogTitle;
    @BindView(R.id.tv_call_dialog_one)
    TextView tvCallDialogOne;
    @BindView(R.id.tv_call_dialog_two)
    TextView tvCallDialogTwo;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_call_dialog_three)
    TextView tvCallDialogThree;
    @BindView(R.id.tv_call_dialog_bottom_cancel)
    TextView tvCallDialogBottomCancel;
    /**
     * Assigned in onCreateView and used in onDestroyView to null out the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_call_dialog_one)
    LinearLayout llCallDialogOne;
    @BindView(R.id.ll_call_dialog_two)
    LinearLayout llCallDialogTwo;
    @BindView(R.id.ll_call_dialog_three)
    LinearLayout llCallDialogThree;

    private String id;
    private String phone;
    private String name;


    public CallDialogFragment() {
    }

    public static CallDialogFragment newInstance(String id, String phone, String name) {

        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("phone", phone);
        args.putString("name", name);
        CallDialogFragment fragment = new CallDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor. In that case
        // the fields keep whatever setInfo stored, or stay null.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            phone = getArguments().getString("phone");
            name = getArguments().getString("name");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_call_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvCallDialogTitle.setText("呼叫" + name);
        llCallDialogOne.setOnClickListener(v -> {
            // Each handler dismisses first, so the sheet closes even when the action that follows
            // stops early or only shows a toast.
            dismiss();
            startVoice();
        });
        llCallDialogTwo.setOnClickListener(v -> {
            dismiss();
            startVideo();
        });
        llCallDialogThree.setOnClickListener(v -> {
            dismiss();
            // The literal string "null" is handled the same way as an empty value.
            if (TextUtils.isEmpty(phone) || "null".equals(phone)) {
                ToastUtil.showToast("该用户尚未绑定电话");
            } else {
                Tools.callPhone(getContext(), phone);
            }
        });
        tvCallDialogBottomCancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Overwrites the three fields directly. If called before onCreate, values from the arguments,
     * when present, replace these.
     */
    public void setInfo(String id, String phone, String name) {
        this.id = id;
        this.phone = phone;
        this.name = name;
    }


    public void startVoice() {
        // Without a target id no call can be addressed, so the method returns silently, with no
        // toast.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        RongCallSession profile = RongCallClient.getInstance().getCallSession();
        // A session whose start time is above 0 counts as a call in progress. The toast names the
        // media type of that existing call, audio or video, not the type being requested.
        if (profile != null && profile.getStartTime() > 0) {
            String startFail = (profile.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? getString(R.string.rc_voip_call_audio_start_fail) : getString(R.string.rc_voip_call_video_start_fail));
            ToastUtil.showToast(startFail, Toast.LENGTH_SHORT);
            return;
        }


        // 检查网络
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // offline here. A network that is both connected and available is required.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            Intent callSingleIntent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
            // The conversation type is lowercased with Locale.US so the extra does not change with
            // the device locale.
            callSingleIntent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
            callSingleIntent.putExtra("targetId", id);
            callSingleIntent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            callSingleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setPackage limits resolution of the action intent to activities in this app's own
            // package. NEW_TASK lets the start proceed from a context outside an existing task.
            callSingleIntent.setPackage(getActivity().getPackageName());
            getActivity().startActivity(callSingleIntent);
        } else {
            ToastUtil.showToast(getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT);
        }

    }


    /**
     * Same steps as startVoice, differing only in the intent action. Keep the two methods in step
     * when changing either one.
     */
    public void startVideo() {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        RongCallSession profile = RongCallClient.getInstance().getCallSession();
        if (profile != null && profile.getStartTime() > 0) {
            String startFail = (profile.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? getString(R.string.rc_voip_call_audio_start_fail) : getString(R.string.rc_voip_call_video_start_fail));
            ToastUtil.showToast(startFail, Toast.LENGTH_SHORT);
            return;
        }

        // 检查 网络
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            Intent callSingleIntent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
            callSingleIntent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
            callSingleIntent.putExtra("targetId", id);
            callSingleIntent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            callSingleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callSingleIntent.setPackage(getActivity().getPackageName());
            getActivity().startActivity(callSingleIntent);
        } else {
            ToastUtil.showToast(getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings once the view is gone. onCreateView must have run for
        // unbinder to be set.
        unbinder.unbind();
    }
}
