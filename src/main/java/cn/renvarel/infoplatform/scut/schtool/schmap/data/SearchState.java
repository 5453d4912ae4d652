package cn.renvarel.infoplatform.scut.schtool.schmap.data;

import com.tencent.mapapi.poi.QPoiResult;

/**
 * The last place search, set by MapSearch's listeners and shown by MapResultMapview.
 */
public class SearchState {

	public static String keyword;
	public static QPoiResult poiResult;
}
