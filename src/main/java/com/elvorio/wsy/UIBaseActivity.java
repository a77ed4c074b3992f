/*
 * Gives every screen a common base. onCreate records the live activity and the app's MyGlobal,
 * onDestroy clears mContext after the superclass call, and onClick does nothing until a subclass
 * overrides it.
 */
package com.elvorio.wsy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import org.selrivo.MyGlobal;

/**
 * Base of the app's screens. mContext is the live activity and is null once it is destroyed, so
 * late handler messages can tell; waitingBox is the screen's progress overlay, set by the subclass.
 */
public class UIBaseActivity extends Activity implements View.OnClickListener {
    protected Context mContext;
    protected MyGlobal myglobal;
    protected RelativeLayout waitingBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The cast throws ClassCastException if the application object is not a MyGlobal, so every
        // subclass depends on MyGlobal being the app's Application class.
        myglobal = (MyGlobal) getApplication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    @Override
    public void onClick(View v) {
    }
}
