/** Stand-in for the Baidu map SDK's CoordType: the coordinate system the app names. */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
