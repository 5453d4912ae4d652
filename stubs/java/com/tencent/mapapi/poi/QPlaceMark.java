/*
 * Stand-in: the Tencent map SDK's QPlaceMark, an empty holder (the app reads none).
 */
package com.tencent.mapapi.poi;

public class QPlaceMark {
}
