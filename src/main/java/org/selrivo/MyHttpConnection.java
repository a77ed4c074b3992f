/*
 * Posts a form to one of two clientAPI URLs and reports the outcome through a Handler. post picks
 * the URL from the type, applies the address override, and starts an asynchronous request. The
 * success and failure callbacks both go through send, which packs type, state and body into a
 * Bundle. post therefore returns before the server replies, and callers learn the result only from
 * the message.
 */
package org.selrivo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elvorio.wsy.GlobalConst;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

/**
 * Posts to the clientAPI server and hands the answer to a Handler as a Message whose data holds
 * "type", "state" (0: the server answered, 1: the request failed) and "content" (the body).
 */
public class MyHttpConnection {
    /** Java system property with the server address to use instead of GlobalConst.SERVER_ADDR. */
    public static final String SERVER_ADDR_PROPERTY = "wsy.server.addr";

    /**
     * A type of 2 posts to API_DUANXIN_YANZHENG, and any other value, not only 4, posts to
     * API_WANGJI_MIMA.
     */
    public void post(Context context, final int type, RequestParams params, final Handler handler) {
        // type 2 sends the SMS code, type 4 changes the password with it
        String url = type == 2 ? GlobalConst.API_DUANXIN_YANZHENG : GlobalConst.API_WANGJI_MIMA;
        // The property is read on every call, so changing it redirects the next post. Only the
        // SERVER_ADDR part of the URL is swapped; when the property is unset the replace leaves
        // the URL unchanged.
        url = url.replace(GlobalConst.SERVER_ADDR, System.getProperty(SERVER_ADDR_PROPERTY, GlobalConst.SERVER_ADDR));

        // A new client is made for each call, and nothing here keeps or cancels the request.
        new AsyncHttpClient().post(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                send(handler, type, 0, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                send(handler, type, 1, responseBody);
            }
        });
    }

    private static void send(Handler handler, int type, int state, byte[] body) {
        Bundle data = new Bundle();
        data.putInt("type", type);
        data.putInt("state", state);
        // A null body, possible on failure, becomes a null content rather than an empty string, so
        // handlers must check for it.
        data.putString("content", body == null ? null : new String(body, StandardCharsets.UTF_8));
        // The message's what stays 0, so handlers tell the two calls apart only by the type in the
        // bundle.
        Message msg = Message.obtain();
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
