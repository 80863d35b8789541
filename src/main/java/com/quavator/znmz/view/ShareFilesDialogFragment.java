/*
 * Shows a bottom-sheet dialog with two tabs. The first lists a classification tree taken from the
 * MMKV "classify" cache or fetched by request; tapping a group loads its users through the
 * activity-scoped AppViewModel, and tapping users selects them for a share button that passes a
 * comma-joined id list to the registered listener. The second tab builds a share link for the ids
 * given to setIds, after the user optionally picks a validity period and an extraction code on
 * sub-panels. layoutTag and the pairs defaultTime/checkedTime and isRandom/randemCreate record
 * which panel is open and what the confirm button applies. Link results arrive through a LiveData
 * observer that acts only while sign is non-empty.
 */
package com.quavator.znmz.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.quavator.znmz.R;
import com.quavator.znmz.bean.ClassifyBean;
import com.quavator.znmz.bean.ClassifyModel;
import com.quavator.znmz.bean.ShareLinkBean;
import com.quavator.znmz.module.Resource;
import com.quavator.znmz.module.Status;
import com.quavator.znmz.util.ResponeCallBackListener;
import com.quavator.znmz.util.ToastUtil;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.util.tree.Node;
import com.quavator.znmz.util.tree.OnTreeNodeClickListener;
import com.quavator.znmz.util.tree.RecyclerViewAdapter;
import com.quavator.znmz.viewmodel.AppViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be created through newInstance, because onCreate reads the arguments bundle and would fail
 * on a null one; setIds and sendToBottomClickListener should be called before showing.
 */
