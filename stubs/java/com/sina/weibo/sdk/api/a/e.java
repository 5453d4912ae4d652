/*
 * Stand-in: the Weibo share SDK's response under its renamed name: b the code (0 success,
 * 1 cancelled, 2 error), c the message.
 */
package com.sina.weibo.sdk.api.a;

public class e {
    public int b;
    public String c;
}
