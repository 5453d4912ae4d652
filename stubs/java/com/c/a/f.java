/*
 * Stand-in: the Umeng analytics agent under the renamed class the code calls (page start/end,
 * pause/resume); it records nothing.
 */
package com.c.a;

import android.content.Context;

public final class f {
    /** Page start. */
    public static void a(String page) {
    }

    /** Page end. */
    public static void b(String page) {
    }

    /** Pause. */
    public static void a(Context context) {
    }

    /** Resume. */
    public static void b(Context context) {
    }
}
