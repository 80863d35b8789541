/*
 * Shows the user's permitted work entries as a grouped list and routes each tap to the matching
 * action. onCreateView binds workRv, then onViewCreated runs init (adapter, click handler,
 * divider, view model observers) before initData, which fetches the entries, groups them by
 * classify into listData and hands that to the adapter. A tap on an entry does one of four things:
 * it requests permissions and starts recording or editing, it starts a login chain, it opens the
 * entry's URL in a web view, or it does nothing. The login chain runs ssoLogin, then userInfo,
 * then navigation or requestDecideResult, through LiveData observers. Those observers and the
 * network callback read the shared childId field, which the click handler sets first.
 */
package com.quavator.rm.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.WorkBean;
import com.quavator.rm.Bean.WorkListBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.WorkbenchAdapter;
import com.quavator.rm.ui.WebViewMainActivity;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.ThirdVideoUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.znmz.bean.UserPerm;
import com.quavator.znmz.event.LoginEvent;
import com.quavator.znmz.module.Resource;
import com.quavator.znmz.module.Status;
import com.quavator.znmz.net.HttpClientManager;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.viewmodel.AppViewModel;
import com.quavator.zsrmaudio.utils.DesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkbenchFragment extends BaseFragment {

    @BindView(R.id.worker_rv)
    RecyclerView workRv;
    /**
     * Groups shown by the adapter, one per distinct classify in arrival order; the click handler's
     * pos and childPos index into this same list.
     */
    List<WorkListBean> listData = new ArrayList<>();
    private WorkbenchAdapter listAdapter;
    AppViewModel appViewModel;
    MMKV mmkv;
    /**
     * Id of the last tapped login-chain entry, read later by the userInfo observer and by the
     * requestDecideResult callback to pick a destination; stays 0 until such an entry is tapped.
     */
    int childId = 0;
    private View view;
    Unbinder unbinder;
    private Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes from the XML are not
        // applied.
        view = inflater.inflate(R.layout.fragment_workbench, null);
        // The unbinder is kept so onDestroyView can null workRv again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run first, because initData reads mmkv and its callback uses gson and
        // listAdapter, all of which init assigns.
        init();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears workRv; a second unbind on the same binding throws IllegalStateException.
        unbinder.unbind();
    }

    @SuppressLint("WrongConstant")
    private void init() {
        mmkv = MMKV.defaultMMKV();
        gson = new Gson();
        workRv.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new WorkbenchAdapter(getActivity());
        // pos is the group index and childPos the index within that group; the id checks run in
        // order, so the first matching set decides the action.
        listAdapter.OnAdapterItemClickListener(new WorkbenchAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int pos, int childPos) {
                String url = listData.get(pos).getList().get(childPos).getPermUrl();
                // Ids 35, 74 and 172 request camera and storage access before starting a
                // recording.
                if (listData.get(pos).getList().get(childPos).getId() == 35
                        || listData.get(pos).getList().get(childPos).getId() == 74
                        || listData.get(pos).getList().get(childPos).getId() == 172) {
                    //录像
                    new RxPermissions(getActivity()).request(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE).subscribe((io.reactivex.rxjava3.functions.Consumer<Boolean>) granted -> {
                        // RxPermissions' request emits one boolean, true only when every requested
                        // permission was granted.
                        if (granted) {
                            ThirdVideoUtil.videoRecord(getActivity());
                        } else {
                            Toast.makeText(getActivity(), "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else if (listData.get(pos).getList().get(childPos).getId() == 36
                        || listData.get(pos).getList().get(childPos).getId() == 75
                        || listData.get(pos).getList().get(childPos).getId() == 175) {
                    //视频剪辑
                    new RxPermissions(getActivity()).request(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE).subscribe((io.reactivex.rxjava3.functions.Consumer<Boolean>) granted -> {
                        // Ids 36, 75 and 175 lead to the editing call after the same permission
                        // request.
                        if (granted) {
                            ThirdVideoUtil.videoEdit(getActivity());
                        } else {
                            Toast.makeText(getActivity(), "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (listData.get(pos).getList().get(childPos).getId() == 37
                        || listData.get(pos).getList().get(childPos).getId() == 76) {
                    //视频剪辑
                    new RxPermissions(getActivity()).request(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE).subscribe((io.reactivex.rxjava3.functions.Consumer<Boolean>) granted -> {
                        // Ids 37 and 76 reach the same editing call as the previous branch.
                        if (granted) {
                            ThirdVideoUtil.videoEdit(getActivity());
                        } else {
                            Toast.makeText(getActivity(), "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (listData.get(pos).getList().get(childPos).getId() == 100
                        || listData.get(pos).getList().get(childPos).getId() == 118
                        || listData.get(pos).getList().get(childPos).getId() == 124
                        || listData.get(pos).getList().get(childPos).getId() == 142) {
                    //单点登录，成功后按 childId 跳转
                    HttpClientManager.getInstance(getActivity()).clearRequestCache();
                    // childId is written before the network check, so an offline tap still
                    // replaces the previous value even though no login starts.
                    childId = listData.get(pos).getList().get(childPos).getId();
                    if (!Utils.isNetworkAvalible(getActivity())) {
                        Toast.makeText(getActivity(), "请检查您的网络设置", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The login uses the value stored under "mzUserId"; its result comes back
                    // through the getSSOLoginResult observer set up in initViewModel.
                    appViewModel.ssoLogin(mmkv.decodeString("mzUserId"));
                } else if (!TextUtils.isEmpty(url)) {
                    // This is the fallback for every other id: a null or empty URL is caught by
                    // TextUtils.isEmpty, and the tap then does nothing.
                    WebViewMainActivity.start(getContext(), url);
                }

            }
        });
        workRv.setAdapter(listAdapter);

        DividerItemDecoration divider = new DividerItemDecoration(getContext(), LinearLayout.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_recycle_transparent_16px));
        workRv.addItemDecoration(divider);
        // The observers are registered here, so they exist before any tap can start ssoLogin.
        initViewModel();
    }

    private void initViewModel() {
        // The view model is scoped to this fragment, while both observers use the view lifecycle
        // and so are removed when the view is destroyed and added again on the next onViewCreated.
        appViewModel = ViewModelProviders.of(this).get(AppViewModel.class);
        appViewModel.getSSOLoginResult().observe(getViewLifecycleOwner(), new Observer<Resource<List<String>>>() {
            @Override
            public void onChanged(Resource<List<String>> listResource) {
                // On success the chain continues to userInfo without dismissing the progress
                // dialog. Statuses other than SUCCESS and ERROR are ignored.
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    appViewModel.userInfo();
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                    Toast.makeText(getActivity(), listResource.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        appViewModel.getUserInfo().observe(getViewLifecycleOwner(), new Observer<Resource<List<UserPerm>>>() {
            @Override
            public void onChanged(Resource<List<UserPerm>> listResource) {
                // The observer needs at least one UserPerm; only the first element is stored as
                // the current user.
                if (listResource.status == Status.SUCCESS && listResource.data != null && listResource.data.size() >= 1) {
                    Utils.dismissWebProgressDialog();
                    UserInfoManager.setsUser(getActivity(), listResource.data.get(0));
                    // For example, childId 100 or 142 opens the main page and posts a LoginEvent.
                    // 124 calls requestDecideResult("1") and 118 calls requestDecideResult("2").
                    // Any other value, such as 0, only stores the user.
                    if (childId == 100 || childId == 142) {
                        //跳转到首页
                        ARouter.getInstance().build("/mz/MainPageActivity").navigation();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent());
                    } else if (childId == 124 || childId == 118) {
                        if (childId == 124){
                            requestDecideResult("1");
                        } else if (childId == 118){
                            requestDecideResult("2");
                        }

                    }
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                    Toast.makeText(getActivity(), "获取用户权限失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Asks the server whether the current user may open the voice feature. On code 200 with data
     * true it navigates according to childId: 124 leads to UploadVoiceActivity and 118 to
     * RealTimeVoiceListActivity.
     */
    private void requestDecideResult(String key) {
        // The dialog shown here is dismissed as the first step of both the success and the error
        // callback.
        Utils.showWebProgressDialog(getActivity());
        // The same timestamp is sent as a parameter and used in the signature input, so the two
        // must match. For a timestamp T, signatures is the DES encoding of T + "export".
        String timeStamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        // If any put or the encoding throws, the keys already put stay in the map and the request
        // is still sent.
        try {
            params.put("cbUserId", com.quavator.rm.util.UserInfoManager.getCbUserId());
            params.put("userId", com.quavator.rm.util.UserInfoManager.getCbUserId());
            params.put("tenentId", com.quavator.rm.util.UserInfoManager.getSSOTenantId());
            params.put("timeStamp", timeStamp);
            // This value must equal the suffix used in the signature input below.
            params.put("key", "export");
            params.put("signatures", DesUtil.encode("DES_KEY_PLACEHOLDER", timeStamp + "export"));
            params.put("source", "3");
            params.put("type", key);
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }

        NetworkUtil.getInstance().post("http://portal.example/mixmedia/mobile/rest/audioText/decideResult/toPalm", params, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                Utils.dismissWebProgressDialog();
                Log.i("dev", "接口requestDecideResult调用成功:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // optInt yields 0 when "code" is absent, and optBoolean defaults to false, so
                    // a missing field leads to the same toast as a refusal.
                    if (jsonObject.optInt("code") == 200) {
                        boolean data = jsonObject.optBoolean("data", false);
                        if (data) {
                            if (childId == 124){
                                ARouter.getInstance().build("/audio/UploadVoiceActivity").navigation();
                            } else if (childId == 118){
                                Bundle bundle = new Bundle();
                                // The real-time list screen receives an empty token.
                                bundle.putString("token", "");
                                ARouter.getInstance().build("/audio/RealTimeVoiceListActivity").with(bundle).navigation();
                            }
                        } else {
                            ToastUtil.showToast("需联系超级管理员开通当前应用");
                        }
                    } else {
                        ToastUtil.showToast("需联系超级管理员开通当前应用");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorMessage) {
                Utils.dismissWebProgressDialog();
                ToastUtil.showToast("需联系超级管理员开通当前应用");
            }
        });
    }


    /**
     * Fetches the user's entries. cbUserId is added only when it is neither empty nor the literal
     * string "null".
     */
    private void initData() {
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("userId", mmkv.decodeString("userId"));
            requestObj.put("tenentId", com.quavator.rm.util.UserInfoManager.getSSOTenantId());
            if (!TextUtils.isEmpty(com.quavator.rm.util.UserInfoManager.getCbUserId()) &&!"null".equals(com.quavator.rm.util.UserInfoManager.getCbUserId())){
                requestObj.put("cbUserId", com.quavator.rm.util.UserInfoManager.getCbUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtil.getInstance().postJson("http://portal.example/zsrm/user/old/getUserPermInfo", requestObj, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                // A null response, or a body that Gson parses to null, leaves the list unchanged.
                if (response != null) {
                    WorkBean baseBean = gson.fromJson(response, WorkBean.class);
                    if (baseBean != null) {
                        if (baseBean.getErrorCode() != null && baseBean.getErrorCode().equals("0")) {
                            // Clearing first makes a repeat call replace the groups instead of
                            // adding to them.
                            listData.clear();
                            // Each entry is appended to an existing group with the same classify,
                            // or starts a new group titled with its classify name. For example,
                            // classifies A, B, A give two groups: A holding the first and third
                            // entries in order, then B.
                            for (int i = 0; i < baseBean.getData().size(); i++) {
                                boolean flag = false;
                                for (WorkListBean bean : listData) {
                                    if (bean.getClassify() == baseBean.getData().get(i).getPermClassify()) {
                                        bean.getList().add(baseBean.getData().get(i));
                                        flag = true;
                                    }
                                }
                                if (!flag) {
                                    WorkListBean bean = new WorkListBean();
                                    bean.setClassify(baseBean.getData().get(i).getPermClassify());
                                    bean.setTitle(baseBean.getData().get(i).getPermClassifyName());
                                    List<WorkBean.DataBean> list1 = new ArrayList<>();
                                    list1.add(baseBean.getData().get(i));
                                    bean.setList(list1);
                                    listData.add(bean);
                                }
                            }
                            // The adapter receives the same list object that the click handler
                            // later indexes.
                            listAdapter.setData(listData);
                            // Each group stores the URL of its first id-26 entry under "draftUrl".
                            // The break leaves only the inner loop, so a later group with id 26
                            // overwrites the earlier value.
                            for (int i = 0; i < listData.size(); i++) {
                                for (int j = 0; j < listData.get(i).getList().size(); j++) {
                                    if (listData.get(i).getList().get(j).getId() == 26) {
                                        MMKV.defaultMMKV().encode("draftUrl", listData.get(i).getList().get(j).getPermUrl());
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Any errorCode other than "0", including null, shows the server's
                            // message instead.
                            showToast(baseBean.getMessage());
                        }
                    }
                }
            }

            @Override
            public void error(String errMsg) {

            }
        });

    }

}
