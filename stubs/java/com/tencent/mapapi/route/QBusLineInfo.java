/*
 * Stand-in: the Tencent map SDK's QBusLineInfo, an empty holder (the app reads none).
 */
package com.tencent.mapapi.route;

public class QBusLineInfo {
}
