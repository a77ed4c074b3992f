/*
 * Holds app-wide constants: server locations and the client API endpoints built from them, the
 * JSON keys and status codes that replies are checked against, and integer codes for QR, group,
 * image and media kinds. It also holds broadcast action names, intent extra keys and local storage
 * paths. All are static final, and most strings are built by concatenation from SERVER_ADDR when
 * the class loads, so editing one base value moves every value derived from it.
 * ForgetPasswordActivity reads _STATUS, _MSG and RESULT_OK to judge its replies.
 */
package com.elvorio.wsy;

import android.os.Environment;

public class GlobalConst {
    // 接口

    public static final String PREFERENCE_NAME = "preference_wsy";

    /**
     * Base of every server URL below; it ends with a slash, so the path segments are appended with
     * no separator.
     */
    public static final String SERVER_ADDR = "http://api-host.example:80/";
    /**
     * Path segment placed after SERVER_ADDR for resources, the client API and downloads; its
     * trailing slash lets the next segment follow directly.
     */
    public static final String YACHATMANAGE_VERSION = "YAChatManage/";
    public static final String SERVER_RESOURCE = SERVER_ADDR + YACHATMANAGE_VERSION + "resources/";
    /**
     * Prefix shared by every API_ constant, so changing SERVER_ADDR or YACHATMANAGE_VERSION moves
     * all endpoints together.
     */
    public static final String SERVER_API = SERVER_ADDR + YACHATMANAGE_VERSION + "clientAPI/";

    public static final String URL_APP_DOWNLOAD = SERVER_ADDR + YACHATMANAGE_VERSION + "App/download";

