/*
 * Stand-in: the Weibo share SDK's API implementation under its renamed name.
 */
package com.sina.weibo.sdk.api.a;

import android.content.Context;

public final class p extends i {
    public p(Context context, String appKey) {
    }
}
