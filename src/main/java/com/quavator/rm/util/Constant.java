/*
 * Gathers app-wide constants: web page addresses for reports, articles, clues, tasks, notices and
 * meetings; preference store and key names; network timeouts; messaging app keys; group member
 * levels and name or notice length limits; message type identifiers; tab type codes; and a video
 * folder path. Every field is static final, and all but VIDEO_PATH are compile-time constants that
 * the compiler copies into each place that reads them. So changing one needs a rebuild of its
 * users, and reading one does not load this class.
 */
package com.quavator.rm.util;

import com.base.common.BaseApplication;

/**
 * Has no instance state or methods, so it is only read through its static fields.
 */
public class Constant {
    /**
     * 报告地址
     */
    public static final String REPORT_URL = "http://portal.example/app_static_page/app/zsrm/index.html#/reportDetail";
    /**
     * Uses the same host and page as REPORT_URL, changing only the route after the hash.
     */
    public static final String REPORT_URL2= "http://portal.example/app_static_page/app/zsrm/index.html#/reportDetail2";

    /**
     * 舆情报告地址
     */
    public static final String OPINION_URL = "http://alerts.example/app/zsrm/index.html#/publicOpinionAlarm";
    /**
     * feed点文章详情地址
     */
    public static final String ARTICLE_URL1="http://miniapp.example/miniApp/#/storyDetail";
    /**
     * 文章详情地址
     */
    public static final String ARTICLE_URL = "http://portal.example/app_static_page/app/zsrm/index.html#/processMagazineDetail";
    //线索详情
    public static final String CULE_URL = "http://portal.example/app_static_page/app/zsrm/index.html#/clueDetail";

    //任务详情
    public static final String TASK_URL = "http://portal.example/app_static_page/app/zsrm/index.html#/detailtask";


    /**
     * 通知地址
     */
    public static final String NOTICE_URL = "http://portal.example/app_static_page/app/zsrm/index.html#/informDetail";
    /**
     * 会议地址
     */
    public static final String MEETING_URL = "http://portal.example/app_static_page/app/zsrm/index.html#/mettingDetail";
    /**
     * 点击更多跳m端关于我们地址
     */
    public static final String ABOUT_US = "http://portal.example/app_static_page/app/zsrm/index.html#/about";
    /**
     * 存放主页缓存
     */
    public static final String MAIN_INDEX_CACHE = "main_index_cube";

    /**
     * 登录信息保存的sp
     */
    public static final String USER_INFO = "userinfo";

    /**
     * 判断是否切换成了debug环境
     */
    public static final String WEB_DEBUG = "web_debug";

    //主页对应的tab布局

    /**
     * 工作台
     */
    public static final int KEY_MAIN_INDEX_TAB_ONE = 0;
    /**
     * Main page tab indices are zero-based (0, 1, 2), unlike the KEY_MAIN_INDEX_TAB_TYPE_ codes,
     * which start at 1.
     */
    public static final int KEY_MAIN_INDEX_TAB_TWO = 1;
    public static final int KEY_MAIN_INDEX_TAB_THREE = 2;

    /***************************************************
     *                 网络通讯模块
     **************************************************/
    public static final int API_CONNECT_TIME_OUT = 10;
    /**
     * Read, write and messaging connect timeouts each equal the connect timeout, 10, but are
     * separate constants so any one can change alone.
     */
    public static final int API_READ_TIME_OUT = 10;
    public static final int API_WRITE_TIME_OUT = 10;
    public static final int API_IM_CONNECT_TIME_OUT = 10;
    /**
     * Names the preference store for network data; the two keys below are looked up inside that
     * store.
     */
    public static final String API_SP_NAME_NET = "net";
    public static final String API_SP_KEY_NET_HEADER_AUTH = "header_auth";
    public static final String API_SP_KEY_NET_COOKIE_SET = "cookie_set";
/**
 * The debug and release keys are kept side by side so switching environments means changing which
 * value IM_KEY holds.
 */
public static final String IM_KEY_DEBUG="IM_APP_KEY_DEBUG_PLACEHOLDER";   //测试环境key
public static final String IM_KEY_RELEASE="IM_APP_KEY_RELEASE_PLACEHOLDER";   //生产环境的key

    /**
     * Holds its own copy of the release key text rather than referring to IM_KEY_RELEASE, so
     * editing IM_KEY_RELEASE alone leaves this value unchanged.
     */
    public static final String IM_KEY="IM_APP_KEY_RELEASE_PLACEHOLDER";   //当前使用的key

    /**
     * Key names for storing the login token and user data.
     */
    public static final String TOKEN = "token";
    public static final String USER = "user";

    /**
     * 群成员等级
     */
    public static final int MEMBER = 2;
    /**
     * Levels are distinct codes (owner 1, member 2, management 3), not listed in numeric order, so
     * compare them by equality rather than by size.
     */
    public static final int MANAGEMENT = 3;
    public static final int GROUP_OWNER     = 1;

    /**
     * 群名字最小长度
     */
    public static final int GROUP_NAME_MIN_LENGTH = 1;

    /**
     * 包含emoji 群名字最小长度
     */
    public static final int GROUP_NAME_EMOJI_MIN_LENGTH = 4;

    /**
     * 群名字最大长度
     */
    public static final int GROUP_NAME_MAX_LENGTH = 15;

    /**
     * 群公告最大长度
     */
    public static final int GROUP_NOTICE_MAX_LENGTH = 100;

