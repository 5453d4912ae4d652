/*
 * Stand-in: the WeChat SDK's message.
 */
package com.tencent.mm.sdk.openapi;

public final class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
