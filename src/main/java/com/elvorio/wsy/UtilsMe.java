/*
 * Static helpers that keep small app settings in one private SharedPreferences file and build
 * server URLs for images and QR codes. Each setter opens the file named by
 * GlobalConst.PREFERENCE_NAME, writes one key and commits it synchronously. Each getter reads that
 * same key with a fixed default, so a setter and its getter must use the identical key string.
 * Some readers combine stored values: isBlockUrl matches the stored page URL against the stored
 * block list, and getGonggaoImgUrl parses the stored notice JSON and resolves its file path
 * through getImgUrl. The URL builders put a fixed resource or API base in front of a path, and
 * some can append a ts query parameter.
 */
package com.elvorio.wsy;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import org.selrivo.MyUtil;

public class UtilsMe {
	/**
	 * Creates the cache and temp directories when they are absent. mkdir makes only the last path
	 * segment, so each parent must already exist, and its boolean result is ignored here.
	 */
	public static void initStorage() {
		File file = new File(GlobalConst.CACHE_DIR);
		if(!file.exists()){
			file.mkdir();
		}
		
		// Files such as those named by getGonggaoFilePath live in this temp directory.
		File file_temp = new File(GlobalConst.DIR_TEMP);
		if (!file_temp.exists()) {
			file_temp.mkdir();
		}
	}
	/**
	 * commit() writes to disk on the calling thread before returning; getScreenW returns 0 until
	 * this has been called once.
	 */
	public static void setScreenW(Context context, int nW){
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit(); 
		editor.putInt("my_screen_w_", nW);
		editor.commit();
	}
	public static int getScreenW(Context context){
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getInt("my_screen_w_", 0);
	}
	
	public static void setScreenH(Context context, int nH){
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit(); 
		editor.putInt("my_screen_h_", nH);
		editor.commit();
	}
	public static int getScreenH(Context context){
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getInt("my_screen_h_", 0);
	}

	/**
	 * Maps 0 to label_nv and 1 to label_nan; any other value gives an empty string rather than a
	 * label.
	 */
	public static String getSex(Context context, int nType){
		if (nType == 0) {
			return context.getResources().getString(R.string.label_nv);
		}else if (nType == 1) {
			return context.getResources().getString(R.string.label_nan);
		}
		return "";
	}
	
	/**
	 * Maps 1 to label_danshen and 2 to label_yihun; both 0 and every unknown value give
	 * label_baomi, so callers cannot tell them apart.
	 */
	public static String getMarryState(Context context, int nType){
		if(nType == 0){
			return context.getResources().getString(R.string.label_baomi);
		}else if (nType == 1) {
			return context.getResources().getString(R.string.label_danshen);
		}else if (nType == 2) {
			return context.getResources().getString(R.string.label_yihun);
		}
		return context.getResources().getString(R.string.label_baomi);
	}
	
	
	/**
	 * Read-modify-write on a JSON array of ids stored as a string. Adding keeps set semantics: an
	 * id already present returns early without writing. Removing deletes only the first match,
	 * which is enough because adds never create duplicates. Example: stored [5,9]; adding 9 leaves
	 * it unchanged, and removing 5 stores [9].
	 */
	public static void setMiantimoshiYonghu(Context context, long lIdx, boolean bAdd){
		try {
			SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
			String strJsonUserList = _pref.getString("_miantiimoshi_user_list", "[]");
			
			// An unparsable stored value throws, and the catch below prints it and leaves the
			// preference untouched.
			JSONArray jArrUser = (JSONArray) JSONArray.parse(strJsonUserList);
			if (bAdd) {
				for (int i = 0; i < jArrUser.size(); i++) {
					// getLongValue compares numerically, so ids that fastjson parsed back as
					// Integer still match a long argument.
					if(lIdx==jArrUser.getLongValue(i)){
						return;
					}
				}
				jArrUser.add(lIdx);
			}else {
				for (int i = 0; i < jArrUser.size(); i++) {
					if (lIdx==jArrUser.getLongValue(i)) {
						jArrUser.remove(i);
						break;
					}
				}
			}
			SharedPreferences.Editor editor = _pref.edit();
			editor.putString("_miantiimoshi_user_list", jArrUser.toJSONString());
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true only when the id is in the list kept by setMiantimoshiYonghu; a missing key
	 * ("[]") or a parse error gives false.
	 */
	public static boolean isSetMiantiFalseByUserIdx(Context context, long lIdx){
		try {
			SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
			String strJsonUserList = _pref.getString("_miantiimoshi_user_list", "[]");

			JSONArray jArrUser = (JSONArray) JSONArray.parse(strJsonUserList);
			for (int i = 0; i < jArrUser.size(); i++) {
				if(lIdx==jArrUser.getLongValue(i)){
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static String getImgUrl(String strFile){
		if(strFile.indexOf("http://") < 0 && strFile.indexOf("https://") < 0){
			strFile = String.format("%s%s", "http://app.example:80/YAChatManage/resources/", strFile);
		}
		return strFile;
	}
    
	//getCropImage?url=&w=&h=
	public static String getImgCrop(String strImgUrl, int nW, int nH){
		// When either dimension is 0, the input comes back unchanged; otherwise it is wrapped into
		// a crop-endpoint request, with the source URL inserted verbatim as the url parameter.
		if (nW!=0 && nH!=0) {
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, nW, nH);
		}
		return strImgUrl;
	}
	
	/**
	 * Only the size codes 50, 80, 100, 150 and 200 are recognised, each giving a square crop of
	 * that size, e.g. 150 gives w=150&h=150. Any other code returns the URL unchanged.
	 */
	public static String getImgCrop(String strImgUrl, int nType){
		if(nType==100){
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, 100, 100);
		}else if (nType==150) {
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, 150, 150);
		}else if (nType==200) {
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, 200, 200);
		}else if(nType==50){
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, 50, 50);
		}else if(nType==80){
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, 80, 80);
		}
		return strImgUrl;
	}
	
