/*
 * Resets the signed-in user's password in two steps, with an SMS code in between. Tapping btnGet
 * posts a send-code request with code 2. Its reply, handled in handler, stores smsId and starts a
 * two-minute countdown that timer_handler runs while btnGet stays disabled. Tapping btnOK checks
 * the three fields locally, then posts a reset request with code 4. That request carries the
 * smsId, the typed code and the password passed through MD5Util.MD5LC. On success the new value is
 * written to the global user, the database and the saved info, cookies are cleared, the user is
 * logged out and the screen closes.
 */
package com.elvorio.wsy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.tencent.smtt.sdk.CookieSyncManager;

import org.selrivo.MD5Util;
import org.selrivo.MyHttpConnection;
import org.selrivo.MyUtil;
import org.selrivo.db.DBUtil;

public class ForgetPasswordActivity extends UIBaseActivity {
    /**
     * Set only from a successful send-code reply and sent with the reset request, so it is null
     * until a code has been requested in this activity.
     */
    private String smsId;
    EditText etCode;
    EditText etPassword;
    EditText etPassConfirm;
    InputMethodManager imm;
    Button btnGet;
    /**
     * Milliseconds between countdown ticks, since sendMessageDelayed takes a delay in
     * milliseconds.
     */
    public final long TIMER_INTERVAL = 1000;
    /**
     * Message what-code that marks a countdown tick; it only shares the number 1000 with
     * TIMER_INTERVAL and is not a duration.
     */
    private final int REFRESH_TIME = 1000;
    /**
     * Seconds left before btnGet is usable again: 60*2 gives 120 one-second ticks, and every
     * successful send sets it back to this value.
     */
    int remainTime = 60*2;
    private String userPhone;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        // Read once here; both requests send this phone and the screen only displays it, so it
        // can't be changed on this page.
        userPhone = this.myglobal.user.getUserPhone();

        // btnSend and btnGet below are the same view id; this reference only registers the
        // listener, and btnGet is kept for the countdown.
        Button btnSend = findViewById(R.id.btnGet);
        btnSend.setOnClickListener(this);

        Button btnOK = findViewById(R.id.btnOK);
        btnOK.setOnClickListener(this);

        RelativeLayout btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        TextView tvUserPhone = findViewById(R.id.activity_userphone_tv);
        tvUserPhone.setText(userPhone);

        // Starts hidden and on top of the other views; each request shows it, and handler hides it
        // again for both reply types.
        waitingBox = findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

