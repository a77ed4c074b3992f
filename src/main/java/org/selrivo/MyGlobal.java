/*
 * Application subclass whose user field holds the shared current user.
 */
package org.selrivo;

import android.app.Application;

/**
 * The app's global object: holds the logged-in user for every screen.
 */
public class MyGlobal extends Application {
    public UserInfo user = new UserInfo();
}
