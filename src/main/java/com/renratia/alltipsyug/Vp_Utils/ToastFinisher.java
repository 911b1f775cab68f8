/*
 * Shows a long toast saying the app is not active, then finishes the activity held by the given
 * ActiveCheckTask. That task posts it to the UI thread when the server answers "000".
 */
package com.renratia.alltipsyug.Vp_Utils;

import android.widget.Toast;

public final class ToastFinisher
implements Runnable {
    public final ConfigHelper.ActiveCheckTask task;

    @Override
    public final void run() {
        Toast.makeText(this.task.activity, "App is NOT Active!", 1).show();
        this.task.activity.finish();
    }

    public ToastFinisher(ConfigHelper.ActiveCheckTask activeCheckTask) {
        this.task = activeCheckTask;
    }
}