	/**
	 * Defaults to false, so a fresh install reads as logged out.
	 */
	public static boolean isLogin(Context context){
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getBoolean("user_is_login", false);
	}
	
	public static void setIsLogin(Context context, boolean bFlag){
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putBoolean("user_is_login", bFlag);
		editor.commit();
	}
	
	/**
	 * The key is the prefix with the user id appended, e.g. userId 42 reads "pingtai_msg_count42",
	 * so each user's count is kept apart; the default is 0.
	 */
	public static int getPinTaiMsgCount(Context context, long userId){
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getInt("pingtai_msg_count"+userId, 0);
	}
	
	public static void setPinTaiMsgCount(Context context, long userId, int count){
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("pingtai_msg_count"+userId, count);
		editor.commit();
	}

	/**
	 * Uses the same per-user key scheme as the count, with an empty-string default.
	 */
	public static String getPinTaiMsgContent(Context context, long userId){
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getString("pingtai_msg_content"+userId, "");
	}
	
	public static void setPinTaiMsgContent(Context context, long userId, String content){
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("pingtai_msg_content"+userId, content);
		editor.commit();
	}
        
    /**
     * Builds uploads/user/<id>/photo.png under the resource base. With bRefresh the path also
     * carries ?ts= taken from MyUtil.getTodayTimestamp, so the URL differs from the plain one.
     */
    public static String getUserImg(long lUserIdx, boolean bRefresh){
    	String s = "";
    	if(!bRefresh){
    		s = String.format("%suploads/user/%s/photo.png", "http://app.example:80/YAChatManage/resources/", lUserIdx+"");
    	}else {
    		long timestamp = MyUtil.getTodayTimestamp();
    		s = String.format("%suploads/user/%s/photo.png?ts=%s", "http://app.example:80/YAChatManage/resources/", lUserIdx+"", timestamp+"");
		}
    	
    	return s;
    }
    
    //uploads/manager/60000000001/portrait.jpg
    public static String getAdminImg(long lAdminIdx, boolean bRefresh){
    	// Same pattern as getUserImg, but under the manager folder with portrait.jpg.
    	String s = "";
    	if(!bRefresh){
    		s = String.format("%suploads/manager/%s/portrait.jpg", "http://app.example:80/YAChatManage/resources/", lAdminIdx+"");
    	}else {
    		long timestamp = MyUtil.getTodayTimestamp();
    		s = String.format("%suploads/manager/%s/portrait.jpg?ts=%s", "http://app.example:80/YAChatManage/resources/", lAdminIdx+"", timestamp+"");
		}
    	
    	return s;
    }
    