        etCode = findViewById(R.id.etCode);
        etPassword = findViewById(R.id.etPassword);
        etPassConfirm = findViewById(R.id.etPassConfirm);
        btnGet = findViewById(R.id.btnGet);
        btnGet.setTextColor(getResources().getColor(R.color.white));

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.label_wangji_mima);

        btnOK.setText(R.string.label_queren_xiugai);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping pending ticks keeps timer_handler from updating btnGet after the activity is
        // gone.
        if (timer_handler != null) {
            timer_handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGet: {
                if (waitingBox != null) {
                    waitingBox.setVisibility(View.VISIBLE);
                }

                MyHttpConnection con = new MyHttpConnection();
                RequestParams params = new RequestParams();

                // The number given to post (2 here, 4 for the reset) matches the cases in
                // handler's switch on type, which route the reply.
                params.put("phone", userPhone);
                params.put("platformId","327");
                params.put("sendType","300");

                con.post(this, 2, params, handler);

                break;
            }
            case R.id.btnOK: {
                // Checks run in order: code present, password present, confirmation equal, then at
                // least 6 characters. The first failure shows a toast and sends nothing, e.g. a
                // confirmed "12345" reaches only the length check.
                if (MyUtil.isEmpty(etCode.getText().toString())) {
                    Toast.makeText(mContext, getString(R.string.msg_qingshuru_yanzhengma), Toast.LENGTH_SHORT).show();
                } else if (MyUtil.isEmpty(etPassword.getText().toString())) {
                    Toast.makeText(mContext, getString(R.string.msg_qingshuru_mima), Toast.LENGTH_SHORT).show();
                } else if (!etPassword.getText().toString().equals(etPassConfirm.getText().toString())) {
                    Toast.makeText(mContext, getString(R.string.msg_ninshurudemima_buyidao), Toast.LENGTH_SHORT).show();
                } else {
                    if (etPassword.getText().toString().length() < 6) {
                        Toast.makeText(mContext, getString(R.string.msg_min_password), Toast.LENGTH_SHORT).show();
                    } else {
                        // Hides the keyboard before sending so the toast and progress view are not
                        // covered.
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        MyHttpConnection con = new MyHttpConnection();
                        RequestParams params = new RequestParams();
                        params.put("phone", userPhone);
                        // The server gets the value from MD5Util.MD5LC, and the same call's result
                        // is what gets stored locally after a successful reset.
                        params.put("pass", MD5Util.MD5LC(etPassword.getText().toString()));
                        params.put("smsCode", etCode.getText().toString());
                        params.put("smsId", smsId);
                        params.put("platformId","327");

                        con.post(this, 4, params, handler);

                        if (waitingBox != null) {
                            waitingBox.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            }
            case R.id.btnBack: {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                finish();
                break;
            }
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // type picks which request this reply belongs to, state flags a transport failure, and
            // content holds the raw response text.
            int type = msg.getData().getInt("type");
            int state = msg.getData().getInt("state");
            String response = msg.getData().getString("content");
            String message;
            String result;

            // Replies are ignored entirely when mContext is null, and then the progress view is
            // not hidden either.
            if (mContext != null) {
                // dataType ends up 1 when state is 1 (network toast), 0 when content parses to a
                // JSON object, and 2 otherwise, including a parse exception or a null result
                // (content toast).
                int dataType = 2;
                JSONObject jsContentObj = null;
                try {
                    if (state == 1) {
                        dataType = 1;
                    } else {
                        dataType = 2;
                        jsContentObj = JSON.parseObject(response);
                        if (jsContentObj != null)  {
                            dataType = 0;
                        }
                    }
                } catch (Exception e) {
                    dataType = 2;
                }

                switch (type) {
                    case 2: {
                        if (waitingBox != null) {
                            waitingBox.setVisibility(View.GONE);
                        }

                        if (dataType == 1) {
                            Toast.makeText(mContext, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                        } else if (dataType == 2) {
                            Toast.makeText(mContext, R.string.error_msg_content, Toast.LENGTH_SHORT).show();
                        } else if (dataType == 0) {
                            // 发送短信结果
                            result = jsContentObj.getString(GlobalConst._STATUS);
                            // The status is read as a string and compared with RESULT_OK; a
                            // missing key gives null and takes the failure branch.
                            if (result != null && result.equals(GlobalConst.RESULT_OK)) {
                                smsId = jsContentObj.getString("smsId");
                                message = jsContentObj.getString(GlobalConst._MSG);
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

                                // The button is disabled, the count is reset to 120 and shown at
                                // once, and the first tick is queued one second later.
                                btnGet.setEnabled(false);
                                remainTime = 60*2;
                                showRemainTime();

                                Message timer_msg = Message.obtain();
                                timer_msg.what = REFRESH_TIME;
                                timer_handler.sendMessageDelayed(timer_msg, TIMER_INTERVAL);
                             } else {
                                // On failure the server's message is shown, and the button stays
                                // enabled with no countdown.
                                message = jsContentObj.getString(GlobalConst._MSG);
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            }
                        }

                        break;
                    }

                    case 4: {
                        if (waitingBox != null) {
                            waitingBox.setVisibility(View.GONE);
                        }

                        if (dataType == 1) {
                            Toast.makeText(mContext, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                        } else if (dataType == 2) {
                            Toast.makeText(mContext, R.string.error_msg_content, Toast.LENGTH_SHORT).show();
                        } else if (dataType == 0) {
                            // 修改密码结果
                            result = jsContentObj.getString(GlobalConst._STATUS);
                            // Same status check as the send-code reply; only an exact RESULT_OK
                            // counts as a reset.
                            if (result != null && result.equals(GlobalConst.RESULT_OK)) {
                                message = jsContentObj.getString(GlobalConst._MSG);

                                // Shows the server's message with a suffix telling the user to log
                                // in again.
                                Toast.makeText(mContext, message + "，请重新登录", Toast.LENGTH_SHORT).show();

                                // Stores the new value in the global user first, because the
                                // database update and saved info below read it back from there.
                                myglobal.user.setUserPassword(MD5Util.MD5LC(etPassword.getText().toString()));

                                DBUtil.updateUserPass(mContext, myglobal.user.getUserIdx(), myglobal.user.getUserPassword());
                                MyUtil.saveUserPasswordInfo(mContext);

                                // Web cookies are removed so no web session outlives the password
                                // change.
                                CookieSyncManager.createInstance(mContext);
                                CookieManager.getInstance().removeAllCookie();

                                // Clears the saved password and logs out after the updates above,
                                // then finish closes this screen.
                                MyUtil.clearUserPassword(mContext);
                                MyUtil.processLogout(mContext);

                                finish();
                            } else {
                                message = jsContentObj.getString(GlobalConst._MSG);
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            }
                        }

                        break;
                    }
                }
            }
        }
    };

    private void showRemainTime()
    {
        // A positive count shows the number and the seconds label, e.g. 120 shows as "120"
        // followed by the label. At 0 the label is restored and the button re-enabled.
        if (remainTime > 0) {
            btnGet.setText(remainTime + getString(R.string.label_miao));
        } else {
            btnGet.setText(getString(R.string.label_duanxin_yanzheng));
            btnGet.setEnabled(true);
        }
    }

    private Handler timer_handler = new Handler() {
        public void handleMessage (Message msg) {
            switch(msg.what) {
                // Each tick decrements and redraws, and reschedules only while the count stays
                // positive. So 120 runs down to 0 over 120 ticks, and the chain stops with the
                // button enabled.
                case REFRESH_TIME: {
                    // A tick seen with a null mContext does nothing and queues no next tick, which
                    // also ends the countdown.
                    if (mContext != null) {
                        remainTime--;
                        showRemainTime();

                        if (remainTime > 0) {
                            // A fresh Message is obtained because the delivered one returns to the
                            // pool once handleMessage returns.
                            msg = Message.obtain();
                            msg.what = REFRESH_TIME;
                            timer_handler.sendMessageDelayed(msg, TIMER_INTERVAL);
                        }
                    }

                    break;
                }
            }
        }
    };
}