public class ShareFilesDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
  /**
   * Asset ids sent as assetId in the link request; while empty, getSharePath sends nothing.
   */
  private String ids = "";
  private int type;
  private RelativeLayout rlTitleOne;
  private RelativeLayout rlTitleTwo;
  private RelativeLayout privateLayout;
  private RelativeLayout codeMainLayout;
  private ImageView ivClose;
  private ImageView ivClose1;
  private ImageView ivClose2;
  private RecyclerView mRecyclerView;
  private RecyclerViewAdapter mAdapter;
  private TextView tvShare;
  private sendToClickListener mListener;
  private Bitmap bitmap = null;
  private List<ClassifyModel> mData = new ArrayList<>();
  private List<Node> dataList = new ArrayList<>();
  private TabLayout tabLayout;
  private int mPosition;
  private Node mNode;
  private boolean selectLeaf = true;
  private ArrayList<Node> selectedNode = new ArrayList<>();
  private AppViewModel appViewModel;
  private TextView titleTv;
  private TextView returnTv;
  private TextView sureTv;
  private RelativeLayout alidityLayout;
  private RelativeLayout copyLayout;
  private TextView timeTv;
  private RelativeLayout codeLayout;
  private TextView codeTitleTv;
  private TextView codeTv;
  private TextView createLinkTv;
  private RelativeLayout setCodeLayout;
  private RelativeLayout inputLayout;
  private RelativeLayout randomLayout;
  private TextView tipsTv;
  private ImageView randomIv;
  private RelativeLayout customLayout;
  private ImageView customIv;
  private EditText codeEt;
  private ImageView inputClearIv;
  private RelativeLayout setTimeLayout;
  private RelativeLayout oneDayLayout;
  private RelativeLayout sevenDayLayout;
  private RelativeLayout thirtyDayLayout;
  private RelativeLayout foreverDayLayout;
  private ImageView oneDayIv;
  private ImageView sevenDayIv;
  private ImageView thirtyDayIv;
  private ImageView foreverDayIv;
  /**
   * Committed validity in days (1, 7, 30, or -1 for the forever row); sent as "day" and used to
   * place the tick when the validity panel opens.
   */
  private int defaultTime = -1;
  /**
   * Pending validity chosen on the validity panel; copied into defaultTime only when the confirm
   * button is pressed with layoutTag 1.
   */
  private int checkedTime = -1;
  /**
   * Committed code mode: true means random, so an empty shareCode is sent; false means the
   * 4-character custom code in code is sent.
   */
  private boolean isRandom = true;
  /**
   * Pending code mode set by the random/custom rows; copied into isRandom only on confirm.
   */
  private boolean randemCreate = true;
  private TextView tianTv;
  /**
   * Extraction code sent with the link request; replaced by the server's shareCode once a link
   * arrives.
   */
  private String code = "";
  private TextView linkTv;
  /**
   * Full link built from the server's pathCode; while empty, the copy row requests a link instead
   * of copying.
   */
  private String shareLink = "";
  private int layoutTag = 0;//0.分享码 1.时间设置 2.提取码设置
  /**
   * Set to "1" when a link is requested and cleared when a result is handled, so the sharePath
   * observer ignores emissions that arrive with no request pending.
   */
  private String sign = null;


  /**
   * Without a "type" argument, onCreate reads the int default, 0.
   */
  public static ShareFilesDialogFragment newInstance() {
    Bundle args = new Bundle();
    ShareFilesDialogFragment fragment = new ShareFilesDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public static ShareFilesDialogFragment newInstance(int s) {
    Bundle args = new Bundle();
    args.putInt("type", s);
    ShareFilesDialogFragment fragment = new ShareFilesDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Only stores the ids; they are read when getSharePath runs, so a change after the link is built
   * has no effect on it.
   */
  public void setIds(String ids) {
    this.ids = ids;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    type = getArguments().getInt("type");
    Log.i("hyy", "onCreate方法---------------------------------");
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return super.onCreateDialog(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_share_files, container, false);
  }

  @Override
  public void onClick(View v) {
    // Each branch either switches panels, which sets layoutTag and swaps the close icon for the
    // back and confirm buttons, or updates the pending choice inside the open panel.
    switch (v.getId()) {
      case R.id.term_of_validity_layout:
        //将分享码页面隐藏
        codeMainLayout.setVisibility(View.GONE);
        //显示有效期设置面板
        setTimeLayout.setVisibility(View.VISIBLE);
        titleTv.setText("有效期设置");
        layoutTag = 1;
        ivClose.setVisibility(View.GONE);
        sureTv.setVisibility(View.VISIBLE);
        returnTv.setVisibility(View.VISIBLE);

        // Ticks the row that matches the committed defaultTime, not checkedTime, so reopening the
        // panel shows what was last confirmed.
        if (defaultTime == 1) {
          oneDayIv.setVisibility(View.VISIBLE);
          sevenDayIv.setVisibility(View.GONE);
          thirtyDayIv.setVisibility(View.GONE);
          foreverDayIv.setVisibility(View.GONE);
        } else if (defaultTime == 7) {
          oneDayIv.setVisibility(View.GONE);
          sevenDayIv.setVisibility(View.VISIBLE);
          thirtyDayIv.setVisibility(View.GONE);
          foreverDayIv.setVisibility(View.GONE);
        } else if (defaultTime == 30) {
          oneDayIv.setVisibility(View.GONE);
          sevenDayIv.setVisibility(View.GONE);
          thirtyDayIv.setVisibility(View.VISIBLE);
          foreverDayIv.setVisibility(View.GONE);
        } else if (defaultTime == -1) {
          oneDayIv.setVisibility(View.GONE);
          sevenDayIv.setVisibility(View.GONE);
          thirtyDayIv.setVisibility(View.GONE);
          foreverDayIv.setVisibility(View.VISIBLE);
        }

        break;
      case R.id.code_layout:
        //将分享码页面隐藏
        codeMainLayout.setVisibility(View.GONE);
        setCodeLayout.setVisibility(View.VISIBLE);
        titleTv.setText("提取码设置");
        ivClose.setVisibility(View.GONE);
        sureTv.setVisibility(View.VISIBLE);
        returnTv.setVisibility(View.VISIBLE);
        layoutTag = 2;
        // Shows the committed mode; the custom input and its tips are visible only in custom mode.
        if (isRandom) {//随机生成提取码
          randomIv.setVisibility(View.VISIBLE);
          customIv.setVisibility(View.GONE);
          inputLayout.setVisibility(View.GONE);
          tipsTv.setVisibility(View.GONE);
        } else {//自定义提取码
          randomIv.setVisibility(View.GONE);
          customIv.setVisibility(View.VISIBLE);
          inputLayout.setVisibility(View.VISIBLE);
          tipsTv.setVisibility(View.VISIBLE);
        }

        break;
      case R.id.create_link_tv:
        //获取链接地址
        getSharePath();
        break;
      case R.id.copy_layout:
        // The first tap on the copy row only requests the link; the text is copied on a later tap,
        // once shareLink is set.
        if (TextUtils.isEmpty(shareLink)) {
          getSharePath();
        } else {
          // Copies the link together with the current code, which after a link has been built is
          // the code returned by the server.
          String string = "链接：" + shareLink + "\n提取码：" + code + "\n复制这段内容后打开浏览器粘贴，操作更方便哦!";
          copyStr(string);
        }
        break;
      case R.id.random_layout:
        customIv.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        tipsTv.setVisibility(View.GONE);
        randomIv.setVisibility(View.VISIBLE);
        // Only the pending choice changes here; nothing is applied until confirm.
        randemCreate = true;
        break;
      case R.id.custom_layout:
        customIv.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.VISIBLE);
        tipsTv.setVisibility(View.VISIBLE);
        randomIv.setVisibility(View.GONE);
        randemCreate = false;
        break;
      case R.id.input_clear_iv://清空输入框
        codeEt.setText("");
        break;
      case R.id.one_day_layout:
        oneDayIv.setVisibility(View.VISIBLE);
        sevenDayIv.setVisibility(View.GONE);
        thirtyDayIv.setVisibility(View.GONE);
        foreverDayIv.setVisibility(View.GONE);
        // Selecting a row just marks its tick and records the pending days; defaultTime is
        // untouched until confirm.
        checkedTime = 1;
        break;
      case R.id.seven_day_layout:
        oneDayIv.setVisibility(View.GONE);
        sevenDayIv.setVisibility(View.VISIBLE);
        thirtyDayIv.setVisibility(View.GONE);
        foreverDayIv.setVisibility(View.GONE);
        checkedTime = 7;
        break;
      case R.id.thirty_day_layout:
        oneDayIv.setVisibility(View.GONE);
        sevenDayIv.setVisibility(View.GONE);
        thirtyDayIv.setVisibility(View.VISIBLE);
        foreverDayIv.setVisibility(View.GONE);
        checkedTime = 30;
        break;
      case R.id.forever_day_layout:
        oneDayIv.setVisibility(View.GONE);
        sevenDayIv.setVisibility(View.GONE);
        thirtyDayIv.setVisibility(View.GONE);
        foreverDayIv.setVisibility(View.VISIBLE);
        checkedTime = -1;
        break;
      case R.id.return_tv://返回按钮
        layoutTag = 0;
        codeMainLayout.setVisibility(View.VISIBLE);
        setTimeLayout.setVisibility(View.GONE);
        returnTv.setVisibility(View.GONE);
        setCodeLayout.setVisibility(View.GONE);
        sureTv.setVisibility(View.GONE);
        ivClose.setVisibility(View.VISIBLE);
        closeInputMethod();
        titleTv.setText("分享");
        break;
      // Confirm is visible only while layoutTag is 1 or 2, so the else branch handles the code
      // panel.
      case R.id.sure_tv:
        if (layoutTag == 1) {
          defaultTime = checkedTime;
          timeTv.setText(defaultTime == -1 ? "永久" : defaultTime + "");
          tianTv.setVisibility(defaultTime == -1 ? View.GONE : View.VISIBLE);
        } else {
          // A failed check below sets isRandom back to true and returns before the panels switch,
          // so the code panel stays open for correction.
          isRandom = randemCreate;
          if (!isRandom) {
            // Custom mode rejects a blank input first, then a length other than 4, then anything
            // that fails isLetterDigit; e.g. "ab1" fails on length and "1234" fails the mixed
            // check.
            if (codeEt.getText().toString().trim().isEmpty()) {
              ToastUtil.toastShort(getActivity(), "请设置提取码");
              isRandom = true;
              return;
            }
            //校验输入的数据是否符合条件

            String str = codeEt.getText().toString().trim();

            if (str.length() != 4) {
              ToastUtil.toastShort(getActivity(), "请设置4位提取码");
              isRandom = true;
              return;
            }
            if (!isLetterDigit(str)) {
              ToastUtil.toastShort(getActivity(), "请输入数字和字母");
              isRandom = true;
              return;
            }
            // Whitespace is trimmed, so " a1b2 " is stored as "a1b2".
            code = codeEt.getText().toString().trim();
            codeTitleTv.setText("自定义提取码");
          } else {
            // In random mode the input and any custom code are cleared.
            codeEt.setText("");
            // An empty code makes the link request ask for a random one, and codeTv is cleared
            // until the server returns the code.
            code = "";
            codeTitleTv.setText("随机生成提取码");
          }

          codeTv.setText(code);
        }
        // Both confirm paths end by returning to the main share panel and hiding the keyboard.
        layoutTag = 0;
        codeMainLayout.setVisibility(View.VISIBLE);
        setTimeLayout.setVisibility(View.GONE);
        setCodeLayout.setVisibility(View.GONE);
        returnTv.setVisibility(View.GONE);
        sureTv.setVisibility(View.GONE);
        ivClose.setVisibility(View.VISIBLE);
        closeInputMethod();
        break;
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    rlTitleOne = (RelativeLayout) view.findViewById(R.id.rl_title_one);
    rlTitleTwo = (RelativeLayout) view.findViewById(R.id.rl_title_two);
    ivClose = (ImageView) view.findViewById(R.id.iv_share_close);
    ivClose1 = (ImageView) view.findViewById(R.id.iv_share_close1);
    ivClose2 = (ImageView) view.findViewById(R.id.iv_share_close2);
    mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    tvShare = (TextView) view.findViewById(R.id.share_sure);
    tabLayout = (TabLayout) view.findViewById(R.id.tb_layout);
    titleTv = (TextView) view.findViewById(R.id.tv_share_file_title);
    returnTv = (TextView) view.findViewById(R.id.return_tv);
    sureTv = (TextView) view.findViewById(R.id.sure_tv);
    returnTv.setOnClickListener(this);
    sureTv.setOnClickListener(this);

    privateLayout = (RelativeLayout) view.findViewById(R.id.private_layout);
    codeMainLayout = (RelativeLayout) view.findViewById(R.id.code_main_layout);
    alidityLayout = (RelativeLayout) view.findViewById(R.id.term_of_validity_layout);
    copyLayout = (RelativeLayout) view.findViewById(R.id.copy_layout);
    timeTv = (TextView) view.findViewById(R.id.time_tv);
    codeTitleTv = (TextView) view.findViewById(R.id.code_title);
    codeTv = (TextView) view.findViewById(R.id.code_tv);
    codeLayout = (RelativeLayout) view.findViewById(R.id.code_layout);
    createLinkTv = (TextView) view.findViewById(R.id.create_link_tv);
    linkTv = (TextView) view.findViewById(R.id.link_tv);
    codeLayout.setOnClickListener(this);
    alidityLayout.setOnClickListener(this);
    copyLayout.setOnClickListener(this);
    createLinkTv.setOnClickListener(this);
    //============================提取码设置
    setCodeLayout = (RelativeLayout) view.findViewById(R.id.set_code_layout);
    inputLayout = (RelativeLayout) view.findViewById(R.id.input_layout);
    randomLayout = (RelativeLayout) view.findViewById(R.id.random_layout);
    randomIv = (ImageView) view.findViewById(R.id.random_iv);
    customLayout = (RelativeLayout) view.findViewById(R.id.custom_layout);
    customIv = (ImageView) view.findViewById(R.id.custom_iv);
    codeEt = (EditText) view.findViewById(R.id.code_et);
    inputClearIv = (ImageView) view.findViewById(R.id.input_clear_iv);
    tipsTv = (TextView) view.findViewById(R.id.tips_tv);
    tianTv = (TextView) view.findViewById(R.id.tian_tv);
    randomLayout.setOnClickListener(this);
    customLayout.setOnClickListener(this);
    inputClearIv.setOnClickListener(this);
    //============================有效期设置
    setTimeLayout = (RelativeLayout) view.findViewById(R.id.set_time_layout);
    oneDayLayout = (RelativeLayout) view.findViewById(R.id.one_day_layout);
    oneDayIv = (ImageView) view.findViewById(R.id.one_day_iv);
    sevenDayLayout = (RelativeLayout) view.findViewById(R.id.seven_day_layout);
    sevenDayIv = (ImageView) view.findViewById(R.id.seven_day_iv);
    thirtyDayLayout = (RelativeLayout) view.findViewById(R.id.thirty_day_layout);
    thirtyDayIv = (ImageView) view.findViewById(R.id.thirty_day_iv);
    foreverDayLayout = (RelativeLayout) view.findViewById(R.id.forever_day_layout);
    foreverDayIv = (ImageView) view.findViewById(R.id.forever_day_iv);
    oneDayLayout.setOnClickListener(this);
    sevenDayLayout.setOnClickListener(this);
    thirtyDayLayout.setOnClickListener(this);
    foreverDayLayout.setOnClickListener(this);
    // The dialog closes only through the three close icons, not through back or a touch outside.
    setCancelable(false);
    // Switching tabs toggles the tree and the link panel; the share button reappears on tab 0 only
    // if users are still selected.
    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(@NonNull TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
          rlTitleOne.setVisibility(View.VISIBLE);
          rlTitleTwo.setVisibility(View.GONE);
          mRecyclerView.setVisibility(View.VISIBLE);
          privateLayout.setVisibility(View.GONE);
          ivClose.setVisibility(View.VISIBLE);
          sureTv.setVisibility(View.GONE);
          returnTv.setVisibility(View.GONE);
          tvShare.setVisibility(selectedNode == null || selectedNode.size() <= 0 ? View.GONE : View.VISIBLE);
        } else {
          rlTitleOne.setVisibility(View.GONE);
          rlTitleTwo.setVisibility(View.VISIBLE);
          mRecyclerView.setVisibility(View.GONE);
          privateLayout.setVisibility(View.VISIBLE);
          tvShare.setVisibility(View.GONE);
          // Keeps the back and confirm buttons if a validity or code sub-panel was open when the
          // user left this tab.
          if (layoutTag == 0) {
            ivClose.setVisibility(View.VISIBLE);
            sureTv.setVisibility(View.GONE);
            returnTv.setVisibility(View.GONE);
          } else {
            ivClose.setVisibility(View.GONE);
            sureTv.setVisibility(View.VISIBLE);
            returnTv.setVisibility(View.VISIBLE);
          }

        }
      }

      @Override
      public void onTabUnselected(@NonNull TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(@NonNull TabLayout.Tab tab) {

      }
    });

    //分类数据
    if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("classify"))) {
      // With no cached classification JSON it is fetched; the tree is built only when the reply is
      // non-empty, otherwise the list stays empty.
      Utils.requestAllClassify(getActivity(), new ResponeCallBackListener() {
        @Override
        public void send(String message) {
          if (!TextUtils.isEmpty(message)) {
            Log.i("tagg", "message" + message);
            Gson gson = new Gson();
            mData = gson.fromJson(message, new TypeToken<List<ClassifyModel>>() {
            }.getType());

            initView();
          }
        }
      });
    } else {
      // The cached JSON is parsed into ClassifyModel items and the tree is built at once.
      Gson gson = new Gson();
      String json = MMKV.defaultMMKV().decodeString("classify");
      mData = gson.fromJson(json, new TypeToken<List<ClassifyModel>>() {
      }.getType());
      initView();
    }

    ivClose.setOnClickListener(v -> {
      dismiss();
    });

    ivClose1.setOnClickListener(v -> {
      dismiss();
    });

    ivClose2.setOnClickListener(v -> {
      dismiss();
    });

    // The share button is visible only while at least one user node is selected.
    tvShare.setOnClickListener(v -> {
      shareTo();
    });
    // Runs after the tree setup so the observers exist before any tree click or link request can
    // trigger the ViewModel.
    initModel();
  }


  /**
   * Joins the selected node ids with commas, e.g. ids "u1" and "u2" give "u1,u2", and hands the
   * result to the listener; with no selection or no listener nothing happens.
   */
  private void shareTo() {
    if (selectedNode != null && selectedNode.size() > 0) {
      StringBuffer stringBuffer = new StringBuffer();

      for (int i = 0; i < selectedNode.size(); i++) {
        stringBuffer.append(selectedNode.get(i).getId());
        if (i != selectedNode.size() - 1) {
          stringBuffer.append(",");
        }
      }
      if (TextUtils.isEmpty(stringBuffer.toString())) return;
      if (mListener != null) {
        mListener.click(stringBuffer.toString());
      }
    }
  }

  /**
   * 获取链接
   */
  private void getSharePath() {
    // The flag is set even when ids is empty and no request is sent.
    sign = "1";
    if (!TextUtils.isEmpty(ids)) {
      Map map = new HashMap();
      map.put("assetId", ids);
      map.put("assetShareUserId", UserInfoManager.getUserId());
      // -1 is sent when the forever row was confirmed.
      map.put("day", defaultTime);
      // Empty in random mode, otherwise the confirmed 4-character custom code.
      map.put("shareCode", code);
      map.put("tenantId", UserInfoManager.getTenantId());
      appViewModel.sharePath(map);
    }
  }

  private void initModel() {
    // Bound to the activity, so the ViewModel and its LiveData are shared with the host activity
    // and outlive this dialog; observers use the view lifecycle so they stop when the view is
    // destroyed.
    appViewModel = ViewModelProviders.of(getActivity()).get(AppViewModel.class);
    // Called before the user-list observer is registered.
    appViewModel.clearClassify();
    appViewModel.getAllClassilyUserResult().observe(getViewLifecycleOwner(), new Observer<Resource<List<ClassifyBean>>>() {
      @Override
      public void onChanged(Resource<List<ClassifyBean>> listResource) {
        if (listResource.status == Status.SUCCESS && listResource.data != null) {
          // Results are attached to mNode and mPosition, which hold whichever group was tapped
          // last; with no tapped group the result is dropped and the progress dialog is left as it
          // is.
          if (mNode == null) {
            return;
          }
          if (listResource.data.size() > 0) {
            List<Node> users = new ArrayList<>();
            for (ClassifyBean bean : listResource.data) {
              // Each user becomes a leaf node whose parent id is the tapped group's id, or "0"
              // when that id is empty.
              Node<ClassifyBean, Node> cnode = new Node<>(bean.getUserId(), mNode == null || TextUtils.isEmpty(mNode.getId()) ? "0" : mNode.getId(), bean.getNickName());
              cnode.setLast(true);
              users.add(cnode);
            }
            // Inserts the users under the tapped row's position; an empty list inserts nothing but
            // still dismisses the progress dialog.
            mAdapter.addData(mPosition, users, 4);
          }
          Utils.dismissWebProgressDialog();
        } else if (listResource.status == Status.ERROR) {
          Utils.dismissWebProgressDialog();
        }
      }
    });
    appViewModel.getSharePath().observe(getViewLifecycleOwner(), shareLinkBeanResource -> {
      // Acts only while a request is pending (sign non-empty), and only the first item of the
      // returned list is used.
      if (shareLinkBeanResource.status == Status.SUCCESS && shareLinkBeanResource.data != null && !TextUtils.isEmpty(sign)) {
        if (shareLinkBeanResource.data.size() > 0) {
          ShareLinkBean shareLinkBean = shareLinkBeanResource.data.get(0);
          copyLayout.setVisibility(View.VISIBLE);
          createLinkTv.setVisibility(View.GONE);

          // The server's code overwrites the local one, so a random code becomes visible here.
          code = shareLinkBean.getShareCode();
          shareLink = "http://share.example/mam/index.html#/downloadpage?pathCode=" + shareLinkBean.getPathCode();

          codeTv.setText(code);
          linkTv.setText("链接:  " + shareLink);

          linkTv.setVisibility(View.VISIBLE);
          // Once a link exists, the validity and code rows stop responding, so the settings sent
          // with it cannot be changed in the dialog.
          codeLayout.setClickable(false);
          alidityLayout.setClickable(false);
          // Clearing the flag means a later redelivery of the same result is ignored.
          sign = "";
        }
      } else if (shareLinkBeanResource.status == Status.ERROR && !TextUtils.isEmpty(sign)) {
        sign = "";
        ToastUtil.toastShort(getActivity(), "获取链接失败");
      }
    });
  }

  private void initView() {
    //线性展示样式
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    mLayoutManager.setAutoMeasureEnabled(true);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.getItemAnimator().setChangeDuration(300);
    mRecyclerView.getItemAnimator().setMoveDuration(300);
    // Any exception while building the adapter is only printed, leaving the tree empty.
    try {
      mAdapter = new RecyclerViewAdapter(mRecyclerView, getActivity(), dataList, 1, R.mipmap.icon_arrow_down, R.mipmap.icon_list_arrow);
      mAdapter.setSelectLeaf(selectLeaf);
      mAdapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
        @Override
        public void onClick(Node node, int position) {
          //增加子节点

          mPosition = position;
          mNode = node;
          // A group node's checked flag marks that its users have been requested, so tapping the
          // same group again sends no second request.
          if (!node.getLast()) {
            if (!node.isChecked()) {
              node.setChecked(true);
              HashMap<String, Object> params = new HashMap<>();
              params.put("nickName", "");
              params.put("roleId", "");
              params.put("tenantId", UserInfoManager.getTenantId());
              List<String> groupIds = new ArrayList<>();
              groupIds.add(node.getId());
              params.put("groupIds", groupIds);
              appViewModel.getAllUserByGroup(params);
            }
          } else {
            // Leaf nodes toggle their selection, and the selection list is then read back from the
            // adapter.
            node.setChecked(!node.isChecked());
            //刷新节点
            mAdapter.notifyItemChanged(position);
            selectedNode = mAdapter.getSelectedNode();
            if (selectedNode.size() > 0) {
              // The share button slides up from one own-height below when the first user is
              // selected and slides down out when the last one is cleared; the visibility checks
              // prevent replaying the animation on each tap.
              if (tvShare.getVisibility() == View.GONE) {
                // 从自身底部滑入
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                animation.setDuration(500);
                tvShare.startAnimation(animation);
                tvShare.setVisibility(View.VISIBLE);
              }
            } else {
              if (tvShare.getVisibility() == View.VISIBLE) {
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                animation.setDuration(500);
                tvShare.startAnimation(animation);
                tvShare.setVisibility(View.GONE);
              }
            }
          }
        }


      });
      mRecyclerView.setAdapter(mAdapter);
      refreshData();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * 插入数据
   */
  private void refreshData() {
    // Rebuilds the flat node list from mData, one node per model with its id, parent id and name;
    // when mData is null the list is cleared and the adapter is not updated.
    if (dataList != null) {
      dataList.clear();
    }
    if (mData != null) {
      for (ClassifyModel classifyModel : mData) {
        Node<ClassifyModel, Node> node = new Node<>(classifyModel.getmId(),
                classifyModel.getmParentId(), classifyModel.getmName());
        dataList.add(node);
      }
      mAdapter.addDataAll(dataList, 1);
    }
  }

  /**
   * 根据当前时间生成标识
   */
  private String buildTransaction(final String type) {
    // Appends the current time in milliseconds to type, or uses the time alone when type is null;
    // e.g. "img" at 1000 ms gives "img1000".
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
            + System.currentTimeMillis();
  }

  @Override
  public void show(@NonNull FragmentManager manager, String tag) {
    // Any exception during show is printed rather than thrown, so the dialog may silently not
    // appear.
    try {
      androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
      // Removes this same instance from the manager before showing it, so an instance that is
      // still added can be shown again.
      ft.remove(this);
      ft.commit();
      super.show(manager, tag);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public interface sendToClickListener {
    void click(String id);
  }

  /**
   * The listener receives the comma-joined id string built by shareTo.
   */
  public void sendToBottomClickListener(sendToClickListener listener) {
    this.mListener = listener;
  }


  /**
   * 将内容复制到剪切版
   */
  private void copyStr(String copyText) {
    try {
      // Any failure while copying, such as a missing context, shows the failure toast instead of
      // throwing.
      ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clipData = ClipData.newPlainText("Label", copyText);
      clipboardManager.setPrimaryClip(clipData);
      ToastUtil.toastShort(getActivity(), "复制成功");
    } catch (Exception e) {
      ToastUtil.toastShort(getActivity(), "复制失败");
    }

  }


  /**
   * 判断字符串是否由字母和数字组成
   */
  public boolean isLetterDigit(String str) {
    boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
    boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
    // True only if the string has at least one digit and at least one letter and consists only of
    // ASCII letters and digits: "ab12" passes, "1234" and "abcd" fail, and "ab1!" fails the
    // pattern.
    for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
      if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
        isDigit = true;
      }
      if (Character.isLetter(str.charAt(i))) {   //用char包装类中的判断字母的方法判断每一个字符
        isLetter = true;
      }
    }
    boolean isRight = isDigit && isLetter && str.matches("^[a-zA-Z0-9]+$");

    return isRight;
  }


  /**
   * 关闭输入法
   */
  private void closeInputMethod() {
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Hides the keyboard through the code input's window token only while the input method reports
    // itself active.
    boolean isOpen = imm.isActive();
    if (isOpen) {
      imm.hideSoftInputFromWindow(codeEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软键盘
    }
  }

}
