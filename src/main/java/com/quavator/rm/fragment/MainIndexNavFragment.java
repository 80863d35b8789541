/*
 * Shows one paged list of to-do or done items on the home screen, picked by the type and navType
 * arguments, and opens a tapped row in WebViewActivity. onViewCreated binds the views, sets the
 * refresh and load-more listeners, builds the adapter for the type in initAdapter, then calls
 * requestListData for the first page. requestListData builds the address and JSON body for the
 * type and navType and sends it through NetworkUtil with a tenantId header. Its callback parses
 * the matching bean, moves page_no forward, fills the list field and adapter, and posts
 * RefreshIndexNav with the total. Between onViewCreated and onDestroyView the fragment is
 * registered on EventBus, so a RefreshIndexDataWithPosition whose request equals mPosition + 10000
 * reloads the list from the first page.
 */
package com.quavator.rm.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quavator.rm.Bean.BaseTaskDataBean;
import com.quavator.rm.Bean.H5ParamBean;
import com.quavator.rm.Bean.IdParam;
import com.quavator.rm.Bean.MeetingBean;
import com.quavator.rm.Bean.NoticeBean;
import com.quavator.rm.Bean.QmtArticles;
import com.quavator.rm.Bean.ReportingQuestionBean;
import com.quavator.rm.Bean.SZTaskBean;
import com.quavator.rm.Bean.SubjectTopicBean;
import com.quavator.rm.Bean.TaskBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.MainIndexNavArticleAdapter;
import com.quavator.rm.adapter.MainIndexNavInformAdapter;
import com.quavator.rm.adapter.MainIndexNavMeetingAdapter;
import com.quavator.rm.adapter.MainIndexNavTaskAdapter;
import com.quavator.rm.adapter.MainIndexReportingQuestionAdapter;
import com.quavator.rm.adapter.MainIndexSubjectTopicAdapter;
import com.quavator.rm.event.RefreshIndexDataWithPosition;
import com.quavator.rm.event.RefreshIndexNav;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.util.DateTimeUtil;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves a single list. The type set at creation decides which adapter and list
 * field below are used; the others stay null or empty for the fragment's lifetime.
 */
public class MainIndexNavFragment extends BaseFragment{
    /**
     * 导航类型（0，待办；2，已办）
     */
    private int navType;

    /**
     * 任务类型
     */
    private int type;
    /**
     * Tab position from the arguments. It goes into each RefreshIndexNav and, plus 10000, is the
     * request code for WebViewActivity. So position 3 opens pages with request code 10003 and
     * reloads when a RefreshIndexDataWithPosition carries 10003.
     */
    private int mPosition;
    /**
     * Detail page address from the arguments. When it is empty or the literal text null, the
     * notice, meeting, task and reporting-question click handlers do nothing, and the article and
     * subject-topic handlers use fixed addresses instead.
     */
    private String webUrl;

    /**
     * initAdapter creates only the adapter for the current type, and the response handlers call
     * setData on that same adapter, so type must not change after initAdapter runs.
     */
    private MainIndexNavTaskAdapter taskAdapter;
    private MainIndexNavMeetingAdapter meetingAdapter;
    private MainIndexNavInformAdapter informAdapter;
    private MainIndexNavArticleAdapter articleAdapter;
    private MainIndexReportingQuestionAdapter reportingQuestionAdapter;
    private MainIndexSubjectTopicAdapter subjectTopicAdapter;

    /**
     * Page cursor shared by every list kind. 0 means nothing has loaded yet or a reload was asked
     * for. JSON-body requests turn 0 into 1 and send it unchanged, while path-style and
     * subject-topic requests send page_no + 1. Each successful response that is not the last page
     * adds 1.
     */
    private int page_no = 0;
    /**
     * Page length for every request except the subject-topic one, which hard-codes 10. The
     * end-of-list tests also use it against the server total.
     */
    private int page_size = 10;

    private RecyclerView rvIndexNav;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llEmpty;
    ImageView ivRefreshView;

    /**
     * 列表请求方式（1或2），传给 getWithHeader1
     */
    private int requestListType = 1;

    /**
     * 任务列表
     */
    private List<BaseTaskDataBean> taskListData = new ArrayList<>();
    /**
     * 会议通知
     */
    private List<MeetingBean.DataBean> meetingListData = new ArrayList<>();
    /**
     * 内部通知
     */
    private List<NoticeBean.DataBean> noticeListData = new ArrayList<>();
    /**
     * 稿件
     */
    private List<QmtArticles.DataBeanX.DataBean> articleListData = new ArrayList<>();

    /**
     * 拟题
     */
    private List<ReportingQuestionBean.DataBean.RecordsBean> reportingQuestionListData = new ArrayList<>();

