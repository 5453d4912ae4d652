package cn.renvarel.infoplatform.scut.management.data;

import cn.renvarel.infoplatform.scut.common.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteListLoader {

	/**
	 * Posts user_no to the url and returns the answer's JSON array as maps in its order; null when
	 * the request or the answer fails.
	 */
	public static List<Map<String, String>> load(String url, String userNo) {
		return parse(new HttpClient().post(new String[] { "user_no" }, new String[] { userNo }, url));
	}

	/**
	 * A JSON array of objects as maps in its order; null when the text is not one.
	 */
	public static ArrayList<Map<String, String>> parse(String answer) {
		try {
			JSONArray array = new JSONArray(answer);
			ArrayList<Map<String, String>> list = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				Map<String, String> map = new HashMap<>();
				for (Iterator<String> keys = item.keys(); keys.hasNext();) {
					String key = keys.next();
					map.put(key, item.getString(key));
				}
				list.add(map);
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
}
