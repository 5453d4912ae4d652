/*
 * Stand-in: the Weibo share SDK's share request under its renamed name: a the transaction,
 * b the message.
 */
package com.sina.weibo.sdk.api.a;

public class j {
    public String a;
    public com.sina.weibo.sdk.api.h b;
}