    /**
     * Key names for user and tenant identifiers and cookies kept after login.
     */
    public static final String USER_UUID = "useruuid";
    public static final String TENANTID = "tenantid";
    public static final String SSOTENANTID = "ssotenantid";
    public static final String QMT_COOKIE = "qmt_cookie";
    public static final String USER_ID = "userId";
    public static final String QMT_USERID = "qmt_userId";
    public static final String MZ_USERID = "mzUserId";


    //消息类型-Meet     会议
    public static final String MeetMsgID = "WG:MeetMsg";
    //消息类型-Notice
    public static final String NoticeMsgID = "WG:NoticeMsg";
    //消息类型-Task     任务
    public static final String TaskMsgID = "WG:TaskMsg";

    //消息类型-Clue     线索
    public static final String ClueMsgID = "WG:ClueMsg";

    //消息类型-Sentiment     舆情
    public static final String SentimentMsgID = "WG:SentimentMsg";

    // 消息类型-任务-提交             提交稿件
    public static final String SubmitArtMsgID = "WG:SubmitArtMsg";

    // 消息类型-定制-任务               定制任务
    public static final String CustomTaskMsg = "WG:CustomTaskMsg";

    // 消息类型-任务-看稿-试用          试用
    public static final String TrialArtMsgID = "WG:TrialArtMsg";

    // 消息类型-任务-看稿-试用结束      试用结束
    public static final String EndTrialArtMsgID = " WG:EndTrialArtMsg";

    // 消息类型-任务-看稿-通过          审核后通过
    public static final String PassArtMsgID = "WG:PassArtMsg";

    // 消息类型-任务-看稿-驳回          审核后驳回
    public static final String RejectArtMsgID = "WG:RejectArtMsg";

    // 消息类型-任务-看稿-采纳          采纳入库
    public static final String AdoptArtMsgID = "WG:AdoptArtMsg";

    //消息类型-任务-看稿-稿费          稿费发放
    public static final String GiveArtMsgID = "WG:GiveArtMsg";

    //消息类型-任务-时刻-发布          时刻宝宝
    public static final String NewspaperTitleMsgID = "WG:NewspaperTitleMsg";

    /**
     * Key names for passing a user id and a group id.
     */
    public static final String CB_USER_ID = "cbuserid";
    public static final String CB_GROUP_ID = "cbgroupid";


    // 缓存类型--素材库
    public static final String MATERIAL_LIBRARY = "material_library";

    public static final int KEY_MAIN_INDEX_TAB_TYPE_ONE = 1;//1-提交稿件 2-待审稿件 3-站内通讯 4-定制任务
    /**
     * Codes 1 to 17 run without gaps, then jump to 104 and a sparse range up to 113, so a loop
     * over 1..n does not reach the higher codes.
     */
    public static final int KEY_MAIN_INDEX_TAB_TYPE_TWO = 2;
    public static final int KEY_MAIN_INDEX_TAB_TYPE_THREE = 3;
    public static final int KEY_MAIN_INDEX_TAB_TYPE_FOUR = 4;
    public static final int KEY_MAIN_INDEX_TAB_TYPE_FIVE = 5;
    public static final int KEY_MAIN_INDEX_TAB_TYPE_SIX = 6;
    public static final int KEY_MAIN_INDEX_TAB_TYPE_SEVEN = 7;
    public static final int KEY_MAIN_INDEX_TAB_TYPE_EIGHT = 8;
    public static final int KEY_MAIN_INDEX_TAB_TYPE_NINE = 9;
    public static final int KEY_MAIN_INDEX_TAB_TYPE_TEN = 10;
    public static final int KEY_MAIN_INDEX_TAB_TYPE_ELEVEN = 11;
    public static final int KEY_MAIN_INDEX_TAB_TYPE_TWELVE = 12;
    public static final int KEY_MAIN_INDEX_TAB_TYPE_THIRTEEN = 13;
    public static final int KEY_MAIN_INDEX_TAB_TYPE_FOURTEEN = 14;
    public static final int KEY_MAIN_INDEX_TAB_TYPE_FIFTEEN = 15;
    public static final int KEY_MAIN_INDEX_TAB_TYPE_SIXTEEN = 16;
    public static final int KEY_MAIN_INDEX_TAB_TYPE_SEVENTEEN = 17;
    /**
     * The 100-plus codes are spaced apart (104, 108, 109, 110, 112, 113), so the codes cannot be
     * used as list positions.
     */
    public static final int KEY_MAIN_INDEX_TAB_TYPE_104 = 104;//待评级任务
    public static final int KEY_MAIN_INDEX_TAB_TYPE_108 = 108;//工会
    public static final int KEY_MAIN_INDEX_TAB_TYPE_109 = 109;//公告通知
    public static final int KEY_MAIN_INDEX_TAB_TYPE_110 = 110;//工会采集内容
    public static final int KEY_MAIN_INDEX_TAB_TYPE_112 = 112;//见习黑名单通知
    public static final int KEY_MAIN_INDEX_TAB_TYPE_113 = 113;//见习黑名单评论及回复

    /**
     * 加解密用key
     */
    public static final String DES_KEY = "changeme";

    /**
     * Built once, when the class is first initialized, by joining the external files folder's path
     * with "/video/". Reading this field is what triggers that, so the application instance must
     * already exist. The trailing slash lets callers append a file name directly, as in VIDEO_PATH
     * + "clip.mp4". If the folder lookup returns null, the concatenation yields "null/video/".
     */
    public static final String VIDEO_PATH = (BaseApplication.getApplication().getExternalFilesDir("")) + "/video/";
}
