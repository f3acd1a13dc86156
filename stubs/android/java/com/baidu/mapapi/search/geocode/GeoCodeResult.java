/** Stand-in for the Baidu search SDK's GeoCodeResult: the answer to a forward geocode (the app asks none). */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
