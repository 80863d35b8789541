/*
 * Shows a bottom-anchored folder picker dialog for one library (0 public, 1 asset, 2 personal). It
 * keeps a breadcrumb list whose first entry is the library root. Tapping a folder appends a crumb
 * and tapping a crumb cuts the list back; either way a new listing is requested. Listings return
 * asynchronously through the shared AppViewModel's LiveData and refill the folder adapter. The
 * confirm button passes either the slash path or the last crumb's id to the listener, chosen by
 * flag.
 */
package com.quavator.znmz.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.znmz.R;
import com.quavator.znmz.adapter.FolderNavigationAdapter;
import com.quavator.znmz.adapter.ListByParentPathAdapter;
import com.quavator.znmz.bean.ListByParentPathBean;
import com.quavator.znmz.bean.NameBean;
import com.quavator.znmz.module.Resource;
import com.quavator.znmz.module.Status;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.viewmodel.AppViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectFolderFragment {
    private Activity context;
    private Dialog dialog;
    private TextView tvCancel, tvTitle, tvNum, tvUpdata;
    private ImageView ivClose;
    private LinearLayout llCreate;
    private RecyclerView rvNav, rvFolders;
    private AppViewModel appViewModel;
    private List<ListByParentPathBean> listData;
    private FolderNavigationAdapter folderNavigationAdapter;
    private ListByParentPathAdapter assetAdapter;
    private String parentPath = "/";
    private ArrayList<NameBean> folderNavLists = null;
    private bottomDialogOnClickListener mListener;
    /**
     * Also picks what the confirm button reports: 0 sends the slash path with code 0, 1 sends the
     * current folder id with code 2.
     */
    private int flag = 0;//0上传 1移动到此
    private LinearLayout llEmpty;
    /**
     * Must be 0, 1 or 2, or the crumb list stays empty and every lookup at size() - 1 throws.
     */
    private int type;//0公共库，1资产库，2个人库

    /**
     * The context must be a FragmentActivity, because initModel casts it to one to get the
     * ViewModel and to observe its results.
     */
    public SelectFolderFragment(Activity context, int type) {
        this.context = context;
        this.type = type;
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_folder_select, null);
        tvCancel = rootView.findViewById(R.id.tv_folder_select_cancel);
        tvTitle = rootView.findViewById(R.id.tv_folder_select_title);
        tvNum = rootView.findViewById(R.id.tv_folder_select_num);
        tvUpdata = rootView.findViewById(R.id.tv_folder_select_updata);
        ivClose = rootView.findViewById(R.id.iv_folder_select_close);
        llCreate = rootView.findViewById(R.id.ll_folder_select_create);
        rvNav = rootView.findViewById(R.id.rv_folder_select_nav);
        rvFolders = rootView.findViewById(R.id.rv_folder_select_folders);
        rvFolders.setLayoutManager(new LinearLayoutManager(context));
        llEmpty = rootView.findViewById(R.id.ll_empty_view);
        llEmpty.setGravity(Gravity.CENTER_HORIZONTAL);
        listData = new ArrayList<>();
        tvUpdata.setOnClickListener(view -> {
            if (mListener != null) {
                if (flag == 0) {
                    mListener.onClicked(getFilderPath(), 0);
                } else if (flag == 1) {
                    mListener.onClicked(getFilderPathId(), 2);
                }
            }
        });
        llCreate.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClicked(getFilderPath(), 1);
            }
        });
        // Cancel only dismisses the dialog, so the crumbs survive and a later myShow opens at the
        // same folder.
        tvCancel.setOnClickListener(view -> reSetData());
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(rootView);//自定义布局应该在这里添加，要在dialog.show()的前面
        dialog.setCancelable(true);//可以用“返回键”取消
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹出框宽度为全屏，高度为内容高度
        window.setGravity(Gravity.BOTTOM);//靠底部显示
        // Order matters: the observer must exist before the first request, and initAdapter creates
        // folderNavLists, which requestListData reads for the title and path.
        initModel();
        initAdapter();
        requestListData();
    }

    private void reSetData() {
        myDismiss();
    }

    public void setFlag(int flag) {
        this.flag = flag;
        if (tvUpdata != null) {
            tvUpdata.setText(flag == 0 ? "上传到此" : "移动到此");
        }
        if (tvTitle != null) {
            // Needs at least the root crumb, which the constructor always adds for a valid type.
            tvTitle.setText((flag == 0 ? "上传至“" : "移动到“") + folderNavLists.get(folderNavLists.size() - 1).getName() + "”");
        }
    }

    /**
     * Registered against the activity's lifecycle, so results keep arriving while the dialog is
     * hidden and update the adapter then.
     */
    private void initModel() {
        appViewModel = ViewModelProviders.of((FragmentActivity) context).get(AppViewModel.class);
        appViewModel.getListByParentPathResult().observe((FragmentActivity) context, new Observer<Resource<List<ListByParentPathBean>>>() {
            @Override
            public void onChanged(Resource<List<ListByParentPathBean>> listResource) {
                if (listResource.status == Status.SUCCESS) {
                    if (listResource.data != null) {
                        // listData is replaced, not merged, because the folder click handler
                        // indexes it by adapter position and both must hold the same list.
                        listData = listResource.data;
                        if (assetAdapter != null){
                            assetAdapter.setData(listData);
                        }
                        showEmptyView(listData.size() == 0);
                        Utils.dismissWebProgressDialog();
                    }
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                }
            }
        });
    }

    private void initAdapter() {
        folderNavLists = new ArrayList<>();
        if(type == 0){
            folderNavLists.add(new NameBean("公共库",""));
        }else if(type == 1){
            folderNavLists.add(new NameBean("资产库",""));
        }else if(type == 2){
            folderNavLists.add(new NameBean("个人库",""));
        }
        tvTitle.setText(folderNavLists.get(folderNavLists.size() - 1).getName());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNav.setLayoutManager(manager);
        folderNavigationAdapter = new FolderNavigationAdapter(context);
        rvNav.setAdapter(folderNavigationAdapter);
        folderNavigationAdapter.OnAdapterItemClickListener(new FolderNavigationAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position) {
                // Drops every crumb after the tapped one; i-- re-checks the slot that the next
                // crumb shifts into. With [root, A, B, C] and position 1, B and C go and [root, A]
                // remains.
                for (int i = 0; i < folderNavLists.size(); i++) {
                    if (i > position) {
                        folderNavLists.remove(i);
                        i--;
                    }
                }
                folderNavigationAdapter.setData(folderNavLists);
                requestListData();
            }
        });
        folderNavigationAdapter.setData(folderNavLists);

        assetAdapter = new ListByParentPathAdapter(context,type);
        assetAdapter.OnAdapterItemClickListener(new ListByParentPathAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position) {
                // Each crumb stores the folder's display name, used for the path, and its asset id
                // as a string, used by "move here".
                folderNavLists.add(new NameBean(listData.get(position).getMediaName(),listData.get(position).getAssetId()+""));
                folderNavigationAdapter.setData(folderNavLists);
                requestListData();
            }
        });
        rvFolders.setAdapter(assetAdapter);
    }

    private void showEmptyView(boolean show) {
        llEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void myShow() {
        dialog.show();
    }

    public void myDismiss() {
        dialog.dismiss();
    }

    public void setParentPath(String parentPath) {
        Log.i("tagg", "parentPath=" + parentPath);
    }

    private void requestListData() {
        // The title always names the folder being loaded, so the dialog shows where the user is
        // before any result comes back.
        tvTitle.setText((flag == 0 ? "上传至“" : "移动到“") + folderNavLists.get(folderNavLists.size() - 1).getName() + "”");
        HashMap<String, Object> map = new HashMap<>();
        map.put("searchDeployList", UserInfoManager.getDepolyList());
        map.put("parentPath", getFilderPath());
        // Only the public library request carries isShare.
        if(type == 0){
            map.put("isShare",1);
        }
        map.put("tenantId", UserInfoManager.getTenantId());
        map.put("userId", UserInfoManager.getUserId());
        // Each request shows a progress dialog, and the observer closes it on success with data or
        // on error.
        Utils.showWebProgressDialog(context);
        appViewModel.listByParentPath(map);
    }

    /**
     * Joins crumb names after the root with slashes. [root, A, B] gives "/A/B"; the root alone
     * leaves the builder empty, which maps to "/".
     */
    private String getFilderPath() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < folderNavLists.size(); i++) {
            if (i != 0) {
                stringBuilder.append("/");
                stringBuilder.append(folderNavLists.get(i).getName());
            }
        }
        return TextUtils.isEmpty(stringBuilder.toString()) ? "/" : stringBuilder.toString();
    }

    /**
     * Returns the id of the deepest crumb; at the root this is the root's empty id.
     */
    private String getFilderPathId() {
        String result = "";
        if (folderNavLists != null && folderNavLists.size() > 0) {
            result = folderNavLists.get(folderNavLists.size() - 1).getId();
        }
        return result;
    }


    public void refreshData() {
        requestListData();
    }

    public void setFilsNum(int num) {
        // Html.fromHtml renders the count in an orange font tag inside the "selected N files"
        // text.
        tvNum.setText(Html.fromHtml("已选择：<font color=\"#FE9540\">" + num + "</font>个文件"));
    }


    public void setBottomDialogOnClickListener(bottomDialogOnClickListener listener) {
        mListener = listener;
    }

    /**
     * path holds the slash path for codes 0 and 1, and the current folder id for code 2.
     */
    public interface bottomDialogOnClickListener {

        void onClicked(String path, int type);//0上传 1创建文件夹 2移动到此
    }
}
