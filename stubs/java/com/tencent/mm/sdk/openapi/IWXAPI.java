/*
 * Stand-in: the WeChat SDK's API. Reports the client installed with a level above the Moments
 * threshold; sendReq sends nothing and keeps the request.
 */
package com.tencent.mm.sdk.openapi;

public final class IWXAPI {
    public static SendMessageToWX.Req lastReq;

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        return true;
    }

    public boolean isWXAppSupportAPI() {
        return true;
    }

    public int getWXAppSupportAPI() {
        return 0x21020002;
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        lastReq = req;
        return true;
    }
}