    /**
     * Subject-topic rows. On a first load this field is pointed at the response's own records
     * list, so later load-more appends go into that list.
     */
    private List<SubjectTopicBean.DataBean.RecordsBean> subjectTopicListData = new ArrayList<>();

    public MainIndexNavFragment() {
        // Required empty public constructor
    }

    /**
     *
     * @param navType 导航类型（0，待办；2，已办）
     * @param type 任务类型
     * @param pos 位置，用于匹配刷新事件
     * @param url 要打开的详情页地址
     */
    public static MainIndexNavFragment newInstance(int navType, int type, int pos, String url) {
        // onCreate reads back exactly these keys. If a key is renamed on only one side, the field
        // keeps its default: 0 for the ints, null for webUrl.
        Bundle args = new Bundle();
        args.putInt("navType", navType);
        args.putInt("type", type);
        args.putInt("pos", pos);
        args.putString("webUrl", url);
        MainIndexNavFragment fragment = new MainIndexNavFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are copied into fields before onViewCreated, because initAdapter and the
        // first request depend on type, navType and webUrl. With no arguments type stays 0, which
        // matches no case, so no adapter is created.
        if (getArguments() != null) {
            navType = getArguments().getInt("navType");
            type = getArguments().getInt("type");
            WgLog.i("hyyyyy","type:" + type);
            mPosition = getArguments().getInt("pos");
            webUrl = getArguments().getString("webUrl");
            WgLog.i("MainIndexNavFragment","MainIndexNavFragment.onCreate(MainIndexNavFragment.java:62):navType=" + navType + "type=" + type + "webUrl:" + webUrl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_index_nav,container,false);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration pairs with the unregister in onDestroyView, so the subscriber exists
        // only while the view does. EventBus throws if an object registers twice, and the pairing
        // keeps that from happening when the view is recreated.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        rvIndexNav = view.findViewById(R.id.rv_main_index_nav);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        llEmpty = view.findViewById(R.id.ll_empty_view);
        ivRefreshView = view.findViewById(R.id.iv_refresh_view);
        // The cast needs the refresh image's parent to be a LinearLayout; otherwise it throws
        // ClassCastException. The 63 dp top margin and horizontal centring place the image inside
        // the empty view.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ivRefreshView.getLayoutParams();
        layoutParams.setMargins(0, Utils.dp2px(63.0F),0,0);
        ivRefreshView.setLayoutParams(layoutParams);
        llEmpty.setGravity(Gravity.CENTER_HORIZONTAL);

        // Pull-to-refresh reloads the first page: requestListData(true, false) resets page_no and
        // turns load-more back on before sending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestListData(true, false);
            }
        });
        // A transparent divider drawable adds vertical space between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_recycle_transparent_16px));
        rvIndexNav.addItemDecoration(dividerItemDecoration);
        // Load-more asks for the page now in page_no, which the previous successful response has
        // already moved forward.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestListData(false, true);
            }
        });
        rvIndexNav.setLayoutManager(new LinearLayoutManager(getContext()));
        // initAdapter must run before the first request, because the response callback calls
        // setData on the adapter built here.
        initAdapter();
        // First load: neither flag is set, so the response replaces the list and posts
        // RefreshIndexNav but calls neither finishRefresh nor finishLoadMore.
        requestListData(false, false);
    }

    private void initAdapter(){
        // Each branch builds one adapter and a click listener that reads its own list field by
        // position. Several type values share a branch, and a type with no case leaves the
        // RecyclerView without an adapter.
        switch (type){
            case 1://通知
            case 112:
                informAdapter = new MainIndexNavInformAdapter(getActivity(), navType);
                informAdapter.OnAdapterItemClickListener(new MainIndexNavInformAdapter.OnAdapterClickListener() {
                    @Override
                    public void onClick(int position) {
                        // The notice id is wrapped in an IdParam and serialised to JSON, then
                        // passed with webUrl. The page's result comes back under request code
                        // mPosition + 10000.
                        if(!TextUtils.isEmpty(webUrl) && !"null".equals(webUrl)){
                            WebViewActivity.startForResule(getActivity(),
                                    webUrl,
                                    new Gson().toJson(new IdParam(noticeListData.get(position).getNid() + "")),
                                    mPosition + 10000);
                        }
                    }
                });
                rvIndexNav.setAdapter(informAdapter);
                break;
            case 2://会议通知
            case 113:
                meetingAdapter = new MainIndexNavMeetingAdapter(getActivity(), navType);
                meetingAdapter.OnAdapterItemClickListener(new MainIndexNavMeetingAdapter.OnAdapterClickListener() {
                    @Override
                    public void onClick(int position) {
                        if(!TextUtils.isEmpty(webUrl) && !"null".equals(webUrl)){
                            WebViewActivity.startForResule(getActivity(),
                                    webUrl,
                                    new Gson().toJson(new IdParam(meetingListData.get(position).getMid() + "")),
                                    mPosition + 10000);
                        }
                    }
                });
                rvIndexNav.setAdapter(meetingAdapter);
                break;
            case 104:
            case 17:
            case 3://任务列表
                taskAdapter = new MainIndexNavTaskAdapter(getActivity(), navType);
                taskAdapter.OnAdapterItemClickListener(new MainIndexNavTaskAdapter.OnAdapterClickListener() {
                    @Override
                    public void onClick(int position) {
                        if(!TextUtils.isEmpty(webUrl) && !"null".equals(webUrl)){
                            // taskListData holds BaseTaskDataBean, so rows can be of either bean
                            // type. The SZTaskBean path also puts the id and process id in the
                            // query string; for example, id 7 and process p1 give
                            // webUrl?id=7&proid=p1.
                            if(taskListData.get(position) instanceof SZTaskBean.DataBean){
                                SZTaskBean.DataBean dataBean = (SZTaskBean.DataBean)taskListData.get(position);
                                String url = webUrl + "?id=" + dataBean.getId() + "&proid=" + dataBean.getProcessId();
                                WebViewActivity.startForResule(getActivity(),
                                        url,
                                        new Gson().toJson(new IdParam(dataBean.getId() + "", dataBean.getProcessId())),
                                        mPosition + 10000);
                            }else {
                                // Any row that is not an SZTaskBean.DataBean is cast to
                                // TaskBean.DataBean, so any other BaseTaskDataBean subtype here
                                // would throw ClassCastException.
                                TaskBean.DataBean dataBean = (TaskBean.DataBean)taskListData.get(position);
                                WebViewActivity.startForResule(getActivity(),
                                        webUrl,
                                        new Gson().toJson(new IdParam(dataBean.getT_id() + "")),
                                        mPosition + 10000);
                            }
                        }
                    }
                });
                rvIndexNav.setAdapter(taskAdapter);
                break;
            case 109://签到稿件
            case 110:
            case 8://稿件
                articleAdapter = new MainIndexNavArticleAdapter(getActivity(), navType);
                articleAdapter.OnAdapterItemClickListener(new MainIndexNavArticleAdapter.OnAdapterClickListener() {
                    @Override
                    public void onClick(int position) {
                        // A tap at a position past the end of the list is ignored instead of
                        // throwing IndexOutOfBoundsException.
                        if(position >= articleListData.size())
                            return;
                        H5ParamBean paramBean = new H5ParamBean(null, articleListData.get(position).getStoryId(), "2" );
                        String condition = "todoApproval";
                        if(navType == 2){
                            condition = "alreadyApproval";
                        }
                        if(!TextUtils.isEmpty(webUrl) && !"null".equals(webUrl)){
                            String url = "";
                            url = webUrl + "?pageType=2&approveStatus=1&condition=" + condition + "&storyId=" + articleListData.get(position).getStoryId();
                            WgLog.i("openWebUrl:" + url);
                            WebViewActivity.startForResule(getActivity(),
                                    url,
                                    new Gson().toJson(paramBean), mPosition + 10000);
                        }else {
                            // Without a usable webUrl, the same query is appended to a fixed
                            // address, so article rows always open a page.
                            String url = "http://h5.example/miniApp/#/storyDetail?pageType=2&approveStatus=1&condition=" + condition + "&storyId=" + articleListData.get(position).getStoryId();
                            WebViewActivity.startForResule(getActivity(),
                                    url,
                                    new Gson().toJson(paramBean), mPosition + 10000);
                        }
                    }
                });
                rvIndexNav.setAdapter(articleAdapter);
                break;
            case 108://拟题
                reportingQuestionAdapter = new MainIndexReportingQuestionAdapter(getActivity(), navType);
                // The reporting-question id goes into the query as submittedTopicId, and, together
                // with the process id, into the IdParam JSON.
                reportingQuestionAdapter.OnAdapterItemClickListener(position -> {
                    if(!TextUtils.isEmpty(webUrl) && !"null".equals(webUrl)){
                        String url = webUrl + "?submittedTopicId=" + reportingQuestionListData.get(position).getId();
                        WebViewActivity.startForResule(getActivity(), url, new Gson().toJson(new IdParam(reportingQuestionListData.get(position).getId(), reportingQuestionListData.get(position).getProcessId())), mPosition + 10000);
                    }
                });
                rvIndexNav.setAdapter(reportingQuestionAdapter);
                break;
            case 9://选题
                subjectTopicAdapter = new MainIndexSubjectTopicAdapter(getActivity(), navType);
                subjectTopicAdapter.OnAdapterItemClickListener(position -> {
                    // Subject-topic rows send only the id. If webUrl is unusable, a fixed page
                    // address is used instead.
                    if(!TextUtils.isEmpty(webUrl) && !"null".equals(webUrl)){
                        WebViewActivity.startForResule(getActivity(), webUrl, new Gson().toJson(new IdParam(subjectTopicListData.get(position).getId())), mPosition + 10000);
                    }else {
                        String url = "http://web.example/app_static_page/app/zsrm/index.html#/reportDetail2";
                        WebViewActivity.startForResule(getActivity(), url, new Gson().toJson(new IdParam(subjectTopicListData.get(position).getId())), mPosition + 10000);
                    }

                });
                rvIndexNav.setAdapter(subjectTopicAdapter);
                break;

        }
    }


    /**
     * Builds and sends one list request for the current type and navType. isRefresh marks a
     * pull-to-refresh and isLoadMore a next-page load; both false means a first load. The to-do
     * subject-topic list is handed to requestSubjectTopicList and returns early. Every other
     * branch shares the request and response handling below.
     */
    private void requestListData(boolean isRefresh, boolean isLoadMore){
        // A refresh restarts paging and clears any no-more-data state left by an earlier last
        // page, so load-more works again.
        if(isRefresh){
            page_no = 0;
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        }
        StringBuffer urlBuffer = new StringBuffer();
        // The JSON body stays empty for path-style addresses. requestListType is passed to
        // getWithHeader1 with it: the branches that fill the body set 2, and the address-only
        // branches set 1.
        JSONObject object = new JSONObject();
        if(navType == 0) {//待办
            switch (type) {
                case 3://任务列表
                case 104:
                case 17:
                    if ("8".equals("8")) {
                        // This endpoint counts pages from 1, so an initial 0 becomes 1 and is sent
                        // unchanged. statusList asks for the status values 1 and 3.
                        if (page_no == 0)
                            page_no = 1;
                        urlBuffer.append("http://api.example/shuozMini/topicPlan/mission/query-all-by-param");
                        try {
                            object.put("executorId", UserInfoManager.getQmtUserId());
                            object.put("current", page_no);
                            object.put("size", page_size);
                            JSONArray statusList = new JSONArray();
                            statusList.put(1);
                            statusList.put(3);
                            object.put("statusList",statusList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestListType = 2;
                    } else {
                        urlBuffer.append("http://api.example/CommandSystem/task/queryTaskList?");
                        urlBuffer.append("currentUserId=" + UserInfoManager.getUserId() + "&");
                        urlBuffer.append("isNew=1&");
                        urlBuffer.append("page_no=" + (page_no + 1) + "&");
                        urlBuffer.append("page_size=" + page_size);
                        requestListType = 1;
                    }
                    break;
                case 113:
                case 2://会议通知
                    requestListType = 1;
                    urlBuffer.append("http://api.example/zsrm/meeting/find-unread/");
                    urlBuffer.append(UserInfoManager.getUserId());
                    // Page number and size are path segments. page_no + 1 turns the cursor into
                    // the page sent, so a fresh list asks for page 1.
                    urlBuffer.append("/" + (page_no + 1));
                    urlBuffer.append("/" + page_size);
                    break;
                case 112:
                case 1://通知
                    requestListType = 1;
                    urlBuffer.append("http://api.example/zsrm/notice/find-unread/");
                    urlBuffer.append(UserInfoManager.getUserId());
                    urlBuffer.append("/" + (page_no + 1));
                    urlBuffer.append("/" + page_size);
                    break;
                case 110:
                case 109://签到稿件
                case 8://稿件
                    if (page_no == 0)
                        page_no = 1;
                    urlBuffer.append("http://api.example/shuozMini/manuscript/mixSprint/storyInfoList");
                    try {
                        object.put("approveStatus", "");
                        object.put("condition", "todoApproval");
                        object.put("keyword", "");
                        object.put("location", type == 109 ? "checkin" : "workspace");
                        object.put("pageNum", page_no);
                        object.put("pageSize", page_size);
                        object.put("publishStatus", "");
                        object.put("storyType", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    requestListType = 2;
                    break;
                case 108://拟题
                    // In the to-do tab, reporting questions are filtered with searchAudit; the
                    // done tab filters by creatorId instead.
                    if (page_no == 0)
                        page_no = 1;
                    requestListType = 2;
                    urlBuffer.append("http://api.example/shuozMini/topicPlan/submittedTopic/query-web-by-param");
                    try {
                        object.put("current", page_no);
                        object.put("size", page_size);
                        object.put("searchAudit", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Subject topics use a different POST call with their own body. This branch passes
                // on the address and both flags and skips the shared request below.
                case 9://选题
                    requestListType = 1;
                    urlBuffer.append("http://api.example/zsrm/rongce/subjectTopicList");
                    String url = urlBuffer.toString();
                    requestSubjectTopicList(url, isRefresh, isLoadMore);
                    return;
            }
        }else if(navType == 2){//已办
            switch (type) {
                case 3://任务列表
                case 104:
                case 17:
                    if ("8".equals("8")) {
                        if (page_no == 0)
                            page_no = 1;
                        urlBuffer.append("http://api.example/shuozMini/topicPlan/mission/query-all-by-param");
                        try {
                            object.put("executorId", UserInfoManager.getQmtUserId());
                            object.put("current", page_no);
                            object.put("size", page_size);
                            object.put("status", 3);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestListType = 2;
                    } else {
                        requestListType = 1;
                        urlBuffer.append("http://api.example/CommandSystem/task/queryTaskList?");
                        urlBuffer.append("currentUserId=" + UserInfoManager.getUserId() + "&");
                        urlBuffer.append("taskCreator=" + UserInfoManager.getUserId() + "&");
                        urlBuffer.append("page_no=" + (page_no + 1) + "&");
                        urlBuffer.append("page_size=" + page_size + "&");
                        //当前日期
                        String dateStr = DateTimeUtil.formatDate_yyyy_MM_dd(DateTimeUtil.currentTimeMillis());
                        urlBuffer.append("etime=" + dateStr + "&");
                        urlBuffer.append("stime=" + DateTimeUtil.getFrontMounthDate(dateStr));
                    }
                    break;
                case 113:
                case 2://会议通知
                    requestListType = 1;
                    urlBuffer.append("http://api.example/zsrm/meeting/find-by-creatorId/");
                    urlBuffer.append(UserInfoManager.getUserId());
                    urlBuffer.append("/" + (page_no + 1));
                    urlBuffer.append("/" + page_size);
                    break;
                case 112:
                case 1://通知
                    requestListType = 1;
                    urlBuffer.append("http://api.example/zsrm/notice/find-by-creatorId/");
                    urlBuffer.append(UserInfoManager.getUserId());
                    urlBuffer.append("/" + (page_no + 1));
                    urlBuffer.append("/" + page_size);
                    break;
                case 110:
                case 109://签到稿件
                case 8://稿件
                    if (page_no == 0)
                        page_no = 1;
                    urlBuffer.append("http://api.example/shuozMini/manuscript/mixSprint/storyInfoList");
                    try {
                        object.put("approveStatus", "");
                        object.put("condition", "alreadySubmit");
                        object.put("keyword", "");
                        object.put("location", type == 109 ? "checkin" : "workspace");
                        object.put("pageNum", page_no);
                        object.put("pageSize", page_size);
                        object.put("publishStatus", "");
                        object.put("storyType", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    requestListType = 2;
                    break;
                case 108://拟题
                    if (page_no == 0)
                        page_no = 1;
                    requestListType = 2;
                    urlBuffer.append("http://api.example/shuozMini/topicPlan/submittedTopic/query-web-by-param");
                    try {
                        object.put("current", page_no);
                        object.put("size", page_size);
                        object.put("creatorId", UserInfoManager.getQmtUserId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // Every shared request carries the tenant id as a header.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("tenantId", String.valueOf(UserInfoManager.getTenantId()));
        String url = urlBuffer.toString();
        // The callback uses the isRefresh and isLoadMore values from this call, and the page_no
        // field as it stands when the response arrives.
        NetworkUtil.getInstance().getWithHeader1(url, headerMap, object, requestListType, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                // A non-empty body is parsed into the bean for the current type. An empty body
                // takes the else branch at the end, which handles it like an error.
                if(!TextUtils.isEmpty(result)){
                    switch (type) {
                        case 3:
                        case 104:
                        case 17:
                            if ("8".equals("8")) {
                                SZTaskBean bean = GsonUtil.gson2Bean(result,SZTaskBean.class);
                                if(bean != null && bean.getData() != null){
                                    int total = bean.getTotal();
                                    // Trace with total 25 and page_size 10: the first load sends
                                    // page 1, and 25 > 10, so page_no becomes 2. Load-more sends
                                    // 2, and 25 > 20, so page_no becomes 3. The next load sends 3,
                                    // and 25 <= 30 ends paging.
                                    if (total <= page_no * page_size) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        page_no += 1;
                                    }

                                    // A next page is appended to the existing rows and ends with
                                    // return, so it neither posts RefreshIndexNav nor updates the
                                    // empty view.
                                    if(isLoadMore){
                                        if(taskListData == null)
                                            return;
                                        taskListData.addAll(bean.getData());
                                        taskAdapter.setData(taskListData);
                                        refreshLayout.finishLoadMore();
                                        WgLog.i("MainIndexNavFragment","MainIndexNavFragment.success(MainIndexNavFragment.java:218):==========");
                                        return;
                                    }else {
                                        // A first load or refresh replaces the rows in place with
                                        // clear and addAll, and announces this position's total
                                        // through RefreshIndexNav.
                                        if(isRefresh)
                                            refreshLayout.finishRefresh();
                                        RefreshIndexNav refreshIndexNav = new RefreshIndexNav(mPosition, total);
                                        org.greenrobot.eventbus.EventBus.getDefault().post(refreshIndexNav);
                                        List<SZTaskBean.DataBean> dataList = bean.getData();
                                        taskListData.clear();
                                        taskListData.addAll(dataList);
                                        taskAdapter.setData(taskListData);
                                    }
                                    showEmptyView(taskListData.size() == 0);
                                }
                                return;
                            }
                            TaskBean taskBean = GsonUtil.gson2Bean(result, TaskBean.class);
                            if(taskBean != null && taskBean.getData() != null){
                                // This end test uses the page number and page size the server
                                // returns, not page_no.
                                if(taskBean.getPageinfo() != null && taskBean.getPageinfo().getTotal() <= taskBean.getPageinfo().getPage_num() * taskBean.getPageinfo().getPage_size()){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }else{
                                    page_no += 1;
                                }

                                if(isLoadMore){
                                    if(taskListData == null)
                                        return;
                                    taskListData.addAll(taskBean.getData());
                                    taskAdapter.setData(taskListData);
                                    refreshLayout.finishLoadMore();
                                    WgLog.i("MainIndexNavFragment","MainIndexNavFragment.success(MainIndexNavFragment.java:218):==========");
                                    return;
                                }else {
                                    if(isRefresh)
                                        refreshLayout.finishRefresh();

                                    RefreshIndexNav refreshIndexNav = new RefreshIndexNav(mPosition, taskBean.getPageinfo() != null? taskBean.getPageinfo().getTotal():0);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(refreshIndexNav);
                                    List<TaskBean.DataBean> dataList = taskBean.getData();
                                    taskListData.clear();
                                    taskListData.addAll(dataList);
                                    taskAdapter.setData(taskListData);
                                }
                                showEmptyView(taskListData.size() == 0);

                            }
                            break;
                        case 2://会议通知
                        case 113:
                            MeetingBean meetingBean = GsonUtil.gson2Bean(result, MeetingBean.class);
                            if(meetingBean != null && meetingBean.getData() != null){
                                // The total arrives as text. Integer.parseInt throws
                                // NumberFormatException if the value is null or not numeric.
                                int total = Integer.parseInt(meetingBean.getTotal());

                                // page_no is still 0 on the first response here, because the
                                // request sent page_no + 1. With total 25, the first response only
                                // moves page_no to 1.
                                if(total <= page_no * page_size){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }else{
                                    page_no += 1;
                                }

                                if(isLoadMore){
                                    meetingListData.addAll(meetingBean.getData());
                                    meetingAdapter.setData(meetingListData);
                                    refreshLayout.finishLoadMore();
                                    WgLog.i("MainIndexNavFragment","MainIndexNavFragment.success(MainIndexNavFragment.java:218):==========");
                                    return;
                                }else {
                                    if(isRefresh)
                                        refreshLayout.finishRefresh();

                                    RefreshIndexNav refreshIndexNav = new RefreshIndexNav(mPosition, total);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(refreshIndexNav);
                                    // The field is pointed at the response's list rather than
                                    // cleared, so later load-more appends go into that list.
                                    meetingListData = meetingBean.getData();
                                    meetingAdapter.setData(meetingListData);
                                }
                                showEmptyView(meetingListData.size() == 0);
                            }
                            break;
                        case 1://通知
                        case 112:
                            NoticeBean noticeBean = GsonUtil.gson2Bean(result, NoticeBean.class);
                            if(noticeBean != null && noticeBean.getData() != null){
                                int total = Integer.parseInt(noticeBean.getTotal());
                                if(total <= page_no * page_size){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }else{
                                    page_no += 1;
                                }

                                if(isLoadMore){
                                    noticeListData.addAll(noticeBean.getData());
                                    informAdapter.setData(noticeListData);
                                    refreshLayout.finishLoadMore();
                                    WgLog.i("MainIndexNavFragment","MainIndexNavFragment.success(MainIndexNavFragment.java:218):==========");
                                    return;
                                }else {
                                    if(isRefresh)
                                        refreshLayout.finishRefresh();
                                    RefreshIndexNav refreshIndexNav = new RefreshIndexNav(mPosition, total);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(refreshIndexNav);
                                    // As with meetings, the notice field now refers to the
                                    // response's list, and later pages are appended to it.
                                    noticeListData = noticeBean.getData();
                                    informAdapter.setData(noticeListData);
                                }
                                showEmptyView(noticeListData.size() == 0);
                            }
                            break;
                        case 109://签到稿件
                        case 110:
                        case 8://稿件
                            QmtArticles articles = GsonUtil.gson2Bean(result, QmtArticles.class);
                            QmtArticles.DataBeanX data = null;
                            // The article payload wraps its rows in the first element of data. If
                            // the wrapper is empty or missing, data stays null and nothing
                            // changes, not even the refresh indicator.
                            if(articles != null && articles.getData() != null && articles.getData().size() > 0){
                                 data = articles.getData().get(0);
                            }

                            if(data != null && data.getData() != null){
                                // Paging ends when a page comes back shorter than page_size. A
                                // full page still moves page_no forward, even when it holds the
                                // last rows.
                                if(data.getData().size() < page_size){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }else{
                                    page_no += 1;
                                }
                                if(isLoadMore){
                                    articleListData.addAll(data.getData());
                                    articleAdapter.setData(articleListData);
                                    refreshLayout.finishLoadMore();
                                    WgLog.i("MainIndexNavFragment","MainIndexNavFragment.success(MainIndexNavFragment.java:218):==========");
                                    return;
                                }else {
                                    if(isRefresh)
                                        refreshLayout.finishRefresh();
                                    // The article total is text: an empty value counts as 0, and
                                    // anything else is parsed with Integer.valueOf.
                                    RefreshIndexNav refreshIndexNav = new RefreshIndexNav(mPosition, TextUtils.isEmpty(data.getTotal()) ? 0 : Integer.valueOf(data.getTotal()));
                                    org.greenrobot.eventbus.EventBus.getDefault().post(refreshIndexNav);
                                    articleListData = data.getData();
                                    articleAdapter.setData(articleListData);
                                }
                                showEmptyView(articleListData.size() == 0);
                            }
                            break;
                        case 108://拟题
                            ReportingQuestionBean questionBean = GsonUtil.gson2Bean(result,ReportingQuestionBean.class);
                            // A failed parse gives total 0. That still reaches the shared block
                            // below, which posts a zero count.
                            int total = questionBean == null ? 0: questionBean.getTotal();
                            if(questionBean != null && questionBean.getData() != null && questionBean.getData().size() > 0 && questionBean.getData().get(0) != null){
                                // Rows are used only when the first data element reports a size
                                // above 0. Otherwise, even a load-more falls through to the shared
                                // block.
                                if(questionBean.getData().get(0).getSize() > 0){
                                    // Load-more runs its own end test, appends the records and
                                    // returns before the shared block.
                                    if(isLoadMore){
                                        if(total <= page_no * page_size){
                                            refreshLayout.finishLoadMoreWithNoMoreData();
                                        }else{
                                            page_no += 1;
                                        }
                                        reportingQuestionListData.addAll(questionBean.getData().get(0).getRecords());
                                        reportingQuestionAdapter.setData(reportingQuestionListData);
                                        refreshLayout.finishLoadMore();
                                        WgLog.i("MainIndexNavFragment","MainIndexNavFragment.success(MainIndexNavFragment.java:218):==========");
                                        return;
                                    }else {
                                        if(isRefresh)
                                            refreshLayout.finishRefresh();
                                        // 重新加载第一页时替换旧数据
                                        reportingQuestionListData.clear();
                                        reportingQuestionListData.addAll(questionBean.getData().get(0).getRecords());
                                        reportingQuestionAdapter.setData(reportingQuestionListData);
                                    }
                                }
                            }

                            // Reached by first loads, refreshes, and load-mores that had no usable
                            // rows. It runs the end test, posts the total, ends the refresh and
                            // sets the empty view, so after a first load page_no moves forward
                            // here.
                            if(total <= page_no * page_size){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }else{
                                page_no += 1;
                            }
                            RefreshIndexNav refreshIndexNav = new RefreshIndexNav(mPosition, total);
                            org.greenrobot.eventbus.EventBus.getDefault().post(refreshIndexNav);
                            if(isRefresh)
                                refreshLayout.finishRefresh();
                            showEmptyView(reportingQuestionListData.size() == 0);
                            break;
                    }
                }else {
                    // An empty body on load-more turns load-more off until a refresh or a matching
                    // RefreshIndexDataWithPosition turns it back on. On a first load, an empty
                    // body changes nothing.
                    if(isLoadMore){
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishLoadMore();
                    }
                    if(isRefresh){
                        refreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void error(String error) {
                // Failures are handled like an empty body: the list and page_no keep their
                // previous values.
                if(isLoadMore){
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMore();
                }
                if(isRefresh){
                    refreshLayout.finishRefresh();
                }
            }
        });
    }


    /**
     * Requests subject topics with postJson instead of getWithHeader1. It shares page_no,
     * refreshLayout and the empty view with requestListData, and its callback splits first load,
     * refresh and load-more the same way.
     */
    private void requestSubjectTopicList(String url, boolean isRefresh, boolean isLoadMore) {
        JSONObject object = new JSONObject();
        try {
            // The page is sent as page_no + 1 with a fixed size of 10, and status is sent as the
            // text 0.
            object.put("current", page_no + 1);
            object.put("size", 10);
            object.put("status", "0");
            object.put("userId", UserInfoManager.getImaUserId());
            object.put("tenentId", UserInfoManager.getSSOTenantId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson(url, object, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                SubjectTopicBean subjectTopicBean = GsonUtil.gson2Bean(result,SubjectTopicBean.class);
                if(subjectTopicBean != null && subjectTopicBean.getData() != null){
                    // Paging ends when one page already holds the whole total, for example total 8
                    // with 8 records. With total 25 and 10 records, page_no moves from 0 to 1, so
                    // the next load asks for page 2.
                    if (subjectTopicBean.getData().size() > 0 && subjectTopicBean.getData().get(0).getTotal() <= subjectTopicBean.getData().get(0).getRecords().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        page_no += 1;
                    }

                    if(isLoadMore){
                        if(subjectTopicListData == null)
                            return;
                        if(subjectTopicBean.getData().size() > 0){
                            subjectTopicListData.addAll(subjectTopicBean.getData().get(0).getRecords());
                        }
                        subjectTopicAdapter.setData(subjectTopicListData);
                        // After appending, paging also ends once the collected rows reach the
                        // total. For example, 25 rows collected against a total of 25 end it,
                        // while 20 do not.
                        if (subjectTopicBean.getData().size() == 0 || subjectTopicListData.size() >= subjectTopicBean.getData().get(0).getTotal()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        WgLog.i("MainIndexNavFragment","MainIndexNavFragment.success(MainIndexNavFragment.java:218):==========");
                        return;
                    }else {
                        if(isRefresh)
                            refreshLayout.finishRefresh();

                        // An empty data array counts as total 0 and leaves the current rows in
                        // place.
                        RefreshIndexNav refreshIndexNav = new RefreshIndexNav(mPosition, subjectTopicBean.getData().size() > 0 ? subjectTopicBean.getData().get(0).getTotal():0);
                        org.greenrobot.eventbus.EventBus.getDefault().post(refreshIndexNav);
                        if(subjectTopicBean.getData().size() > 0){
                            subjectTopicListData = subjectTopicBean.getData().get(0).getRecords();
                            subjectTopicAdapter.setData(subjectTopicListData);
                        }
                    }
                    showEmptyView(subjectTopicListData.size() == 0);


                }
            }

            @Override
            public void error(String error) {
                // Passing false marks the refresh or load as failed in SmartRefreshLayout. Unlike
                // the error path in requestListData, load-more stays enabled.
                if(isLoadMore){
                    refreshLayout.finishLoadMore(false);
                }
                if(isRefresh){
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    private void showEmptyView(boolean show){
        llEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here keeps reload events away from a fragment whose views are gone, since
        // the handler uses refreshLayout and the adapters.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes refreshLayout and starts a request whose callback
     * updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListData(RefreshIndexDataWithPosition dataWithPosition){
        WgLog.i("MainIndexNavFragment","MainIndexNavFragment.refreshListData(MainIndexNavFragment.java:516):" + dataWithPosition.getRequest());
        // Only the fragment whose mPosition + 10000 equals the request code reacts. For example,
        // position 2 answers request 10002, the code its rows used to open WebViewActivity.
        if(mPosition + 10000 == dataWithPosition.getRequest()){
            // The state is reset as for a pull-to-refresh. The null check covers an event that
            // arrives before the views are bound.
            page_no = 0;
            if(refreshLayout != null){
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
            }
            // Sent as a first load, so the list is replaced and RefreshIndexNav is posted without
            // finishing a refresh animation that never started.
            requestListData(false, false);
        }
    }
}
