/*
 * Robolectric tests that pin down UtilsMe's behaviour: preference getters with their defaults and
 * read-back after setters, the per-user list kept by setMiantimoshiYonghu, and URLs built from the
 * server constants. They also cover the home-page block check, profile labels, and the
 * announcement image and storage paths. The default assertions rely on each test starting with
 * Robolectric's fresh, empty preferences.
 */
package com.elvorio.wsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class UtilsMeTest {
    /**
     * The expected prefixes. The tests compare whole strings, so any change to the server address
     * constants fails here.
     */
    private static final String RES = "http://app.example:80/YAChatManage/resources/";
    private static final String CROP = "http://app.example:80/YAChatManage/clientAPI/getCropImage";

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsReadBackAndHaveDefaults() {
        // Defaults before any write: 0, false, an empty string, "{}" and "zh".
        assertEquals(0, UtilsMe.getScreenW(app));
        assertFalse(UtilsMe.isLogin(app));
        assertEquals("", UtilsMe.getPinTaiMsgContent(app, 15));
        assertEquals("{}", UtilsMe.getTabInfoJObj(app));
        assertEquals("zh", UtilsMe.getLanguage(app));

        UtilsMe.setScreenW(app, 720);
        UtilsMe.setScreenH(app, 1280);
        UtilsMe.setIsLogin(app, true);
        UtilsMe.setPinTaiMsgCount(app, 15, 3);
        UtilsMe.setPinTaiMsgContent(app, 15, "你好");
        UtilsMe.setTabInfoJObj(app, "{\"tab\":1}");
        // Setting null after a value does not erase it; the read below still gives the earlier
        // JSON.
        UtilsMe.setTabInfoJObj(app, null);
        UtilsMe.setLanguage(app, "en");
        assertEquals(720, UtilsMe.getScreenW(app));
        assertEquals(1280, UtilsMe.getScreenH(app));
        assertTrue(UtilsMe.isLogin(app));
        assertEquals(3, UtilsMe.getPinTaiMsgCount(app, 15));
        // Count and content are stored per key; key 16 was never written and gives the defaults 0
        // and "".
        assertEquals(0, UtilsMe.getPinTaiMsgCount(app, 16));
        assertEquals("你好", UtilsMe.getPinTaiMsgContent(app, 15));
        assertEquals("", UtilsMe.getPinTaiMsgContent(app, 16));
        assertEquals("{\"tab\":1}", UtilsMe.getTabInfoJObj(app));
        assertEquals("en", UtilsMe.getLanguage(app));
    }

    @Test
    public void doNotDisturbListAddsOnceAndRemoves() {
        assertFalse(UtilsMe.isSetMiantiFalseByUserIdx(app, 5));
        UtilsMe.setMiantimoshiYonghu(app, 5, true);
        // Adding the same index twice must not store it twice.
        UtilsMe.setMiantimoshiYonghu(app, 5, true);
        UtilsMe.setMiantimoshiYonghu(app, 6, true);
        assertTrue(UtilsMe.isSetMiantiFalseByUserIdx(app, 5));
        // one remove is enough: the second add wrote no duplicate
        UtilsMe.setMiantimoshiYonghu(app, 5, false);
        assertFalse(UtilsMe.isSetMiantiFalseByUserIdx(app, 5));
        // Removing 5 leaves 6 in the list.
        assertTrue(UtilsMe.isSetMiantiFalseByUserIdx(app, 6));
    }

    @Test
    public void serverUrls() {
        assertEquals(RES + "a/b.png", UtilsMe.getImgUrl("a/b.png"));
        // A value that is already a full URL comes back unchanged; a relative path gets the
        // resources prefix.
        assertEquals("https://cdn.example/b.png", UtilsMe.getImgUrl("https://cdn.example/b.png"));

        assertEquals(CROP + "?url=x.png&w=750&h=410", UtilsMe.getImgCrop("x.png", 750, 410));
        // A zero width skips cropping and returns the path unchanged.
        assertEquals("x.png", UtilsMe.getImgCrop("x.png", 0, 410));
        // The IMG_100 size gives a 100x100 crop, while IMG_USER_BANNER gives no crop at all.
        assertEquals(CROP + "?url=x.png&w=100&h=100", UtilsMe.getImgCrop("x.png", GlobalConst.IMG_100));
        assertEquals("x.png", UtilsMe.getImgCrop("x.png", GlobalConst.IMG_USER_BANNER));

        // The ts suffix must equal the start of today in the default time zone, built here with
        // java.time as an independent check.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(RES + "uploads/user/15/photo.png", UtilsMe.getUserImg(15, false));
        assertEquals(RES + "uploads/user/15/photo.png?ts=" + today, UtilsMe.getUserImg(15, true));

        // The banner crop puts a full image URL unencoded into url, at 750x410.
        assertEquals(CROP + "?url=" + RES + "uploads/user/15/portrait/b.jpg&w=750&h=410", UtilsMe.getUserBannerCrop(15, "b.jpg"));
        assertEquals(RES + "uploads/group2/group15.png", UtilsMe.getGroupImg(15, 2, false));
        assertEquals("http://app.example:80/YAChatManage/clientAPI/checkQRCodeUrl?platformId=327&kind=1&idx=42", UtilsMe.getQrcodeUrl(1, 42));
    }

    @Test
    public void homePageUrlIsBlockedOnlyWhenTheBlockMenuNamesIt() {
        UtilsMe.setSouyePageUrl(app, "http://shop-host.example/weixinpl/mshop/index.php");
        // With no block menu stored, nothing is blocked.
        assertFalse(UtilsMe.isBlockUrl(app));
        // The leading space in " mshop" does not stop the match with the mshop path, while
        // "game;video" names nothing in the URL.
        UtilsMe.setBlockMenu(app, "game; mshop");
        assertTrue(UtilsMe.isBlockUrl(app));
        UtilsMe.setBlockMenu(app, "game;video");
        assertFalse(UtilsMe.isBlockUrl(app));
    }

    @Test
    public void profileLabels() {
        assertEquals("女", UtilsMe.getSex(app, 0));
        assertEquals("男", UtilsMe.getSex(app, 1));
        // Any value other than 0 or 1 gives an empty label.
        assertEquals("", UtilsMe.getSex(app, 2));
        assertEquals("保密", UtilsMe.getMarryState(app, 0));
        assertEquals("单身", UtilsMe.getMarryState(app, 1));
        assertEquals("已婚", UtilsMe.getMarryState(app, 2));
        // An unknown state such as 3 gives the same label as 0.
        assertEquals("保密", UtilsMe.getMarryState(app, 3));
    }

    @Test
    public void announcementImageAndStorage() {
        assertEquals("", UtilsMe.getGonggaoImgUrl(app));
        // A single object with filePath is enough; the URL is that path under the resources
        // prefix.
        UtilsMe.setGonggaoInfoJArr(app, "{\"filePath\":\"uploads/gonggao/1.jpg\"}");
        assertEquals(RES + "uploads/gonggao/1.jpg", UtilsMe.getGonggaoImgUrl(app));
        UtilsMe.setGonggaoInfoJArr(app, "not json");
        // Text that is not JSON gives "" rather than an exception.
        assertEquals("", UtilsMe.getGonggaoImgUrl(app));

        assertEquals(GlobalConst.DIR_TEMP + "gonggao_loading.jpg", UtilsMe.getGonggaoFilePath(true));
        assertEquals(GlobalConst.DIR_TEMP + "gonggao.jpg", UtilsMe.getGonggaoFilePath(false));
        // initStorage creates both CACHE_DIR and DIR_TEMP.
        UtilsMe.initStorage();
        assertTrue(new File(GlobalConst.CACHE_DIR).isDirectory());
        assertTrue(new File(GlobalConst.DIR_TEMP).isDirectory());
    }
}
