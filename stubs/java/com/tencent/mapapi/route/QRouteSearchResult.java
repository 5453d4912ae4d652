/*
 * Stand-in: the Tencent map SDK's QRouteSearchResult, an empty holder (the app reads none).
 */
package com.tencent.mapapi.route;

public class QRouteSearchResult {
}
