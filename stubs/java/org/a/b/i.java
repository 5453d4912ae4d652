/*
 * Stand-in: jsoup's Element under the renamed class the code calls; hands on to org.jsoup.
 */
package org.a.b;

import org.a.d.f;
import org.jsoup.nodes.Element;

public class i {
    final Element element;

    public i(Element element) {
        this.element = element;
    }

    /** Selects by css query. */
    public f a(String css) {
        return new f(element.select(css));
    }

    /** Elements by tag name. */
    public f b(String tag) {
        return new f(element.getElementsByTag(tag));
    }

    /** Attribute value, "" when absent. */
    public String f(String attr) {
        return element.attr(attr);
    }

    /** Text. */
    public String n() {
        return element.text();
    }

    /** Form value. */
    public String r() {
        return element.val();
    }

    /** Inner html. */
    public String s() {
        return element.html();
    }

    /** Whether it holds text. */
    public boolean q() {
        return element.hasText();
    }
}