    /**
     * Same as getUserImg, but for photo_raw.png.
     */
    public static String getUserImgRaw(long lUserIdx, boolean bRefresh){
        String s = "";
        if(!bRefresh){
            s = String.format("%suploads/user/%s/photo_raw.png", "http://app.example:80/YAChatManage/resources/", lUserIdx+"");
        }else {
            long timestamp = MyUtil.getTodayTimestamp();
            s = String.format("%suploads/user/%s/photo_raw.png?ts=%s", "http://app.example:80/YAChatManage/resources/", lUserIdx+"", timestamp+"");
        }

        return s;
    }
    
    /**
     * Absolute URLs pass through unchanged; a bare file name is placed under
     * uploads/user/<id>/portrait/.
     */
    public static String getUserBannerURL(long lUserIdx, String strFilename){
    	if(strFilename.indexOf("http://")<0 && strFilename.indexOf("https://")<0){
    		return String.format("%suploads/user/%s/portrait/%s", "http://app.example:80/YAChatManage/resources/", lUserIdx+"", strFilename);
    	}
    	return strFilename;
    }

    public static String getUserBannerCrop(long lUserIdx, String strFilename){
        // Both sizes are non-zero, so the resolved URL is always wrapped in a 750x410 crop
        // request.
        return getImgCrop(getUserBannerURL(lUserIdx, strFilename), 750, 410);
    }

    /**
     * Same pattern as getUserImg, but for photo_action.png.
     */
    public static String getUserPengyouquanBannerUrl(long lUserIdx, boolean bRefresh){
    	String s = "";
    	if (!bRefresh) {
    		s = String.format("%suploads/user/%s/photo_action.png", "http://app.example:80/YAChatManage/resources/", lUserIdx+"");
		}else {
			long timestamp = MyUtil.getTodayTimestamp();
    		s = String.format("%suploads/user/%s/photo_action.png?ts=%s", "http://app.example:80/YAChatManage/resources/", lUserIdx+"", timestamp+"");
		}
    	
    	return s;
    }
    
    /**
     * nType picks the folder and the id picks the file, e.g. nType 2 and id 7 give
     * uploads/group2/group7.png, plus ?ts= when bRefresh is set.
     */
    public static String getGroupImg(long lGroupIdx, int nType, boolean bRefresh){
    	String s = "";
    	if(!bRefresh){
    		s = String.format("%suploads/group%d/group%s.png", "http://app.example:80/YAChatManage/resources/", nType, lGroupIdx+"");
    	}else {
    		long timestamp = MyUtil.getTodayTimestamp();
    		s = String.format("%suploads/group%d/group%s.png?ts=%s", "http://app.example:80/YAChatManage/resources/", nType, lGroupIdx+"", timestamp+"");
		}
    	
    	return s;
    }
    
    public static String getQrcodeUrl(int nKind, long lIdx){
    	// Builds the QR check endpoint query with a fixed platformId, the kind as a decimal and
    	// the idx as a string.
    	return String.format("%scheckQRCodeUrl?platformId=%s&kind=%d&idx=%s", "http://app.example:80/YAChatManage/clientAPI/", "327", nKind, lIdx+"");
    }
    
    /**
     * Stored as a long; getPingtaiAdminIdx returns 0 while none has been saved.
     */
    public static void setPingtaiAdminIdx(Context context, long lIdx){
        SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putLong("pingtai_admin_idx", lIdx);
        editor.commit();
    }
    public static long getPingtaiAdminIdx(Context context){
        SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        return _pref.getLong("pingtai_admin_idx", 0);
    }
    
    /**
     * Kept under its own key, so it is independent of the current admin idx and also defaults to
     * 0.
     */
    public static void setPingtaiOldAdminIdx(Context context, long lIdx){
        SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putLong("pingtai_old_admin_idx", lIdx);
        editor.commit();
    }
    public static long getPingtaiOldAdminIdx(Context context){
        SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        return _pref.getLong("pingtai_old_admin_idx", 0);
    }
    
    public static void setTabInfoJObj(Context context, String strInfo){
    	// A null argument is ignored, so this setter cannot clear the stored value; the getter
    	// falls back to "{}".
    	if (strInfo!=null){
    		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("tab_info_jsonobj_info", strInfo);
            editor.commit();
		}
    }
    public static String getTabInfoJObj(Context context){
        SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        return _pref.getString("tab_info_jsonobj_info", "{}");
    }
    