    // API
    public static final String API_PICTURE_UPLOAD = SERVER_API + "saveFeedBack";
    public static final String API_SPLASH_GONGGAO = SERVER_API + "getSplashInfo";
    public static final String API_TAB_INFO = SERVER_API + "getTabMenuInfo";
    public static final String API_TAB_LIST_INFO = SERVER_API + "getTabMenuList";
    public static final String API_JIA_HAOYOU = SERVER_API + "requestAddMsgFriend";
    public static final String API_APPDATA_INFO = SERVER_API + "getAppDataInfo";
    public static final String API_BEIZHU_SHEZHI = SERVER_API + "setMsgFriendComment";
    public static final String API_LIAOTIAN_QINGKONG_FRIEND = SERVER_API + "setFriendChatNoAll";
    public static final String API_LIAOTIAN_QINGKONG_GROUP = SERVER_API + "setGroupChatNoAll";
    public static final String API_HAOYOU_SHENQING_LIEBIAO = SERVER_API + "requestMsgFriendList";
    public static final String API_USER_INFO = SERVER_API + "setUserInfo";
    public static final String API_UPDATE_USERINFO_ONE = SERVER_API + "updateUserInfo";
    public static final String API_SHANCHU_PENGYOU = SERVER_API + "removeMyMsgFriend";
    public static final String API_HAOYOUQUN_CHUANGJIAN = SERVER_API + "makeMsgGroup";
    public static final String API_PINGTAI_PINGJIA = SERVER_API + "setPlatformZan";
    public static final String API_TUANDUI_LIEBIAO = SERVER_API + "getFriendList";
    public static final String API_TUANDUI_CHUANGJIAN = SERVER_API + "makeGroup";
    public static final String API_HAOYOU_LIEBIAO = SERVER_API + "getMsgFriendList";
    public static final String API_HAOYOU_SHENQING_TONGYI = SERVER_API + "permitAddMsgFriend";
    public static final String API_BUKAN_PENGYOUQUAN = SERVER_API + "getMyActionBlackList";
    public static final String API_BURANGKAN_PENGYOUQUAN = SERVER_API + "setShowMeAction";
    public static final String API_YIPINGBI_TUANDAI_HAOYOU = SERVER_API + "getFriendBlockList";
    public static final String API_YIPINGBI_HAOYOU = SERVER_API + "getMsgFriendBlackList";
    public static final String API_YINCANG_SHOUJIHAO_4 = SERVER_API + "setPhoneHidden";
    public static final String API_TONGXUNLU = SERVER_API + "getMemberFromPhoneNums";
    public static final String API_TOUSU_YONGHU = SERVER_API + "setUserReport";
    public static final String API_GET_MEMBER_BY_PHONE = SERVER_API + "getMemberByPhone";
    public static final String API_USER_PORTRAIT = SERVER_API + "uploadUserPortrait";
    public static final String API_USER_TOUXIANG = SERVER_API + "uploadUserImage";
    public static final String API_YONGHU_PINGBI = SERVER_API + "setMsgFriendBlack";
    public static final String API_PENGYOUQUN_FABU = SERVER_API + "createAction";
    public static final String API_PENGYOUQUN_SHANCHU = SERVER_API + "removeAction";
    public static final String API_PENGYOUQUN_LIEBIAO = SERVER_API + "getActionList";
    public static final String API_PENGYOUQUN_XINGQING = SERVER_API + "getActionInfo";
    public static final String API_PENGYOUQUN_ZAN = SERVER_API + "setActionLike";
    public static final String API_PENGYOUQUN_PINGLUN = SERVER_API + "setActionComment";
    public static final String API_PINGTAI_ZAIXIAN_STATE = SERVER_API + "checkAdminKehuTime";
    public static final String API_PENGYOUQUN_GEREN = SERVER_API + "getMyActionList";
    public static final String API_TUANDUI_YONGHU_PINGBI = SERVER_API + "setBlockFriend";
    public static final String API_YONGHU_ZILIAO = SERVER_API + "getUserInfo";
    public static final String API_TUANDUI_YONGHU_ZILIAO = SERVER_API + "getFriendInfo";
    public static final String API_QUN_CHENGYUAN_LIEBIAO = SERVER_API + "getGroupMember";
    public static final String API_PENGYOUQUN_ACTION = SERVER_API + "getCommentList";
    public static final String API_PENGYOUQUN_ACTION_COUNT = SERVER_API + "getCommentCount";
    public static final String API_TUANDUI_QUN_LIEBIAO = SERVER_API + "getGroupContactList";
    public static final String API_PENGYOUQUN_TUPIAN_SINGLE = SERVER_API + "uploadSingleImage";
    public static final String API_PENGYOUQUN_TUPIAN_MULTI = SERVER_API + "uploadMultiImage";
    public static final String API_PENGYOUQUN_ACTION_DELETE = SERVER_API + "deleteActionTemp";
    public static final String API_IMG_CROP = SERVER_API + "getCropImage";
    public static final String API_QUN_JIESAN = SERVER_API + "dissolveGroup";
    public static final String API_TUANDUI_QUN_SHANCHU = SERVER_API + "deleteGroupContact";
    public static final String API_TOUSU_QUN = SERVER_API + "setGroupReport";
    public static final String API_QUN_LIEBIAO = SERVER_API + "getGroupList";
    public static final String API_QUN_ZILIAO = SERVER_API + "getGroupInfo";
    public static final String API_QUN_TOUXIANG = SERVER_API + "uploadGroupIcon";
    public static final String API_QUN_MINGCHENG = SERVER_API + "setGroupName";
    public static final String API_QUN_GONGGAO = SERVER_API + "setGroupNews";
    public static final String API_QUN_TUICHU = SERVER_API + "outGroup";
    public static final String API_QUN_HAOYOU_CHENGYUAN_TIANJIA = SERVER_API + "addDelMsgGroupUser";
    public static final String API_QUN_TUANDUI_CHENGYUAN_TIANJIA = SERVER_API + "addDelGroupUser";
    public static final String API_DUANXIN_YANZHENG = SERVER_API + "sendSmsCode";
    public static final String API_WANGJI_MIMA = SERVER_API + "resetPassword";

    /**
     * These three are not built from SERVER_ADDR and stay unchanged when the API server moves.
     */
    public static final String link_url = "http://shop-host.example/weixinpl/mshop/";
    public static final String platformId = "206";
    /**
     * Ends with a query parameter name and an equals sign, so a target is appended straight onto
     * this string.
     */
    public static final String redirect_url = "http://shop-host.example/weixinpl/common_shop/jiushop/forward.php?redirect_url=";

    // RETURN data type
    public static final String _STATUS = "result";
    public static final String _MSG = "msg";

    /**
     * Status codes are strings compared with equals against the status field read as a string, so
     * a reply must carry exactly "1" to count as success.
     */
    public static final String RESULT_OK = "1";
    public static final String RESULT_ERROR_PARAM = "-1";
    public static final String RESULT_ERROR_DONGJIE = "-102";
    public static final String RESULT_ERROR_BUCUNZAI = "-103";
    public static final String RESULT_ERROR_OTHER = "-104";

    // 产生二维码
    public static final int QRCORD_ANZHUO = 0;
    /**
     * QRCORD_ values run from 0 to 4 with no gaps, one per kind of code.
     */
    public static final int QRCORD_PINGGUO = 1;
    public static final int QRCORD_WODE = 2;
    public static final int QRCORD_TUANDAI = 3;
    public static final int QRCORD_LIAOTIANSHI = 4;

    // CONST START
    // ============================================================================================

