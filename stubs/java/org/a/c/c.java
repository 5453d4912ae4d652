/*
 * Stand-in: jsoup's parser under the renamed class the code calls; hands on to org.jsoup.
 */
package org.a.c;

import org.a.b.e;
import org.jsoup.Jsoup;

public final class c {
    /** Parses html against the given base URI. */
    public static e a(String html, String baseUri) {
        return new e(Jsoup.parse(html, baseUri));
    }
}
