/*
 * Stand-in: the Tencent map SDK's place search result.
 */
package com.tencent.mapapi.poi;

import java.util.ArrayList;
import java.util.List;

public class QPoiResult {
    private final List<QPoiInfo> poiInfos = new ArrayList<QPoiInfo>();

    public List<QPoiInfo> getPoiInfos() {
        return poiInfos;
    }
}
