/*
 * Stand-in: jsoup's Elements under the renamed class the code calls; hands on to org.jsoup.
 */
package org.a.d;

import java.util.ArrayList;

import org.a.b.i;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class f extends ArrayList<i> {
    public f(Elements elements) {
        for (Element element : elements) {
            add(new i(element));
        }
    }

    /** Gets. */
    public i a(int index) {
        return get(index);
    }

    /** Removes. */
    public i b(int index) {
        return remove(index);
    }

    /** First, null when empty. */
    public i b() {
        return isEmpty() ? null : get(0);
    }
}
