/*
 * Calls OpacClient against the started server: it takes the second Java search result, then asks
 * for its holdings by book ID and its summary by ISBN, and checks the one holding row and the
 * summary text.
 */
package cn.renvarel.infoplatform.scut.schtool.library.opac;

import static org.junit.Assert.assertEquals;

import cn.renvarel.infoplatform.scut.AppSupport;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpacClientTest {

    @Test
    public void detailAndSummaryAnswerForCatalogueBook() throws Exception {
        AppSupport.startServer();
        // Page 1 of the "Java" search, index 1, is the second result. Its map supplies the bookID
        // and isbn keys used below.
        Map book = (Map) OpacClient.searchBooks(1, "Java").get(1);
        List detail = OpacClient.getBookDetail((String) book.get("bookID"));
        assertEquals(1, detail.size());
        assertEquals("中文书库", ((Map) detail.get(0)).get("sublibary"));
        assertEquals("2015-04-01应还", ((Map) detail.get(0)).get("bookStatus"));
        assertEquals("Java学习的经典之作，讲解面向对象与语言细节。", OpacClient.getBookSummary((String) book.get("isbn")));
    }
}
