// Stand-in for the AMap navigation SDK (com.amap.api.navi.model.AMapNaviLocation): a position report of the navigation
// engine. The engine is not available here, so no such report is ever produced.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
