/*
 * Stand-in: the Tencent map SDK's place.
 */
package com.tencent.mapapi.poi;

import com.tencent.mapapi.map.GeoPoint;

public class QPoiInfo {
    public String name;
    public String address;
    public GeoPoint point;
}
