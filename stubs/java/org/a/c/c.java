/*
 * Stand-in: jsoup's parser under the renamed class the code calls; hands on to org.jsoup.
 */
package org.a.c;

import org.a.b.e;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class c {
    /** Parses html against the given base URI; html() writes attributes out in full (selected="selected"). */
    public static e a(String html, String baseUri) {
        Document document = Jsoup.parse(html, baseUri);
        document.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
        return new e(document);
    }
}
