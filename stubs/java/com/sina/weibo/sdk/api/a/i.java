/*
 * Stand-in: the Weibo share SDK's API under its renamed name (installed, supported, registered).
 * Nothing is sent: a share request is kept and answered with code 0 (success), on the main thread,
 * to the handler given to a(Intent, h).
 */
package com.sina.weibo.sdk.api.a;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class i {
    public static j lastRequest;
    private h handler;

    /** Whether the client is installed. */
    public boolean a() {
        return true;
    }

    /** Whether the client supports the API. */
    public boolean b() {
        return true;
    }

    /** The environment check. */
    public boolean a(boolean showDialog) {
        return true;
    }

    /** Registers the app. */
    public boolean c() {
        return true;
    }

    /** Takes the handler for the answers. */
    public boolean a(Intent intent, h handler) {
        this.handler = handler;
        return true;
    }

    /** Sends a share request. */
    public boolean a(j request) {
        lastRequest = request;
        if (handler != null) {
            e response = new e();
            new Handler(Looper.getMainLooper()).post(() -> handler.a(response));
        }
        return true;
    }
}
