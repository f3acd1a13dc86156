/** Stand-in for the Baidu map SDK's LogoPosition: where the logo would sit (the stand-in draws none). */
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionleftTop
}
