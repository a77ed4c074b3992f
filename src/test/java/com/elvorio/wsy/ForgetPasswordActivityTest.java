/*
 * Robolectric tests that drive ForgetPasswordActivity through real HTTP against a ClientApiStub
 * bound to a free loopback port for each test. setUp points MyHttpConnection at that port through
 * the system property and fills the global user as a login would. tearDown stops the server and
 * clears the property. Requests are asynchronous, so clickAndWait keeps running the main looper
 * until the progress overlay is hidden again.
 */
package com.elvorio.wsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.MyGlobal;
import org.selrivo.MyHttpConnection;
import org.selrivo.UserInfo;
import org.selrivo.db.DBUtil;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.ClientApiStub;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    private static final String PHONE = "13800000007";

    private ClientApiStub stub;
    private MyGlobal app;
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which port() reads back.
        stub = new ClientApiStub(0);
        pointAt(stub.port());
        app = (MyGlobal) RuntimeEnvironment.getApplication();
        // what the login would have set
        user = app.user;
        // Index 7 matches the user row that changePasswordWithTheCodeLogsOut inserts and expects
        // the screen to update.
        user.setUserIdx(7);
        user.setUserPhone(PHONE);
    }

    @After
    public void tearDown() {
        stub.stop();
        // System properties are JVM-wide; left set, the property would send later tests to a
        // stopped server.
        System.clearProperty(MyHttpConnection.SERVER_ADDR_PROPERTY);
    }

    private static void pointAt(int port) {
        // MyHttpConnection reads this on every post, so calling it mid-test, as
        // serverErrorsAreToasted does, redirects the next request.
        System.setProperty(MyHttpConnection.SERVER_ADDR_PROPERTY, "http://127.0.0.1:" + port + "/");
    }

    private static ForgetPasswordActivity open() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist and can hold focus.
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // Robolectric's Activity.getCurrentFocus() doesn't ask the window: hand it the view that
        // the window focused on start (the first field, as on a device for targetSdkVersion 27)
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        return activity;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The 30-second limit keeps a lost answer from hanging the run. Each pass runs the tasks
        // queued on the main looper, so messages the network callbacks post there get handled,
        // then sleeps 20 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked again after the loop, so a timeout fails with a message instead of passing
        // silently.
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** Clicks and waits until the waiting box, shown for the request, is hidden by the answer. */
    private static void clickAndWait(ForgetPasswordActivity activity, int id) throws InterruptedException {
        View waitingBox = activity.findViewById(R.id.section_progress);
        activity.findViewById(id).performClick();
        // VISIBLE proves the click really started a request; a click refused by a local check
        // would leave the overlay GONE, and waitFor would then pass at once.
        assertEquals(View.VISIBLE, waitingBox.getVisibility());
        waitFor(() -> waitingBox.getVisibility() == View.GONE);
    }

    private static void type(ForgetPasswordActivity activity, String code, String pass, String confirm) {
        ((EditText) activity.findViewById(R.id.etCode)).setText(code);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(pass);
        ((EditText) activity.findViewById(R.id.etPassConfirm)).setText(confirm);
    }

    @Test
    public void opensWithTheUsersPhone() {
        ForgetPasswordActivity activity = open();
        // The phone comes from the global user filled in setUp, not from anything typed.
        assertEquals(PHONE, ((TextView) activity.findViewById(R.id.activity_userphone_tv)).getText().toString());
        assertEquals(activity.getString(R.string.label_wangji_mima), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(activity.getString(R.string.label_queren_xiugai), ((Button) activity.findViewById(R.id.btnOK)).getText().toString());
        // No request is running when the screen opens.
        assertEquals(View.GONE, activity.findViewById(R.id.section_progress).getVisibility());
    }

    @Test
    public void getCodeSendsItAndCountsDown() throws Exception {
        ForgetPasswordActivity activity = open();
        Button btnGet = activity.findViewById(R.id.btnGet);
        clickAndWait(activity, R.id.btnGet);

        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code is random, so only its length of 6 digits is checked.
        assertEquals(6, stub.lastCode(PHONE).length());
        assertFalse(btnGet.isEnabled());
        // The countdown starts at 120 seconds once the send succeeds.
        assertEquals("120秒", btnGet.getText().toString());
        // idleFor advances Robolectric's clock and runs what falls due: after one second the label
        // reads 119秒.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("119秒", btnGet.getText().toString());
        // 125 more seconds is past the remaining 119, so the countdown has ended and the button is
        // restored and enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertEquals(activity.getString(R.string.label_duanxin_yanzheng), btnGet.getText().toString());
        assertTrue(btnGet.isEnabled());
    }

    @Test
    public void changePasswordChecksTheInputBeforePosting() {
        ForgetPasswordActivity activity = open();
        // Each row holds the code, password, confirmation and the toast the local check must show;
        // the last row shows that a five-character password is refused.
        String[][] cases = {
                {"", "secret123", "secret123", activity.getString(R.string.msg_qingshuru_yanzhengma)},
                {"123456", "", "", activity.getString(R.string.msg_qingshuru_mima)},
                {"123456", "secret123", "secret124", activity.getString(R.string.msg_ninshurudemima_buyidao)},
                {"123456", "12345", "12345", activity.getString(R.string.msg_min_password)},
        };
        for (String[] c : cases) {
            type(activity, c[0], c[1], c[2]);
            // A plain click, not clickAndWait: the input must be refused before any request, which
            // the GONE overlay below confirms.
            activity.findViewById(R.id.btnOK).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.findViewById(R.id.section_progress).getVisibility());
        }
    }

    @Test
    public void changePasswordWithTheCodeLogsOut() throws Exception {
        DBUtil db = new DBUtil(app);
        // A stored row with an old value, so the test can see the screen rewrite it.
        db.getWritableDatabase().execSQL("INSERT INTO user (idx, pass) VALUES (?, ?)", new Object[]{7L, "old"});
        UtilsMe.setIsLogin(app, true);
        // A cookie set beforehand, so the test can check that a successful change clears it.
        CookieManager.getInstance().setCookie("http://shop-host.example/", "session=1");
        ForgetPasswordActivity activity = open();
        clickAndWait(activity, R.id.btnGet);
        String code = stub.lastCode(PHONE);

        // Chooses a code sure to differ from the real one, so the first attempt gets the
        // wrong-code reply.
        String wrong = code.equals("000000") ? "000001" : "000000";
        type(activity, wrong, "secret123", "secret123");
        clickAndWait(activity, R.id.btnOK);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // With no password stored, the refused attempt changed nothing on the server.
        assertNull(stub.password(PHONE));

        type(activity, code, "secret123", "secret123");
        clickAndWait(activity, R.id.btnOK);
        // The hash the app must send for "secret123". The same value must reach the server, the
        // global user and the local user row.
        String md5 = "5d7845ac6ee7cfffafc5fe5f35cf666d";
        assertEquals(md5, stub.password(PHONE));
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // user is the object captured in setUp, so this still reads the value set before any
        // logout replaced app.user.
        assertEquals(md5, user.getUserPassword());
        // try-with-resources closes the cursor even if an assertion fails.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT pass FROM user WHERE idx = ?", new String[]{"7"})) {
            assertTrue(c.moveToFirst());
            assertEquals(md5, c.getString(0));
        }
        // Only the successful change logs out, clears cookies and closes the screen; the wrong
        // code did none of these.
        assertFalse(UtilsMe.isLogin(app));
        assertNull(CookieManager.getInstance().getCookie("http://shop-host.example/"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverErrorsAreToasted() throws Exception {
        // a refused result: the stand-in wants a phone
        user.setUserPhone("");
        ForgetPasswordActivity activity = open();
        clickAndWait(activity, R.id.btnGet);
        // The server's msg is shown as the toast, and the button stays enabled, so no countdown
        // began.
        assertEquals("缺少手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btnGet).isEnabled());

        // no server
        stub.stop();
        // The stopped server refuses the connection, so the request fails and the generic network
        // message is shown.
        clickAndWait(activity, R.id.btnGet);
        assertEquals(activity.getString(R.string.error_msg_network), ShadowToast.getTextOfLatestToast());

        // a server that answers something other than JSON
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 200 with an HTML page, so the request succeeds but its body cannot be
        // read as JSON.
        html.createContext("/", ex -> {
            byte[] page = "<html>maintenance</html>".getBytes();
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        html.start();
        try {
            pointAt(html.getAddress().getPort());
            // Valid input makes sure the local checks pass and the request is really sent.
            type(activity, "123456", "secret123", "secret123");
            clickAndWait(activity, R.id.btnOK);
            assertEquals(activity.getString(R.string.error_msg_content), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        } finally {
            // stop(0) in finally frees the port even when an assertion fails.
            html.stop(0);
        }
    }

    @Test
    public void backClosesTheScreen() {
        ForgetPasswordActivity activity = open();
        activity.findViewById(R.id.btnBack).performClick();
        // The back button only finishes the activity and sends no request.
        assertTrue(activity.isFinishing());
    }
}
