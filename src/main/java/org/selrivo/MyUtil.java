/*
 * Helpers shared by screens: an empty-string test, the local start of today, and the saved login
 * in the PREFERENCE_NAME preferences. processLogout ends the session by clearing the login flag
 * and swapping in a blank user.
 */
package org.selrivo;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvorio.wsy.GlobalConst;
import com.elvorio.wsy.UtilsMe;

import java.util.Calendar;

public class MyUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The start of today, local time, in milliseconds. */
    public static long getTodayTimestamp() {
        // Zeroing every field below the day on the current local time gives the same value for any
        // moment of one day.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static void saveUserPasswordInfo(Context context) {
        // Reads phone and password from the current global UserInfo, so they must be set first.
        // commit writes synchronously.
        UserInfo user = ((MyGlobal) context.getApplicationContext()).user;
        SharedPreferences.Editor editor = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("user_phone", user.getUserPhone());
        editor.putString("user_password", user.getUserPassword());
        editor.commit();
    }

    public static void clearUserPassword(Context context) {
        // Only the password key is removed; user_phone stays stored.
        context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE).edit().remove("user_password").commit();
    }

    public static void processLogout(Context context) {
        // Replacing the object rather than clearing it means code that kept the old UserInfo still
        // sees its old values.
        UtilsMe.setIsLogin(context, false);
        ((MyGlobal) context.getApplicationContext()).user = new UserInfo();
    }
}
