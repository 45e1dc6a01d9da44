// Stand-in for the Baidu map SDK's PoiIndoorResult: the result of an indoor place search (the stand-in runs none).
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
