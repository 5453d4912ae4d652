/*
 * Stand-in: the Weibo share SDK's response handler under its renamed name.
 */
package com.sina.weibo.sdk.api.a;

public interface h {
    void a(e response);
}
