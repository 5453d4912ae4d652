/*
 * Stand-in: the QQ share SDK's Tencent. Nothing is sent; every share succeeds, answering its
 * listener on the main thread as the QQ client does after its screen.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class Tencent {
    /** The parameters of the last QQ friend share and of the last Qzone share. */
    public static Bundle lastQq, lastQzone;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastQq = params;
        answer(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastQzone = params;
        answer(listener);
    }

    private static void answer(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject()));
    }
}