    // GROUP Type
    public static final int GROUP_TUANDUI = 0;
    /**
     * Only two group kinds, 0 and 1. The same numbers are reused by the QR, media and image codes,
     * so code reading one of these values must know which set it holds.
     */
    public static final int GROUP_HAOYOU = 1;

    // 图片尺寸
    public static final int IMG_RAW = 0;
    /**
     * Each size constant equals its numeric suffix, all distinct from IMG_RAW's 0.
     */
    public static final int IMG_50 = 50;
    public static final int IMG_80 = 80;
    public static final int IMG_100 = 100;
    public static final int IMG_150 = 150;
    public static final int IMG_200 = 200;

    /**
     * Media types 0 and 1 overlap GROUP_ values numerically, so they are not interchangeable.
     */
    public static final int MEDIA_TYPE_IMAGE = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;

    /**
     * The value 10 does not collide with any IMG_ size above.
     */
    public static final int IMG_USER_BANNER = 10;

    // BROADCAST ACTION
    public static final String BROADCAST_HAOYOU_LIEBIAO_REFRESH = "com.elvorio.wsy.broadcast.haoyou_liebiao_refresh";
    /**
     * Broadcast actions are prefixed with the app's package so they can't clash with actions from
     * other apps; each suffix is distinct.
     */
    public static final String BROADCAST_XINPENGYOU_SHENQING = "com.elvorio.wsy.broadcast.xinpengyou_shenqing";
    public static final String BROADCAST_PENGYOUQUAN_LIEBIAO_REFRESH = "com.elvorio.wsy.broadcast.pengyouquan_liebiao_refresh";
    public static final String BROADCAST_MSG_RECEIVE_PINGLUN = "com.elvorio.wsy.broadcast.receive_pinglun";
    public static final String BROADCAST_MSG_RECEIVE_ZAN = "com.elvorio.wsy.broadcast.receive_zan";
    public static final String BROADCAST_PENGYOUQUAN_GEREN_LIEBIAO_REFRESH = "com.elvorio.wsy.broadcast.pengyouquan_geren_liebiao_refresh";
    public static final String BROADCAST_WEB_CHANGEUSER = "com.elvorio.wsy.broadcast.web_changeuser";
    public static final String BROADCAST_YONGHU_TUANDUI_PAGE_CLOSE = "com.elvorio.wsy.broadcast.yonghu_tuandui_page_close";
    public static final String BROADCAST_YONGHU_HAOYOU_PAGE_CLOSE = "com.elvorio.wsy.broadcast.yonghu_haoyou_page_close";
    public static final String BROADCAST_SUCAI_REFRESH = "com.elvorio.wsy.broadcast.sucai_refresh";

    // Activity待传參數
    // =================================================================
    public final static String IT_KEY_TYPE = "IT_KEY_TYPE";
    /**
     * Each key's value equals its own name, so keys in this set never collide.
     */
    public final static String IT_KEY_NAME = "IT_KEY_NAME";
    public final static String IT_KEY_IDX = "IT_KEY_IDX";
    public final static String IT_KEY_SEARCH_TYPE = "IT_KEY_SEARCH_TYPE";
    public final static String IT_KEY_PAGE_TYPE = "IT_KEY_PAGE_TYPE";
    public final static String IT_KEY_1 = "IT_KEY_1";
    public final static String IT_KEY_2 = "IT_KEY_2";
    public final static String IT_KEY_3 = "IT_KEY_3";
    public final static String IT_KEY_4 = "IT_KEY_4";
    public final static String IT_KEY_5 = "IT_KEY_5";
    public final static String IT_KEY_ARRAY = "IT_KEY_ARRAY";
    public final static String IT_KEY_ITEM = "IT_KEY_ITEM";
    public final static String IT_KEY_RETURN_RESULT_TYPE = "IT_KEY_RETURN_RESULT_TYPE";
    public final static String IT_KEY_FROME_TYPE = "IT_KEY_FROME_TYPE";
    /**
     * Compile-time constant 1000 * 5, i.e. 5000.
     */
    public final static int SLIDE_CYCLE_S = 1000 * 5;
    public static final String IT_KEY_SUCAIKU_NOTIFY = "IT_KEY_SUCAIKU_NOTIFY";

    // =================================================================

    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Built from the external storage path read once when this class loads. CACHE_DIR is a
     * dot-prefixed folder with no trailing slash, while DIR_TEMP adds "/temp/" ending in a slash
     * so file names can be appended directly.
     */
    public static final String CACHE_DIR = ROOT_DIR + "/.wsy";
    public static final String DIR_TEMP = CACHE_DIR + "/temp/";
    // CONST END
    // ============================================================================================

}