    /**
     * Stores the raw string as given, null included; getGonggaoImgUrl treats an empty value or the
     * "{}" default as no notice.
     */
    public static void setGonggaoInfoJArr(Context context, String strInfoJArr){
        SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putString("gonggao_info_json_info", strInfoJArr);
        editor.commit();
    }
    public static String getGonggaoInfoJArr(Context context){
        SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        return _pref.getString("gonggao_info_json_info", "{}");
    }
    public static String getGonggaoImgUrl(Context context) {
		String s = "";
		// Any failure returns "": bad JSON, or a missing filePath, where getString yields null and
		// getImgUrl then throws inside this try.
		try {
			// filePath
			String strJsonInfo = getGonggaoInfoJArr(context);
			if (!strJsonInfo.equals("") && !strJsonInfo.equals("{}")) {
				JSONObject json_info = JSONObject.parseObject(strJsonInfo);
				s = UtilsMe.getImgUrl(json_info.getString("filePath"));
			}
		} catch (Exception e) {
		}
		return s;
	}
	/**
	 * The file name is appended directly to DIR_TEMP, so that constant must end with a path
	 * separator; bLoading selects the gonggao_loading.jpg name.
	 */
	public static String getGonggaoFilePath(boolean bLoading){
    	if (bLoading) {
            return String.format("%s%s", GlobalConst.DIR_TEMP, "gonggao_loading.jpg");
		}
        return String.format("%s%s", GlobalConst.DIR_TEMP, "gonggao.jpg");
    }

    /**
     * Holds a ';'-separated list of URL fragments that isBlockUrl reads.
     */
    public static void setBlockMenu(Context context, String strInfoJArr){
        SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putString("block_menu_info_json_info", strInfoJArr);
        editor.commit();
    }
    public static String getBlockMenu(Context context){
        SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        return _pref.getString("block_menu_info_json_info", "{}");
    }
    
    /**
     * Unlike most string getters here, getAppData defaults to "" rather than "{}".
     */
    public static void setAppData(Context context, String strInfo) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("appdata_json_info", strInfo);
		editor.commit();
	}
	public static String getAppData(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getString("appdata_json_info", "");
	}
    
    /**
     * Splits the stored block list on ';', trims each entry, and returns true at the first entry
     * found as a substring of the stored page URL. Example: list "ads; promo" and URL
     * ".../promo/x" matches on "promo". With the default "{}" list and an empty URL, nothing
     * matches. Exceptions give false.
     */
    public static boolean isBlockUrl(Context context){
    	try {
    		String strBlockMenu = getBlockMenu(context);
    		String strUrl = getSouyePageUrl(context);
        	String[] lstBlockMenu = strBlockMenu.split(";");
        	for (int i = 0; i < lstBlockMenu.length; i++) {
    			if(strUrl.contains(lstBlockMenu[i].trim())){
    				return true;
    			}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return false;
    }

    /**
     * The badge counters are plain ints with default 0; nothing here checks or clamps their range.
     */
    public static void setXinpengyouBadge(Context context, int nCnt){
        SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putInt("xinpengyou_badge_cnt", nCnt);
        editor.commit();
    }
    public static int getXinpengyouBadge(Context context){
        SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        return _pref.getInt("xinpengyou_badge_cnt", 0);
    }
    
    public static void setPengyouquanBadge(Context context, int nCnt){
        SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putInt("pengyouquan_badge_cnt", nCnt);
        editor.commit();
    }
    public static int getPengyouquanBadge(Context context){
        SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        return _pref.getInt("pengyouquan_badge_cnt", 0);
    }

    public static void setFaxianBadge(Context context, int nCnt){
        SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putInt("faxian_badge_cnt", nCnt);
        editor.commit();
    }
    public static int getFaxianBadge(Context context){
        SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
        return _pref.getInt("faxian_badge_cnt", 0);
    }
    
    /**
     * getLanguage returns "zh" until a value has been stored.
     */
    public static void setLanguage(Context context, String strInfo) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("_app_language", strInfo);
		editor.commit();
	}
	public static String getLanguage(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getString("_app_language", "zh");
	}

	/**
	 * isBlockUrl reads this URL; when it is unset, the empty default matches no non-empty block
	 * entry.
	 */
	public static void setSouyePageUrl(Context context, String strInfo) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("souye_page_url", strInfo);
		editor.commit();
	}
	public static String getSouyePageUrl(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return _pref.getString("souye_page_url", "");
	}
}
