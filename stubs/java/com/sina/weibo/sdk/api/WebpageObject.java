/*
 * Stand-in: the Weibo share SDK's web page object: a the action url, c the id, d the title,
 * e the description, g the default text; a(Bitmap) sets the thumbnail.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String a, c, d, e, g;
    public Bitmap thumb;

    public void a(Bitmap thumb) {
        this.thumb = thumb;
    }
}
