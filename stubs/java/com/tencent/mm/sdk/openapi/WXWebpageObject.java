/*
 * Stand-in: the WeChat SDK's web page object.
 */
package com.tencent.mm.sdk.openapi;

public final class WXWebpageObject {
    public String webpageUrl;
}
