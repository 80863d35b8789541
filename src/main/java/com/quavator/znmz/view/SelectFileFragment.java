/*
 * Shows a bottom-anchored Dialog containing a three-column grid of local photos or videos for
 * choosing files to upload, built on the EasyPhotos library's static Result and Setting state. The
 * constructor builds the dialog. setType resets that shared state, applies the media filter,
 * checks permissions and, when they are already granted, queries albums asynchronously and fills
 * the grid on the UI thread. The upload button passes the selection to the listener with type 0
 * and closes the dialog, while the path label passes the current selection with type 1.
 */
package com.quavator.znmz.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.AlbumModel;
import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.result.Result;
import com.huantansheng.easyphotos.setting.Setting;
import com.huantansheng.easyphotos.ui.adapter.PhotosAdapter;
import com.huantansheng.easyphotos.utils.permission.PermissionUtil;
import com.quavator.znmz.R;
import com.quavator.znmz.activity.PreviewPhotoVideoActivity;
import com.quavator.znmz.util.GlideEngineImage;
import com.quavator.znmz.util.ToastUtil;
import com.quavator.znmz.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * select file for upload
 */
public class SelectFileFragment {

    private Activity context;
    private TextView tvCancel, tvTitle, tvUpdata, tvPath;
    private RecyclerView rvFolders;
    private LinearLayout llCreate;
    private ImageView ivClose;
    //list
    private ArrayList<Object> photoList = new ArrayList<>();
    private PhotosAdapter photosAdapter;
    //layoutManager
    private GridLayoutManager gridLayoutManager;
    private RecyclerView rvNav;
    //fields
    private int mediaType = 0;
    /**
     * Set only by the constructor and used to disable the path label when it is 1; it is separate
     * from mediaType, which setType sets.
     */
    private int type = 0;
    /**
     * Becomes Setting.count once albums load, replacing the 10 that setType sets beforehand.
     */
    private int selectorMaxCount = 50;
    private AlbumModel albumModel;
    private ArrayList<Photo> resultList = new ArrayList<>();
    //path
    private String path = "/";

