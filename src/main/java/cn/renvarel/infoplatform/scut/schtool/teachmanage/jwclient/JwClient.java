/*
 * Logs in to a school teaching-management web site and reads pages from it, then posts the parsed
 * timetable, course-change and score rows to a backend as JSON. All state is static: one HTTP
 * client with one cookie store, the current page's __VIEWSTATE value, the login URLs and the
 * student's identity, so every caller shares one session. The expected order is initSession, which
 * follows the start page's redirect to find loginUrl, baseUrl and the first __VIEWSTATE, then
 * login with a captcha, then page loaders such as queryTimetable, loadScorePage, fetchScores and
 * fetchGrid, which build URLs from baseUrl, studentNo and studentName. Timetable HTML goes through
 * parseTimetableAndSwitches into per-weekday and course-change rows, which verifyResult hands to
 * the upload methods.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient;

import android.util.Log;

import cn.renvarel.infoplatform.scut.common.http.HttpClient;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.util.StreamUtils;

import cxhttp.Header;
import cxhttp.HttpEntity;
import cxhttp.HttpHost;
import cxhttp.client.config.RequestConfig;
import cxhttp.client.methods.CloseableHttpResponse;
import cxhttp.client.methods.HttpGet;
import cxhttp.client.methods.HttpUriRequest;
import cxhttp.client.methods.RequestBuilder;
import cxhttp.client.protocol.HttpClientContext;
import cxhttp.client.utils.URIUtils;
import cxhttp.impl.client.BasicCookieStore;
import cxhttp.impl.client.CloseableHttpClient;
import cxhttp.impl.client.HttpClients;
import cxhttp.util.EntityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JwClient
{
	private static final String logTag = JwClient.class.getSimpleName();

	/**
	 * Every request made through httpClient shares this store, so the session cookies set during
	 * initSession and login go out on all later page requests.
	 */
	private static BasicCookieStore cookieStore = new BasicCookieStore();
	private static CloseableHttpClient httpClient = HttpClients.custom()
			.setDefaultCookieStore(cookieStore).build();
	/**
	 * Hidden-field value from the most recently parsed page, posted back by login and fetchScores;
	 * initSession, login, loadScorePage and queryTimetable refresh it, and each keeps the old
	 * value when the page has no such field.
	 */
	public static String viewState = "";
	public static byte[] emptyBytes = new byte[0];

	/**
	 * Set to true only by a successful login; nothing in this class sets it back to false.
	 */
	public static boolean loggedIn = false;

	/**
	 * studentNo and password are filled in by callers before login; studentNo is substituted for
	 * USERNO in page URLs and is stripped from the name label after login.
	 */
	public static String studentNo = "";
	public static String password = "";
	public static String studentName = "";

	/**
	 * Scheme and host of the login location, always with an http scheme; login prefixes it to the
	 * Location header of the 302 reply.
	 */
	private static String baseHost = "";
	private static String loginUrl = "";
	/**
	 * Everything in loginUrl before its last slash, so for a login path "a/b/c.aspx" it is "a/b";
	 * the page paths appended to it begin with a slash.
	 */
	public static String baseUrl = "";
	private static String redirectUrl = "";

	/**
	 * Returns the value of the last header with this name, or "" when the response has none.
	 */
	private static String getHeaderValue(CloseableHttpResponse httpResponse,
			String headerName)
	{
		String ret = "";
		Header headers[] = httpResponse.getHeaders(headerName);
		for (Header header : headers)
		{
			ret = header.getValue();
		}
		return ret;
	}

	/**
	 * 解析课表页面，再把课程表与调课表上传到服务器
	 * @param html 课表页面的HTML
	 * @param flag 0-同时上传课程表与调课表 1-只上传课程表 2-只上传调课表
	 * @return ok-上传成功，ERROR-失败
	 */
	public static String verifyResult(String html, int flag)
	{
		// Stays "ERROR" for any flag other than 0, 1 or 2, and is returned at once when parsing
		// throws.
		String result = "ERROR";
		Map dbList = new HashMap();
		try
		{
			// Either key may be missing: "currArrayList" needs Table1 and a Table2 with text, and
			// "switchArrayList" is added only when the course-change grid has data rows.
			dbList = JwClient.parseTimetableAndSwitches(html);
		} catch (Exception e)
		{
			return result;
		}
		// 课程表与调课表
		if (flag == 0)
		{
			String currRet = "";
			String switchRet = "";
			if (dbList.get("currArrayList") != null)
			{
				currRet = uploadCurriculum((List) dbList.get("currArrayList"));
			}
			if (dbList.get("switchArrayList") != null)
			{
				switchRet = uploadSwitchCourses((List) dbList
						.get("switchArrayList"));
			}
			// Example: currRet "ok" with no switch rows parsed gives "ok"; currRet "ok" with
			// switch rows whose upload did not return "ok" gives "ERROR".
			if ("ok".equals(currRet) && "ok".equals(switchRet))
				result = "ok";
			else if ("ok".equals(currRet)&&(dbList.get("switchArrayList")==null))
				result = "ok";
			else
				result = "ERROR";

		}
		// 课程表
		else if (flag == 1)
		{
			String currRet = "";
			if (dbList.get("currArrayList") != null)
			{
				currRet = uploadCurriculum((List) dbList.get("currArrayList"));
			}
			// When the page yields no timetable, currRet stays "" and the result is "ERROR".
			if ("ok".equals(currRet))
				result = "ok";
			else
				result = "ERROR";
		}
		// 调课表
		else if (flag == 2)
		{
			String switchRet = "";
			if (dbList.get("switchArrayList") != null)
			{
				switchRet = uploadSwitchCourses((List) dbList
						.get("switchArrayList"));
			}
			// A page with no course-change rows leaves switchRet as "" and so reports "ERROR" for
			// this flag.
			if ("ok".equals(switchRet))
				result = "ok";
			else
				result = "ERROR";
		}
		return result;
	}

	// 返回第一个属性匹配的元素的值
	private static String findInputValue(String html, String attrName,
			String attrValue)
	{
		// Returns null when no element matches; callers read null as "keep the previous value".
		// val() gives the value attribute, or the text for a textarea.
		String re = null;
		Document doc = Jsoup.parse(html, "");
		if (doc != null)
		{
			Elements inputs = doc.getElementsByAttributeValue(attrName, attrValue);
			if (inputs.size() > 0)
			{
				Element input = inputs.first();
				re = input.val();
			}
		}

		return re;
	}

	// 上传课程表
	private static String uploadCurriculum(List curriculum)
	{
		// Each row map becomes one JSON object with exactly the keys in titles, in that order; a
		// key that is missing or null in the map is sent as "".
		JSONArray jsonArray = new JSONArray();
		String[] titles = new String[]
		{ "stu_no", "stu_name", "term", "term_num", "time_week",
				"period_first", "period_second", "period_third",
				"period_fourth", "period_fifth", "period_sixth",
				"period_seventh", "period_eightth", "period_nineth",
				"period_tenth", "period_eleventh", "period_twelfth",
				"period_thirteenth", };
		for (int i = 0; i < curriculum.size(); i++)
		{
			JSONObject obj = new JSONObject();
			for (int j = 0; j < titles.length; j++)
			{
				try
				{
					Object s = ((Map) curriculum.get(i)).get(titles[j]);
					if (s != null)
					{
						obj.put(titles[j], s.toString());
					} else
					{
						obj.put(titles[j], "");

					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			jsonArray.put(obj);
		}
		// The whole array goes in one request, and the backend's reply is returned unchanged;
		// verifyResult treats only "ok" as success.
		String ret = HttpClient.postJson(
				"http://backend.example/index.php/teachmanage_c/insertCurriculum",
				jsonArray.toString());
		Log.e("json", jsonArray.toString());
		return ret;

	}

	/**
	 * type 1 asks for one term, type 2 for one year and any other value for all years; detail 0
	 * uses parseCourseScores and any other value uses parseTermScores. Returns null on a non-200
	 * reply or an exception.
	 */
	public static List fetchScores(String term, String termNum, int type,
			int detail)
	{
		List result = null;
		CloseableHttpResponse response = null;

		String url = baseUrl + "/xscjcx.aspx?xh=USERNO&xm=USERNAME&gnmkdm=N121605";
		url = url.replace("USERNO", studentNo).replace("USERNAME", studentName);

		try
		{
			// The posted __VIEWSTATE is whatever the last loaded page gave, so loading the score
			// page through loadScorePage first supplies a value taken from that same page.
			RequestBuilder builder = RequestBuilder.post().setUri(new URI(url))
					.addParameter("__VIEWSTATE", viewState)
					.addParameter("__EVENTTARGET", studentNo)
					.addParameter("__EVENTARGUMENT", password)
					.addParameter("hidLanguage", "")
					.addParameter("ddlXN", term)
					.addParameter("ddlXQ", termNum)
					.addParameter("ddl_kcxz", "").addHeader("Referer", url);
			// Exactly one button field is added, and its name tells the server which query to run;
			// the label is percent-encoded as UTF-8 before the builder form-encodes the body.
			if (type == 1)
				builder.addParameter("btn_xq", URLEncoder.encode("学期成绩",
						"utf-8"));
			else if (type == 2)
				builder.addParameter("btn_xn", URLEncoder.encode("学年成绩",
						"utf-8"));
			else
				builder.addParameter("btn_zcj", URLEncoder.encode("历年成绩",
						"utf-8"));

			HttpUriRequest request = builder.build();

			response = httpClient.execute(request);

			Log.i("getStatusLine", response.getStatusLine().getStatusCode() +"");
			if (response != null
					&& response.getStatusLine().getStatusCode() == 200)
			{
				HttpEntity entity = response.getEntity();
				String htmlStr = EntityUtils.toString(entity,
						Charset.forName("utf-8"));
				EntityUtils.consume(entity);

				// 解析成绩的html
				Document doc = Jsoup.parse(htmlStr, "");
				// The list is created once the page arrives, so a page without the Datagrid1 table
				// gives an empty list rather than null.
				result = new ArrayList();
				if (doc != null)
				{
					if (detail == 0)
						parseCourseScores(result, doc);
					else
						parseTermScores(result, doc);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				response.close();
			} catch (Exception e2)
			{
				e2.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The first row is the header. Columns are read by fixed position: 3 name, 4 type, 6 credit, 7
	 * grade point, 8 score and 9 minor, and the last four get a label prefix, e.g. score cell "85"
	 * is stored as "成绩85".
	 */
	private static void parseCourseScores(List result, Document doc)
	{
		Element table = doc.getElementById("Datagrid1");
		if (table != null)
		{
			Elements trs = table.getElementsByTag("tr");
			if (trs != null)
			{
				trs.remove(0); // 移除表头
				for (Element tr : trs)
				{
					Elements tds = tr.getElementsByTag("td");

					Map scoreObj = new HashMap();
					scoreObj.put("ts_courseName", tds.get(3).text());
					scoreObj.put("ts_courseType", tds.get(4).text());
					scoreObj.put("ts_courseScore", "成绩" + tds.get(8).text());
					scoreObj.put("ts_coursePointGrade", "绩点" + tds.get(7).text());
					scoreObj.put("ts_courseCredit", "学分" + tds.get(6).text());
					scoreObj.put("ts_courseMinor", "辅修" + tds.get(9).text());

					result.add(scoreObj);
				}
			}
		}
	}

	public static boolean initSession()
	{
		boolean ret = false;
		try
		{
			// The context records the redirect chain, and URIUtils.resolve turns it into the final
			// URI, or into the request URI when there was no redirect.
			HttpClientContext context = HttpClientContext.create();
			HttpGet defaultGetRequest = new HttpGet("http://jw2005.scuteo.com/");
			CloseableHttpResponse response = httpClient.execute(
					defaultGetRequest, context);

			try
			{
				HttpHost target = context.getTargetHost();
				List<URI> redirectLocations = context.getRedirectLocations();
				URI location = URIUtils.resolve(defaultGetRequest.getURI(),
						target, redirectLocations);

				loginUrl = location.toASCIIString();

				Log.i("dxr", logTag + loginUrl);

				baseHost = "http://" + location.getHost();

				// baseUrl is derived from loginUrl here, so every later page URL depends on this
				// call having succeeded.
				baseUrl = loginUrl.substring(0, loginUrl.lastIndexOf("/"));
				String htmlStr = EntityUtils.toString(response.getEntity(),
						Charset.forName("UTF-8"));

				// The login form's __VIEWSTATE must be captured here because login posts it back.
				String tempViewState = findInputValue(htmlStr, "name",
						"__VIEWSTATE");
				if (tempViewState != null)
				{
					viewState = tempViewState;
				}

				Log.i("dxr", logTag + "viewstate--" + viewState);
			} catch (Exception e)
			{
				e.printStackTrace();
				// Returns false; the finally block still closes the response before the method
				// exits.
				return ret;
			} finally
			{
				if (response != null)
				{
					response.close();
				}
			}
			// Reached only when the inner block finished, so true means loginUrl, baseHost and
			// baseUrl are all set.
			ret = true;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	// this function should be call in new thread
	public static byte[] downloadBytes(String urlStr)
	{
		// Returns null on any IOException. The request goes through HttpURLConnection rather than
		// httpClient, so cookieStore plays no part in it, and only a 5-second read timeout is set.
		byte[] ret = null;
		try
		{
			// 创建URL对象
			URL url = new URL(urlStr);
			// 打开连接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 设置请求方法为GET
			conn.setRequestMethod("GET");
			// 设置读取超时为5秒
			conn.setReadTimeout(5 * 1000);
			// 获取输入流
			InputStream inputStream = conn.getInputStream();
			// 把inputStream 传给自定义的StreamUtils类
			ret = StreamUtils.readBytes(inputStream);

		} catch (IOException e)
		{
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Returns "WRONG", "CODEERROR", "ERROR", "NOTEVALUATE" or "SUCCESS". It needs initSession to
	 * have set loginUrl, baseHost and viewState.
	 */
	public static String login(String captcha)
	{
		String result = "ERROR";
		try
		{
			// The radio value is percent-encoded UTF-8 text before the builder form-encodes the
			// body.
			HttpUriRequest request = RequestBuilder.post()
					.setUri(new URI(loginUrl)).addParameter("__VIEWSTATE", viewState)
					.addParameter("TextBox1", studentNo) //保存所有需要的POST参数
					.addParameter("TextBox2", password)
					.addParameter("TextBox3", captcha)
					.addParameter(
							"RadioButtonList1",
							URLEncoder.encode("学生",
									Charset.forName("UTF-8").name()))
					.addParameter("Button1", "")
					.addParameter("lbLanguage", "")
					.addHeader("Referer", loginUrl).build();

			CloseableHttpResponse response = httpClient.execute(request);
			try
			{
				// A 200 reply means the login form came back, so the script that focuses a field
				// tells why: TextBox1 gives "WRONG", TextBox2 gives "CODEERROR", and any other
				// page gives "ERROR". Because indexOf must be above 0, a match at position 0 is
				// not counted.
				if (response != null)
				{
					if (response.getStatusLine().getStatusCode() == 200)
					{
						String htmlStr = EntityUtils.toString(
								response.getEntity(), Charset.forName("UTF-8"));

						if (htmlStr.indexOf("document.getElementById('TextBox1').focus()") > 0)
						{
							result = "WRONG";
							return result;
						} else if (htmlStr
								.indexOf("document.getElementById('TextBox2').focus()") > 0)
						{
							result = "CODEERROR";
							return result;
						} else
						{
							result = "ERROR";
							return result;
						}
					}
				}

				// 登录成功时服务器返回302重定向
				if (response == null
						|| response.getStatusLine().getStatusCode() != 302)
				{
					result = "ERROR";
					return result;
				}

				// The Location value is joined straight onto baseHost, so a host-relative path
				// such as "/xs_main.aspx?xh=1" becomes the full main-page URL.
				redirectUrl = baseHost + getHeaderValue(response, "location"); // 获取需要重定向的地址

				HttpGet getRequest = new HttpGet(new URI(redirectUrl));
				getRequest.addHeader("Referer", loginUrl);
				// Waits up to 5 s for a pooled connection and up to 15 s to connect; no read
				// timeout is set.
				RequestConfig requestConfig = RequestConfig.custom()
						.setConnectionRequestTimeout(5000)
						.setConnectTimeout(15000).build();
				getRequest.setConfig(requestConfig);

				// The 302 response is closed here before the variable is reused; the finally block
				// closes the main-page response.
				response.close();
				response = httpClient.execute(getRequest);

				HttpEntity entity = response.getEntity();
				Log.i("dxr", entity.toString());

				String htmlStr = EntityUtils.toString(entity,
						Charset.forName("UTF-8"));

				Document doc = Jsoup.parse(htmlStr, "utf-8");
				if (doc == null)
				{
					result = "ERROR";
					return result;
				}
				// Takes the fourth top-level menu item. A page with fewer than four items throws,
				// and the catch below leaves the result as "ERROR".
				Element firstLevel = doc.select("li.top").get(3);
				if (firstLevel == null)
				{
					result = "ERROR";
					return result;
				}

				Elements secondMenu = firstLevel.select(".sub").get(0)
						.select("li");
				if (secondMenu == null)
				{
					result = "ERROR";
					return result;
				}

				// Any entry under that menu gives "NOTEVALUATE". This is checked before the
				// logout-text test, so such a page never reaches "SUCCESS".
				if (secondMenu.size() > 0)
				{
					result = "NOTEVALUATE";
					return result;
				} else if (htmlStr == null || htmlStr.indexOf("退出") <= 0)
				{
					result = "ERROR";
					return result;
				} else
				{
					String tempViewState = findInputValue(htmlStr, "name",
							"__VIEWSTATE");
					if (tempViewState != null)
					{
						viewState = tempViewState;
					}

					Document doci = Jsoup.parse(htmlStr, "");

					String tempStudentName = null;
					if (doci != null)
					{
						Element xhxmLi = doci.getElementById("xhxm");
						if (xhxmLi != null)
						{
							String name = xhxmLi.text();
							// Expects label text of the form "<studentNo> <name>同学". The number
							// and the suffix are stripped and trimmed, leaving "<name>"; any other
							// form keeps the earlier studentName.
							if (name.indexOf(studentNo) >= 0
									&& name.indexOf("同学") > 0)
							{
								tempStudentName = name.replace(studentNo, "")
										.trim().replace("同学", "").trim();
							}
						}
					}

					if (tempStudentName != null)
					{
						studentName = tempStudentName;
					}

					loggedIn = true;

					result = "SUCCESS";
					return result;
				}

			} catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				response.close();
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;

	}

	// 上传调课表

	private static String uploadSwitchCourses(List switchList)
	{
		// "EMPTY" is returned for an empty list, and no request is sent in that case.
		String ret = "EMPTY";
		String[] titles = new String[]
		{ "stu_no", "stu_name", "term", "term_num", "switchcourse_seq",
				"course_name", "old_addr", "new_addr", "apply_time", };
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < switchList.size(); i++)
		{
			JSONObject obj = new JSONObject();
			for (int j = 0; j < titles.length; j++)
			{
				try
				{
					Object s = ((Map) switchList.get(i)).get(titles[j]); // 获取titles[j]对应的value
					if (s != null)
					{
						obj.put(titles[j], s.toString());
					} else
					{
						obj.put(titles[j], "");

					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			jsonArray.put(obj);
		}
		if (switchList.size() > 0)
		{
			ret = HttpClient
					.postJson("http://backend.example/index.php/teachmanage_c/insertSwitchCourse",
							jsonArray.toString());
			Log.e("json", jsonArray.toString());
		}
		return ret;
	}
	

	/**
	 * Uses the same fixed columns as parseCourseScores, plus 0 term, 1 term number, 2 course ID
	 * and 12 institute. The usual and final score keys are set to "" so every row has all the keys
	 * uploadScores reads.
	 */
	private static void parseTermScores(List result, Document doc)
	{
		Element table = doc.getElementById("Datagrid1");
		if (table != null)
		{
			Elements trs = table.getElementsByTag("tr");
			if (trs != null)
			{
				trs.remove(0); // 移除表头
				for (Element tr : trs)
				{
					Elements tds = tr.getElementsByTag("td");

					Map scoreObj = new HashMap();

					scoreObj.put("ts_term", tds.get(0).text());
					scoreObj.put("ts_termnum", tds.get(1).text());
					scoreObj.put("ts_courseID", tds.get(2).text());
					scoreObj.put("ts_courseName", tds.get(3).text());
					scoreObj.put("ts_courseType", tds.get(4).text());
					scoreObj.put("ts_courseScore", "成绩" + tds.get(8).text());
					scoreObj.put("ts_courseUsualScore", "");
					scoreObj.put("ts_courseFinalScore", "");
					scoreObj.put("ts_coursePointGrade", "绩点" + tds.get(7).text());
					scoreObj.put("ts_courseCredit", "学分" + tds.get(6).text());
					scoreObj.put("ts_courseMinor", "辅修" + tds.get(9).text());
					scoreObj.put("ts_courseInstitute", tds.get(12).text());

					result.add(scoreObj);
				}
			}
		}
	}

	// 打开成绩查询页面，并更新__VIEWSTATE
	public static boolean loadScorePage()
	{
		// True only on a 200 reply. The page's __VIEWSTATE is kept so that a later fetchScores
		// post matches this page. The Referer is the main page, and studentName is URL-encoded.
		boolean ret = false;

		try
		{

			String getUrl = baseUrl
					+ "/xscjcx.aspx?xh=USERNO&xm=USERNAME&gnmkdm=N121605";
			getUrl = getUrl.replace("USERNO", studentNo).replace("USERNAME",
					URLEncoder.encode(studentName, "utf-8"));
			String referUrl = baseUrl + "/xs_main.aspx?xh=USERNO";
			referUrl = referUrl.replace("USERNO", studentNo);
			HttpGet getRequest = new HttpGet(new URI(getUrl));
			getRequest.addHeader("Referer", referUrl);
			RequestConfig requestConfig = RequestConfig.custom()
					.setConnectionRequestTimeout(5000).setConnectTimeout(15000)
					.build();
			getRequest.setConfig(requestConfig);

			CloseableHttpResponse response = httpClient.execute(getRequest);
			try
			{
				if (response != null
						&& response.getStatusLine().getStatusCode() == 200)
				{
					String htmlStr = EntityUtils.toString(response.getEntity(),
							Charset.forName("UTF-8"));

					updateViewState(htmlStr);

					ret = true;
				}
			} finally
			{
				if (response != null)
				{
					response.close();
				}
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	// 上传历年成绩
	public static String uploadScores(String studentNo)
	{

		// Type 3 falls to the all-years button, and detail 1 selects parseTermScores. The
		// parameter studentNo shadows the static field and is the value written as stu_no.
		List result = fetchScores("", "", 3, 1);
		String ret = "";
		// A failed fetch returns "" without posting; an empty but non-null list still posts "[]".
		if (result == null)
			return ret;
		String[] titles = new String[]
		{ "stu_no", "ts_term", "ts_termnum", "ts_courseID", "ts_courseName",
				"ts_courseType", "ts_courseScore", "ts_courseUsualScore",
				"ts_courseFinalScore", "ts_coursePointGrade",
				"ts_courseCredit", "ts_courseMinor", "ts_courseInstitute", };
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < result.size(); i++)
		{
			JSONObject obj = new JSONObject();
			try
			{
				// stu_no comes from the parameter and is filled first; the remaining keys come
				// from each row map, with "" when one is missing.
				obj.put(titles[0], studentNo);
				for (int j = 1; j < titles.length; j++)
				{
					Object s = ((Map) result.get(i)).get(titles[j]);
					if (s != null)
					{
						obj.put(titles[j], s.toString());
					} else
					{
						obj.put(titles[j], "");
					}
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			jsonArray.put(obj);
		}
		ret = HttpClient
				.postJson("http://backend.example/index.php/teachmanage_c/insertScore",
						jsonArray.toString());
		Log.e("json", jsonArray.toString());
		return ret;
	}

	public static List getCurriculumList()// 获取课程表
	{
		List list = null;
		return list;
	}

	public static List getSwitchCourseList()// 获取调课表
	{
		List list = null;
		return list;
	}

	// 解析课程表与调课，结果放在dblist中，其中currArrayList存放课程表，switchArrayList存放调课表
	private static Map parseTimetableAndSwitches(String htmlStr)
	{
		// The result has "currArrayList", holding one map per weekday, only when Table1 and Table2
		// have content, and "switchArrayList" only when the change grid has data rows.
		Map dbList = new HashMap();
		List currArrayList = new ArrayList(); // 用于保存解析的结果
		List weekArrayList = new ArrayList();
		List switchArrayList = new ArrayList();
		Document doc = Jsoup.parse(htmlStr, "");
		// html() 写出完整属性（selected="selected"），供 findInputValue 查找选中的学年、学期
		doc.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
		if (doc != null)
		{
			Element table2 = doc.getElementById("Table2");
            String termString = "";
            String termNumString = "";
            String stuNo = "";
            String stuName = "";

            // 表2有内容时才读取学年、学期与学生信息
            if (table2 != null && table2.hasText())
            {
                // Searches the select's inner HTML for the option that carries selected="selected"
                // and returns its value attribute, which gives the chosen year; the same is done
                // for the term below.
                Element xndselection = doc.getElementById("xnd");
                if (xndselection != null)
                {
                    termString = findInputValue(xndselection.html(), "selected", "selected")
                                    .trim();
                }
    
                Element xqdselection = doc.getElementById("xqd");
                if (xqdselection != null)
                {
                    termNumString = findInputValue(xqdselection.html(), "selected",
                                    "selected").trim();
                }
    
                // The labels carry text prefixes ("学号：", "姓名：") that are removed to leave the bare
                // number and name.
                Element studentInfoNode = doc.getElementById("Label5");
                if (studentInfoNode != null)
                {
                    stuNo = studentInfoNode.text().trim();
                    stuNo = stuNo.replace("学号：", "").trim();
                }
    
                Element userNode = doc.getElementById("Label6");
                if (userNode != null)
                {
                    stuName = userNode.text().trim();
                    stuName = stuName.replace("姓名：", "").trim();
                }
            }

			Element table1 = doc.getElementById("Table1");

			if (table1 != null && table2.hasText())
			{
				String[] per_keys = new String[]
				{ "period_first", "period_second",
						"period_third", "period_fourth",
						"period_fifth", "period_sixth",
						"period_seventh", "period_eightth",
						"period_nineth", "period_tenth",
						"period_eleventh", "period_twelfth" };
				String[] week_keys = new String[]
				{ "week1", "week2", "week3", "week4", "week5",
						"week6", "week7" };
				Elements trs = table1.getElementsByTag("tr");
				trs.remove(0); // 移除表头

				// Starting at -1 skips the first row that remains after removing the header, so j
				// counts period rows from 0.
				int j = -1;
				int[] arrayLength =
				{ 0, 0, 0, 0, 0, 0, 0 };

				// 解析课程表
				for (Element tr : trs)
				{

					if (j == -1)
					{
						j = 0;
						continue;
					}

					int arrayIndex = 0;
					Elements tds = tr.getElementsByTag("td");

					// Period rows 0, 4 and 9 begin with an extra time-of-day cell, which is
					// dropped before the period-label cell that every row drops next.
					if (j == 0 || j == 4 || j == 9) // 去掉每个时间段的表头
						tds.remove(0);

					tds.remove(0);
					// Cells covered by a rowspan from above are absent from this row's td list, so
					// weekday k sits at tds index k - countRowspan.
					int countRowspan = 0;
					Map hashmap = new HashMap();

					for (int k = 0; k < 7; k++)
					{

						// 被上面的跨行单元格占用，沿用上一行的内容
						if (arrayLength[k] > 0)
						{
							// Copies the previous period row's value. That row may itself be a
							// copy, so a rowspan of 3 carries the same HTML into both following
							// rows.
							hashmap.put(week_keys[k],
									((Map) currArrayList.get(j - 1))
											.get(week_keys[k]));
							arrayLength[k]--;
							countRowspan++;
							continue;
						}
						arrayIndex = k - countRowspan;

						String s = tds.get(arrayIndex).html();
						// Any cell whose HTML is under 10 characters is stored as an empty string.
						if (s.length() < 10)
						{
							s = "";
						}

						hashmap.put(week_keys[k], s);
						Log.e("test", s);

						String attr = tds.get(arrayIndex)
								.attr("rowspan");
						Log.e("attr", attr);
						if (attr != null && !attr.equals(""))
						{
							// Example: rowspan "2" sets arrayLength[k] to 1, so exactly the next
							// period row reuses this cell for weekday k and shifts the cells after
							// it left by one.
							int num = Integer.parseInt(attr) - 1;

							arrayLength[k] = num;

						}
					}
					currArrayList.add(hashmap);
					j++;

				}

				// Turns the period-by-weekday rows into one map per weekday, with time_week from 1
				// to 7 and period_first onward. per_keys has twelve entries, so this relies on at
				// most twelve period rows.
				for (int i = 0; i < week_keys.length; i++)
				{
					Map toHash = new HashMap();
					toHash.put("stu_no", stuNo);
					toHash.put("stu_name", stuName);
					toHash.put("term", termString);
					toHash.put("term_num", termNumString);
					toHash.put("time_week", i + 1);
					for (int k = 0; k < currArrayList.size(); k++)
					{
						toHash.put(per_keys[k],
								((Map) currArrayList.get(k)).get(week_keys[i]));
					}
					weekArrayList.add(toHash);
				}
				// The key is "currArrayList", but it holds the per-weekday maps that
				// uploadCurriculum expects.
				dbList.put("currArrayList", weekArrayList);

				// 获取调课表
				Element dataGrid = doc.getElementById("DBGrid");
				// The first five columns of each change row map in order to seq, course name, old
				// place and time, new place and time, and apply time; every row also carries the
				// student and term fields.
				if (dataGrid != null && dataGrid.hasText())
				{
					Elements trs1 = dataGrid.getElementsByTag("tr");
					trs1.remove(0); // 移除表头
					if (trs1.size() > 0)
					{
						String[] per_keys1 = new String[]
						{ "switchcourse_seq", "course_name", "old_addr", // 序号，课程名，变更前时间地点，变更后时间地点，调课申请时间
								"new_addr", "apply_time" };
						for (Element htmlElement : trs1)
						{
							Map toHash = new HashMap();
							toHash.put("stu_no", stuNo);
							toHash.put("stu_name", stuName);
							toHash.put("term", termString);
							toHash.put("term_num", termNumString);
							Elements tds = htmlElement.getElementsByTag("td");
							for (int i = 0; i < per_keys1.length; i++)
							{
								toHash.put(per_keys1[i], tds.get(i).text());
							}
							switchArrayList.add(toHash);
						}
						dbList.put("switchArrayList", switchArrayList);
					}
				}
			}
		}
		return dbList;
	}

	public static String queryTimetable()
	{
		// Returns the timetable page HTML on a 200 reply with a non-empty body, and "ERROR"
		// otherwise; it also refreshes viewState from that page.
		String result = "ERROR";
		try
		{
			String getUrl = baseUrl
					+ "/xskbcx.aspx?xh=USERNO&xm=USERNAME&gnmkdm=N121603";
			getUrl = getUrl.replace("USERNO", studentNo).replace("USERNAME",
					URLEncoder.encode(studentName, "utf-8"));

			HttpGet getRequest = new HttpGet(new URI(getUrl));
			getRequest.addHeader("Referer", loginUrl);
			RequestConfig requestConfig = RequestConfig.custom()
					.setConnectionRequestTimeout(5000).setConnectTimeout(15000)
					.build();
			getRequest.setConfig(requestConfig);
			CloseableHttpResponse response = httpClient.execute(getRequest);

			try
			{
				if (response != null
						&& response.getStatusLine().getStatusCode() == 200)
				{
					String htmlStr = EntityUtils.toString(response.getEntity(),
							Charset.forName("UTF-8"));

					updateViewState(htmlStr);
					result = htmlStr;
					if (result.length() <= 0)
					{
						result = "ERROR";
					}
				} else
				{
					result = "ERROR";
					Log.i("status", response.getStatusLine().getStatusCode() + "");
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				result = "ERROR";
			} finally
			{
				if (response != null)
				{
					response.close();
				}
			}
		} catch (Exception e2)
		{
			e2.printStackTrace();
			result = "ERROR";
		}
		return result;
	}

	// 等级考试成绩
	public static List fetchCet()
	{
		// The ten keys match the grid's first ten columns by position.
		return fetchGrid("/xsdjkscx.aspx?xh=USERNO&xm=USERNAME&gnmkdm=N121606",
				new String[]
				{ "levelTime", "levelSeq", "levelType", "levelID",
						"levelScoretime", "levelScoresum", "levelScoreListen",
						"levelScoreRead", "levelScorewrite", "levelScoreall" });
	}

	// 考试安排
	public static List fetchExams()
	{
		// The seven keys match the grid's first seven columns by position.
		return fetchGrid("/xskscx.aspx?xh=USERNO&xm=USERNAME&gnmkdm=N121604",
				new String[]
				{ "examCourse", "userName", "examTime", "examClassroom",
						"examType", "examSeat", "examDistricts" });
	}

	// 打开页面，把Datagrid1表格的每行按列顺序放进keys对应的Map
	private static List fetchGrid(String page, String[] keys)
	{
		// Returns null on a non-200 reply or an exception before the list is created, and an empty
		// list when Datagrid1 is missing. If a row has fewer cells than keys, the exception stops
		// the loop and the rows added so far are returned.
		List result = null;
		try
		{
			String getUrl = (baseUrl + page).replace("USERNO", studentNo)
					.replace("USERNAME", URLEncoder.encode(studentName, "utf-8"));
			CloseableHttpResponse response = httpClient.execute(new HttpGet(
					new URI(getUrl)));
			try
			{
				if (response.getStatusLine().getStatusCode() == 200)
				{
					Document doc = Jsoup.parse(EntityUtils.toString(
							response.getEntity(), Charset.forName("utf-8")), "");
					result = new ArrayList();
					Element table = doc.getElementById("Datagrid1");
					if (table != null)
					{
						Elements trs = table.getElementsByTag("tr");
						trs.remove(0); // 移除表头
						for (Element tr : trs)
						{
							Elements tds = tr.getElementsByTag("td");
							Map row = new HashMap();
							for (int i = 0; i < keys.length; i++)
								row.put(keys[i], tds.get(i).text());
							result.add(row);
						}
					}
				}
			} finally
			{
				response.close();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	private static void updateViewState(String htmlStr)
	{
		// Same rule as initSession and login: a page without the field leaves the previous
		// viewState in place.
		String tempViewState = findInputValue(htmlStr, "name", "__VIEWSTATE");
		if (tempViewState != null)
		{
			viewState = tempViewState;
		}
	}

}
