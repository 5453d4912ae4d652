/*
 * Stand-in: jsoup's Document under the renamed class the code calls; hands on to org.jsoup.
 */
package org.a.b;

import org.a.d.f;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class e extends i {
    public e(Document document) {
        super(document);
    }

    /** Elements whose attribute has the value. */
    public f b(String attr, String value) {
        return new f(element.getElementsByAttributeValue(attr, value));
    }

    /** Element by id, null when absent. */
    public i c(String id) {
        Element found = element.getElementById(id);
        return found == null ? null : new i(found);
    }

    /** Elements by class. */
    public f d(String className) {
        return new f(element.getElementsByClass(className));
    }
}