    public SelectFileFragment(Activity context, int type) {
        this.context = context;
        this.type = type;
        //init
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_file_select, null);
        //obtain views
        tvCancel = view.findViewById(R.id.tv_file_select_cancel);
        tvTitle = view.findViewById(R.id.tv_file_select_title);
        tvUpdata = view.findViewById(R.id.tv_file_select_updata);
        ivClose = view.findViewById(R.id.iv_file_select_close);
        tvPath = view.findViewById(R.id.tv_file_select_folder_path);
        llCreate = view.findViewById(R.id.ll_file_select_create);
        rvFolders = view.findViewById(R.id.rv_file_select_folders);
        //listener set
        tvCancel.setOnClickListener(view1 -> myDismiss());
        tvUpdata.setOnClickListener(view1 -> resultFast());
        // The path label is clickable unless the constructor type is 1.
        tvPath.setEnabled(type != 1);
        tvPath.setOnClickListener(view1 -> {
            // Reports the live selection in Result.photos with type 1 without closing the dialog
            // or clearing the selection.
            if (resultList != null) {
                resultList.clear();
                resultList.addAll(Result.photos);
            } else {
                resultList = new ArrayList<>();
            }
            if (mListener != null) {
                mListener.onClicked(resultList, 1);
            }
        });
        //init dialog
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);// 设置Dialog可取消
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
    }

    //init type
    public void setType(int type) {
        // Clears EasyPhotos' static selection and settings so an earlier picker session does not
        // leak into this one.
        Result.clear();
        Setting.clear();
        Result.removeAll();
        this.mediaType = type;
        Setting.count = 10;
        // Type 1 limits the picker to videos and turns the camera entry off, which also drops
        // CAMERA from getNeedPermissions.
        if (type == 1) {
            Setting.showVideo = true;
            Setting.useWidth = true;
            Setting.isShowCamera = false;
            List<String> list = new ArrayList<>();
            list.add("video");
            Setting.filterTypes = list;
        }
        // When this returns false, the permissions are only requested and this method loads
        // nothing.
        if (PermissionUtil.checkAndRequestPermissionsInActivity(context, getNeedPermissions())) {
            //has permissions
            hasPermissions();
        }
        if (tvTitle != null) {
            // Type 0 gets the image-upload title, and any other value gets the video title.
            tvTitle.setText(type == 0 ? "选择上传的图片" : "选择上传的视频");
        }
    }

    //统一处理 筛选文件
    private void resultFast() {
        if (resultList != null) {
            resultList.clear();
        }
        // Result.processOriginal runs before Result.photos is copied into resultList.
        Result.processOriginal();
        resultList.addAll(Result.photos);
        // An empty selection shows a toast and keeps the dialog open.
        if (resultList.size() == 0) {
            ToastUtil.toastShort(context, "请选择需要上传的文件");
            return;
        }
        if (mListener != null) {
            // The listener receives the resultList field itself, not a copy; the next upload or
            // path click clears and refills it, so keep a copy if it must last.
            mListener.onClicked(resultList, 0);
        }
        Result.removeAll();
        myDismiss();
    }

    //continue work
    private void hasPermissions() {
        AlbumModel.CallBack callback = new AlbumModel.CallBack() {
            @Override
            public void onAlbumWorkedCallBack() {
                // The album query calls back off the UI thread, so the progress dialog is closed
                // and the views are touched inside runOnUiThread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.dismissWebProgressDialog();
                        onAlbumWorkedDo();
                    }
                });
            }
        };
        Utils.showWebProgressDialog(context);
        albumModel = AlbumModel.getInstance();
        albumModel.query(context, callback);
    }

    private void onAlbumWorkedDo() {
        List<AlbumItem> albumItems = albumModel.getAlbumItems();
        // With no albums the grid is left unset.
        if (albumItems.isEmpty()) {
            return;
        }
        Setting.count = selectorMaxCount;
        // The Glide engine is installed before the adapter is created.
        if (Setting.imageEngine != GlideEngineImage.getInstance()) {
            Setting.imageEngine = GlideEngineImage.getInstance();
        }
        photoList.clear();
        // Only the album at index 0 is shown.
        photoList.addAll(albumModel.getCurrAlbumItemPhotos(0));
        photosAdapter = new PhotosAdapter(context, photoList, new PhotosAdapter.OnClickListener() {
            @Override
            public void onPhotoClick(int size, int pos) {
                // photoList holds Objects, so the item is cast to Photo before it opens in the
                // preview activity.
                PreviewPhotoVideoActivity.start(context, 0, (Photo) photoList.get(pos));
            }

            @Override
            public void onCameraClick() {

            }

            @Override
            public void onSelectorOutOfMax(Integer maxSize) {

            }

            @Override
            public void onSelectorChanged() {
            }
        });
        gridLayoutManager = new GridLayoutManager(context, 3);
        rvFolders.setLayoutManager(gridLayoutManager);
        rvFolders.setAdapter(photosAdapter);
        Log.i("tagg", photoList.size()+"");
    }

    protected String[] getNeedPermissions() {
        if (Setting.isShowCamera) {
            // READ_EXTERNAL_STORAGE is requested only on API 16 and above, where that permission
            // exists; CAMERA is added when the camera entry is on.
            if (Build.VERSION.SDK_INT >= 16) {
                return new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
            } else {
                return new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
        } else {
            if (Build.VERSION.SDK_INT >= 16) {
                return new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
            } else {
                return new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
        }
    }


    //dialog
    private Dialog dialog;

    public void myShow() {
        dialog.show();
    }

    public void myDismiss() {
        dialog.dismiss();
    }

    //设置路径
    public void setPath(String path) {
        this.path = path;
        // Stores the path and shows it after the label in a colored font.
        tvPath.setText(Html.fromHtml("上传到：<font color=\"#FE9540\">" + path + "</font>"));
    }


    //点击事件
    public interface bottomDialogOnClickListener {
        /**
         * type is 0 from the upload button and 1 from the path label.
         */
        void onClicked(ArrayList<Photo> resultList, int type);
    }

    bottomDialogOnClickListener mListener;

    public void setBottomDialogOnClickListener(bottomDialogOnClickListener onClickListener) {
        mListener = onClickListener;
    }
}
