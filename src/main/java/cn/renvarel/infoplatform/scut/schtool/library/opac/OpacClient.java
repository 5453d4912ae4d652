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

import org.a.b.e;
import org.a.b.i;
import org.a.c.c;
import org.a.d.f;
import org.json.JSONObject;

public final class OpacClient {
    /** The OPAC servlet; runs and tests point it at a stand-in with -Dopac.url. */
    static final String OPAC_URL = System.getProperty("opac.url", "http://202.38.232.10/opac/servlet/opac.go");
    public static BasicCookieStore cookieStore = new BasicCookieStore();
    static CloseableHttpClient httpClient = HttpClients.custom().setDefaultCookieStore(cookieStore).build();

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
            String bookSummary = new JSONObject(temp).getString("summary");
            summary = bookSummary;
        } catch (Exception exception) {
            exception.printStackTrace();

        }
        return summary;

    }

    public static String login(String studentID, String password) {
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

            CloseableHttpResponse tCloseableHttpResponse = httpClient
                    .execute(httpUriRequest);

            tCloseableHttpResponse.close();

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

            CloseableHttpResponse tCCCloseableHttpResponse = httpClient
                    .execute(indexRequest);
            String indexPage = EntityUtils.toString(tCCCloseableHttpResponse
                    .getEntity());

            tCCCloseableHttpResponse.close();

            result = !indexPage.contains("用户名或密码错误!!") ? "OK" : "error";

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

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

            String doucument = EntityUtils.toString(tCloseableHttpResponse
                    .getEntity());
            tCloseableHttpResponse.close();

            List borrowList = new ArrayList();
            e borrowListDocument = c.a(doucument, "");
            f rows = borrowListDocument
                    .d("table_line").a(0).b("tr");

            if (rows.size() != 0) {

                // the first row is the table header
                int i = 1;
                while (i < rows.size()) {
                    HashMap bookMap = new HashMap();
                    f tmpElementList = rows.a(i).b("TD");

                    String bookName = tmpElementList.a(2).n();
                    String borrowTime = tmpElementList.a(6).n();
                    String returnTime = tmpElementList.a(7).n();
                    String expire = tmpElementList.a(9).n();

                    bookMap.put("book_name", bookName);
                    bookMap.put("borrow_time", borrowTime);
                    bookMap.put("return_time", returnTime);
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

    public static List searchBooks(int pageNum, String bookName) {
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

            if (tCloseableHttpResponse != null && tCloseableHttpResponse.getStatusLine().getStatusCode() == 200) {


                HttpEntity entity = tCloseableHttpResponse.getEntity();
                String contentString = EntityUtils.toString(entity);
                EntityUtils.consume(entity);
                tCloseableHttpResponse.close();

                searchResultList = new ArrayList();
                e searchResultDocument = c.a(contentString, "");

                Map<String,String> totalMap = new HashMap<String,String>();
                String totalNum = searchResultDocument.b("color", "red")
                        .a(1).n();
                totalMap.put("totalNum", totalNum);
                searchResultList.add(totalMap);

                f rows = searchResultDocument.b("tbody").a(0)
                        .b("tr");

                if (rows.size() != 0) {
                    int rowIndex = 1;
                    while (rowIndex < rows.size()) {
                        HashMap bookMap = new HashMap();

                        f tmpElementList = rows.a(rowIndex).b("TD");

                        i tmpElement = tmpElementList.a(1).b("a").a(0);
                        String bookId = tmpElement.f("href");

                        // the book id is the argument inside the parentheses of the link
                        int openIndex = bookId.indexOf("(");
                        int closeIndex = bookId.indexOf(")");
                        if ((openIndex + 1 > 0) && (closeIndex > 0) && (closeIndex > openIndex + 1)) {
                            bookId = bookId.substring(openIndex + 1, closeIndex);
                        } else
                            bookId = "";

                        String bookname = tmpElement.n();
                        String author = tmpElementList.a(2).n();
                        String publisher = tmpElementList.a(3).n();
                        String ISBN = tmpElementList.a(4).n().replace("-", "");
                        String publishtime = tmpElementList.a(5).n();
                        String searchNo = tmpElementList.a(6).n();
                        bookMap.put("bookname", bookname);
                        bookMap.put("bookID", bookId);
                        bookMap.put("author", author);
                        bookMap.put("searchNo", searchNo);
                        bookMap.put("publisher", publisher);
                        bookMap.put("publishtime", publishtime);
                        bookMap.put("isbn", ISBN);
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
            searchResultList = null;
            exception.printStackTrace();
        }

        return searchResultList;
    }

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

                e tmpDoCuMent = c.a(bookInfoString, "");

                f rows = tmpDoCuMent.d("table_line").a(0)
                        .b("tr");
                if (rows.size() != 0) {

                    int i = 1;
                    while (i < rows.size()) {
                        HashMap bookMap = new HashMap();
                        f cells = rows.a(i).b("td");

                        String bookName = cells.a(1).n();
                        String author = cells.a(2).n();
                        String publisher = cells.a(3).n();
                        String bookNum = cells.a(4).n();

                        bookMap.put("bookname", bookName);
                        bookMap.put("author", author);
                        bookMap.put("publisher", publisher);
                        bookMap.put("isbn", bookNum);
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

            String doCument = EntityUtils.toString(tCloseableHttpResponse.getEntity());
            bookDetailList = new ArrayList();
            e bookDetailDoCument = c.a(doCument, "");
            f rows = bookDetailDoCument
                    .b("bgcolor", "#d2d2d2").a(1).b("tr");

            int i = 1;
            while (i < rows.size()) {
                HashMap bookMap = new HashMap();

                f cells = rows.a(i).b("td");

                String bookLocation = cells.a(1).n();
                String searchNo = cells.a(2).n();
                String bookState = cells.a(5).n();
                if ("借出".equals(bookState)) {
                    bookState = cells.a(6).n() + "应还";
                }

                bookMap.put("sublibary", bookLocation);
                bookMap.put("bookStatus", bookState);
                bookMap.put("indexNO", searchNo);

                bookDetailList.add(bookMap);
                i += 1;
            }

        } catch (Exception exception) {
            bookDetailList = null;
            exception.printStackTrace();
        }
        return bookDetailList;
    }
}
