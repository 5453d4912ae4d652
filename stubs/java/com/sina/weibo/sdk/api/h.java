/*
 * Stand-in: the Weibo share SDK's message under its renamed name: a the media object.
 */
package com.sina.weibo.sdk.api;

public class h {
    public WebpageObject a;
}
