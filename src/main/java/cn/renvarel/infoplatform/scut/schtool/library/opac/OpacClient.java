/*
 * Talks to the library's OPAC servlet over HTTP and scrapes the returned HTML with jsoup into
 * lists of string-keyed maps for the screens. All requests go through one static client whose
 * default cookie store is shared, so cookies set during login are sent with the later loan,
 * bookshelf, search and detail requests. Each method catches any exception, prints it and returns
 * a fallback instead of throwing: an empty string, "exception", or null. Table parsing skips row 0
 * as the header and reads cells at fixed column positions, so a missing table or column throws and
 * ends in that fallback.
 */
package cn.renvarel.infoplatform.scut.schtool.library.opac;

import cxhttp.HttpEntity;
import cxhttp.client.config.RequestConfig;
import cxhttp.client.methods.CloseableHttpResponse;
import cxhttp.client.methods.HttpUriRequest;
import cxhttp.client.methods.RequestBuilder;
import cxhttp.impl.client.BasicCookieStore;
import cxhttp.impl.client.CloseableHttpClient;
import cxhttp.impl.client.HttpClients;
import cxhttp.util.EntityUtils;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class OpacClient {
    /** The OPAC servlet; runs and tests point it at a stand-in with -Dopac.url. */
    static final String OPAC_URL = System.getProperty("opac.url", "http://202.38.232.10/opac/servlet/opac.go");
    /**
     * This is the client's default store, so it collects cookies from every response and supplies
     * them to every later request from any method here.
     */
    public static BasicCookieStore cookieStore = new BasicCookieStore();
    /**
     * Built once when the class loads, then reused by every method here; none of them closes it.
     */
    static CloseableHttpClient httpClient = HttpClients.custom().setDefaultCookieStore(cookieStore).build();

    /**
     * Looks up a book by ISBN on a public book API and returns the "summary" field of the JSON
     * reply. A network error, a non-JSON body or a missing field leaves the empty string. The
     * request uses the shared client, so it carries the shared cookies as well.
     */
    public static String getBookSummary(String bookISBN) {
        String summary = "";
        try {
            HttpUriRequest request = RequestBuilder
                    .get()
                    .setUri(
                            new URI("http://api.douban.com/v2/book/isbn/:"
                                    + bookISBN))
                    .addHeader(
                            "User-Agent",
                            "Mozilla/5.0 (Windows NT 6.1; rv:31.0) Gecko/20100101 Firefox/31.0")
                    .setConfig(
                            RequestConfig.custom()
                                    .setRedirectsEnabled(true)
                                    .setRelativeRedirectsAllowed(true).build())
                    .build();
            CloseableHttpResponse response = httpClient
                    .execute(request);
            String temp = EntityUtils.toString(response
                    .getEntity());
            summary = new JSONObject(temp).getString("summary");
        } catch (Exception exception) {
            exception.printStackTrace();

        }
        return summary;

    }

    /**
     * Performs three requests in order over the shared cookie store: a plain GET, a POST of the
     * credentials, and a GET of the personal index page, whose body alone decides the result.
     */
    public static String login(String studentID, String password) {
        // Stays "exception" if any step throws. Callers in this code treat that the same as
        // "error".
        String result = "exception";
        try {
            HttpUriRequest httpUriRequest = RequestBuilder
                    .get()
                    .setUri(new URI(OPAC_URL))
                    .setConfig(
                            RequestConfig.custom()
                                    .setRedirectsEnabled(true)
                                    .setRelativeRedirectsAllowed(true).build())
                    .build();

            // The effect kept from this first GET is any cookie it sets in the shared store; the
            // response is closed without reading its body.
            CloseableHttpResponse tCloseableHttpResponse = httpClient
                    .execute(httpUriRequest);

            tCloseableHttpResponse.close();

            // The ID is upper-cased before posting, so "ab12" is sent as "AB12". The password is
            // sent exactly as given.
            HttpUriRequest loginRequest = RequestBuilder
                    .post()
                    .setUri(new URI(OPAC_URL))
                    .addParameter("cmdACT", "mylibrary.login")
                    .addParameter("userid", studentID.toUpperCase())
                    .addParameter("passwd", password)
                    .addParameter("method", "myinfo")
                    .addParameter("user_login", "登录")
                    .setConfig(
                            RequestConfig.custom()
                                    .setRedirectsEnabled(true)
                                    .setRelativeRedirectsAllowed(true).build())
                    .build();
            CloseableHttpResponse loginResponse = httpClient.execute(loginRequest);
            loginResponse.getEntity();

            loginResponse.close();

            // The index page shows an error text when the login did not succeed
            HttpUriRequest indexRequest = RequestBuilder
                    .get()
                    .setUri(new URI(OPAC_URL))
                    .addParameter("cmdACT", "mylibrary.index")
                    .setConfig(
                            RequestConfig.custom()
                                    .setRedirectsEnabled(true)
                                    .setRelativeRedirectsAllowed(true).build())
                    .build();

            CloseableHttpResponse indexResponse = httpClient
                    .execute(indexRequest);
            String indexPage = EntityUtils.toString(indexResponse
                    .getEntity());

            indexResponse.close();

            // Success is decided only by the error text being absent from the page, as a plain
            // substring test.
            result = !indexPage.contains("用户名或密码错误!!") ? "OK" : "error";

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the loan table into maps holding the book name, borrow time, return time and a
     * labelled expiry value. Returns null when the request or the parsing throws, or when the
     * table has no rows. A table with only the header row gives an empty list.
     */
    public static List getLoanList() {
        List loanList = null;
        try {

            HttpUriRequest request = RequestBuilder
                    .get()
                    .setUri(new URI(OPAC_URL))
                    .addParameter("cmdACT", "loan.list")
                    .setConfig(
                            RequestConfig.custom()
                                    .setRedirectsEnabled(true)
                                    .setRelativeRedirectsAllowed(true).build())
                    .build();

            CloseableHttpResponse tCloseableHttpResponse = httpClient
                    .execute(request);

            String borrowListString = EntityUtils.toString(tCloseableHttpResponse
                    .getEntity());
            tCloseableHttpResponse.close();

            List borrowList = new ArrayList();
            Document borrowListDocument = Jsoup.parse(borrowListString, "");
            // get(0) throws when the page has no element of class table_line, leaving the result
            // null.
            Elements rows = borrowListDocument
                    .getElementsByClass("table_line").get(0).getElementsByTag("tr");

            if (rows.size() != 0) {

                // the first row is the table header
                int i = 1;
                while (i < rows.size()) {
                    HashMap bookMap = new HashMap();
                    // Cells 2, 6, 7 and 9 are used. A row with fewer than ten cells throws, and
                    // because loanList is assigned only after the loop, the whole result is then
                    // null.
                    Elements tmpElementList = rows.get(i).getElementsByTag("TD");

                    String bookName = tmpElementList.get(2).text();
                    String borrowTime = tmpElementList.get(6).text();
                    String returnTime = tmpElementList.get(7).text();
                    String expire = tmpElementList.get(9).text();

                    bookMap.put("book_name", bookName);
                    bookMap.put("borrow_time", borrowTime);
                    bookMap.put("return_time", returnTime);
                    // The expiry cell text is stored behind a fixed label, so a cell reading "3"
                    // becomes that label followed by "3".
                    bookMap.put("book_state", "过期:" + expire);
                    borrowList.add(bookMap);
                    i += 1;
                }

                loanList = borrowList;
            } else {
                loanList = null;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return loanList;

    }

    /**
     * Runs a title-prefix search and returns one page of results. In a non-null list, element 0 is
     * a map holding only "totalNum", the hit count read from the page, and the books follow from
     * element 1. Returns null on a non-200 status, on a table with no rows, or on any exception.
     */
    public static List searchBooks(int pageNum, String bookName) {
        // Builds the query text that the servlet filters by: records whose upper-cased title
        // starts with bookName and that have a holding in the named library. Single quotes in the
        // name are doubled so they stay inside the SQL string literal; for example, O'Brien
        // becomes O''Brien.
        String searchArgs = " select BIBLIOS.BOOKRECNO,BIBLIOS.DCXML,BIBLIOS.MARCFORMAT,BIBLIOS.BOOKTYPE  FROM BIBLIOS where   BIBLIOS.FINISH > -1  and  exists ( select 'X'  from HOLDING  where  BOOKRECNO=BIBLIOS.BOOKRECNO and ORGLIB in ('SCUT'))  and    exists ( select 'X'  from BIB_TITIDX  where  (upper(TITLE)  like '"
                + bookName.replace("'", "''") + "%') and BOOKRECNO=BIBLIOS.BOOKRECNO )  ";

        List searchResultList = null;
        try {

            HttpUriRequest request =
                    RequestBuilder
                            .get()
                            .setUri(new URI(OPAC_URL))
                            .addParameter("cmdACT", "page.list")
                            .addParameter("FILTER", URLEncoder.encode(searchArgs))
                            .addParameter("PAGE", String.valueOf(pageNum))
                            .setConfig(
                                    RequestConfig.custom()
                                            .setRedirectsEnabled(true)
                                            .setRelativeRedirectsAllowed(true).build())
                            .build();

            CloseableHttpResponse tCloseableHttpResponse = httpClient
                    .execute(request);

            // Only a 200 reply is parsed. Any other status closes the response and returns null.
            if (tCloseableHttpResponse != null && tCloseableHttpResponse.getStatusLine().getStatusCode() == 200) {


                HttpEntity entity = tCloseableHttpResponse.getEntity();
                String contentString = EntityUtils.toString(entity);
                // toString has already read the body; consume then makes sure the entity's stream
                // is released before the response is closed.
                EntityUtils.consume(entity);
                tCloseableHttpResponse.close();

                searchResultList = new ArrayList();
                Document searchResultDocument = Jsoup.parse(contentString, "");

                Map<String,String> totalMap = new HashMap<String,String>();
                // The hit count is the text of the second element with color="red", and it is
                // stored as the page shows it, as a string.
                String totalNum = searchResultDocument.getElementsByAttributeValue("color", "red")
                        .get(1).text();
                totalMap.put("totalNum", totalNum);
                searchResultList.add(totalMap);

                // Rows come from the first tbody on the page, and row 0 is skipped as the header.
                Elements rows = searchResultDocument.getElementsByTag("tbody").get(0)
                        .getElementsByTag("tr");

                // The size is 0 only when the tbody has no tr at all. A header-only table still
                // gives a list holding just the total map.
                if (rows.size() != 0) {
                    int rowIndex = 1;
                    while (rowIndex < rows.size()) {
                        HashMap bookMap = new HashMap();

                        Elements tmpElementList = rows.get(rowIndex).getElementsByTag("TD");

                        // Column 1 holds the title link: its text becomes the title and its href
                        // carries the record id.
                        Element tmpElement = tmpElementList.get(1).getElementsByTag("a").get(0);
                        String bookId = tmpElement.attr("href");

                        // the book id is the argument inside the parentheses of the link
                        int openIndex = bookId.indexOf("(");
                        int closeIndex = bookId.indexOf(")");
                        // openIndex + 1 > 0 means a "(" was found, and closeIndex > openIndex + 1
                        // means something lies between the brackets. For href "view(123)" the
                        // indexes are 4 and 8, giving "123"; "view()" gives 5 > 5, which is false,
                        // so the id becomes empty.
                        if ((openIndex + 1 > 0) && (closeIndex > 0) && (closeIndex > openIndex + 1)) {
                            bookId = bookId.substring(openIndex + 1, closeIndex);
                        } else
                            bookId = "";

                        String bookname = tmpElement.text();
                        String author = tmpElementList.get(2).text();
                        String publisher = tmpElementList.get(3).text();
                        // Hyphens are stripped from the ISBN, so "978-7-111" becomes "9787111".
                        String ISBN = tmpElementList.get(4).text().replace("-", "");
                        String publishtime = tmpElementList.get(5).text();
                        String searchNo = tmpElementList.get(6).text();
                        bookMap.put("bookname", bookname);
                        bookMap.put("bookID", bookId);
                        bookMap.put("author", author);
                        bookMap.put("searchNo", searchNo);
                        bookMap.put("publisher", publisher);
                        bookMap.put("publishtime", publishtime);
                        bookMap.put("isbn", ISBN);
                        // collection is set to an empty string for every row.
                        bookMap.put("collection", "");

                        searchResultList.add(bookMap);
                        rowIndex += 1;
                    }

                } else {
                    searchResultList = null;
                }

            } else {
                if (tCloseableHttpResponse != null)
                    tCloseableHttpResponse.close();
                searchResultList = null;
            }

        } catch (Exception exception) {
            // Any exception, including a missing element on the page, discards a partly built
            // list.
            searchResultList = null;
            exception.printStackTrace();
        }

        return searchResultList;
    }

    /**
     * Reads the bookshelf table into maps holding the name, author, publisher, the cell-4 value
     * stored as isbn, and a row index. Returns null on a non-200 status, on a table with no rows,
     * or on any exception.
     */
    public static List getBookshelf() {
        List bookInfoList = null;
        try {
            HttpUriRequest request = RequestBuilder
                    .get()
                    .setUri(new URI(OPAC_URL))
                    .addParameter("cmdACT", "bookshelf.list")
                    .setConfig(
                            RequestConfig.custom()
                                    .setRedirectsEnabled(true)
                                    .setRelativeRedirectsAllowed(true).build())
                    .build();

            CloseableHttpResponse tCloseableHttpResponse = httpClient
                    .execute(request);
            if (tCloseableHttpResponse != null && tCloseableHttpResponse.getStatusLine().getStatusCode() == 200) {

                HttpEntity entity = tCloseableHttpResponse.getEntity();
                String bookInfoString = EntityUtils.toString(entity);
                EntityUtils.consume(entity);
                tCloseableHttpResponse.close();

                bookInfoList = new ArrayList();

                Document bookshelfDocument = Jsoup.parse(bookInfoString, "");

                Elements rows = bookshelfDocument.getElementsByClass("table_line").get(0)
                        .getElementsByTag("tr");
                // A header-only table gives an empty list, not null.
                if (rows.size() != 0) {

                    int i = 1;
                    while (i < rows.size()) {
                        HashMap bookMap = new HashMap();
                        Elements cells = rows.get(i).getElementsByTag("td");

                        String bookName = cells.get(1).text();
                        String author = cells.get(2).text();
                        String publisher = cells.get(3).text();
                        String bookNum = cells.get(4).text();

                        bookMap.put("bookname", bookName);
                        bookMap.put("author", author);
                        bookMap.put("publisher", publisher);
                        bookMap.put("isbn", bookNum);
                        // index is the row's position in the table as a string, so the first book
                        // after the header gets "1".
                        bookMap.put("index", String.valueOf(i));
                        bookInfoList.add(bookMap);
                        i += 1;
                    }


                } else
                    bookInfoList = null;
            } else {
                if (tCloseableHttpResponse != null)
                    tCloseableHttpResponse.close();
                bookInfoList = null;
            }



        } catch (Exception exception) {
            bookInfoList = null;
            exception.printStackTrace();
        }
        return bookInfoList;
    }

    /**
     * Lists the copies of one record, giving location, call number and status for each row. Unlike
     * search and bookshelf, it does not check the status code, so an unexpected page throws and
     * returns null.
     */
    public static List getBookDetail(String bookId) {
        List bookDetailList = null;
        try {
            HttpUriRequest request = RequestBuilder
                    .get()
                    .setUri(new URI(OPAC_URL))
                    .addParameter("cmdACT", "query.bookdetail")
                    .addParameter("bookid", bookId)
                    .setConfig(
                            RequestConfig.custom()
                                    .setRedirectsEnabled(true)
                                    .setRelativeRedirectsAllowed(true).build())
                    .build();

            CloseableHttpResponse tCloseableHttpResponse = httpClient
                    .execute(request);

            String bookDetailString = EntityUtils.toString(tCloseableHttpResponse.getEntity());
            bookDetailList = new ArrayList();
            Document bookDetailDocument = Jsoup.parse(bookDetailString, "");
            // The copies table is the second element with bgcolor #d2d2d2; its row 0 is skipped as
            // the header.
            Elements rows = bookDetailDocument
                    .getElementsByAttributeValue("bgcolor", "#d2d2d2").get(1).getElementsByTag("tr");

            int i = 1;
            while (i < rows.size()) {
                HashMap bookMap = new HashMap();

                Elements cells = rows.get(i).getElementsByTag("td");

                String bookLocation = cells.get(1).text();
                String searchNo = cells.get(2).text();
                String bookState = cells.get(5).text();
                // When cell 5 holds the checked-out marker, the status is replaced by the cell 6
                // text followed by a due suffix. Any other state keeps the cell 5 text as it is.
                if ("借出".equals(bookState)) {
                    bookState = cells.get(6).text() + "应还";
                }

                bookMap.put("sublibary", bookLocation);
                bookMap.put("bookStatus", bookState);
                bookMap.put("indexNO", searchNo);

                bookDetailList.add(bookMap);
                i += 1;
            }

        } catch (Exception exception) {
            // A throw in any row discards the rows gathered so far, and the method returns null.
            bookDetailList = null;
            exception.printStackTrace();
        }
        return bookDetailList;
    }
}
