/*
 * Stand-in: the Weibo SDK's utility under its renamed name: a() a fresh unique id.
 */
package com.sina.weibo.sdk.b;

import java.util.UUID;

public final class c {
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
