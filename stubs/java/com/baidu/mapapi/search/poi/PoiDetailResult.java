// Stand-in for the Baidu map SDK's PoiDetailResult: the result of a place detail search (the stand-in runs none).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
