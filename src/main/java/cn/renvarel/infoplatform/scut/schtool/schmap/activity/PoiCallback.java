/*
 * Callback for a chosen point of interest or a cancelled choice.
 */
package cn.renvarel.infoplatform.scut.schtool.schmap.activity;

import com.tencent.mapapi.poi.QPoiInfo;

interface PoiCallback {
	
	void onPoiSelected(QPoiInfo info);
	
	
	void onCancel();

}
