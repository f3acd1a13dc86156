/*
 * Opens route planning in an installed map app by building that app's URI and launching it with an
 * implicit Intent. startNavi tries the package com.baidu.BaiduMap first and passes it the
 * coordinates unchanged. Otherwise it converts both points with transformCoordinate and tries
 * com.autonavi.minimap, then com.tencent.map, and shows a toast when neither is installed. In
 * every launcher, a start latitude of 0 means there is no start point, and the origin is left out
 * of the URI.
 */
package com.hikvision.park.common.feature;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hikvision.common.R;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.ToastUtils;

public class MapNavigator {

    /**
     * Read by transformCoordinate for its angle terms.
     */
    public static double PI = Math.PI;

    // Turns a Baidu (bd09ll) point into the one Amap and Tencent read (gcj02).
    public static double[] transformCoordinate(double srcLat, double srcLon) {
        // Subtracts fixed offsets, converts to polar form, nudges the radius and angle by small
        // terms, then converts back. The result array is ordered {lat, lon}.
        final double x = srcLon - 0.0065, y = srcLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        double startLat = z * Math.sin(theta);
        double startLong = z * Math.cos(theta);
        return new double[] {startLat, startLong};
    }

    private static void startAmapNavi(Context context, String startName, double startLat,
            double startLon, String endName, double endLat, double endLon) {
        StringBuilder sb = new StringBuilder();
        sb.append("amapuri://route/plan/?").append("sourceApplication=").append(
                context.getResources().getString(R.string.app_name));
        sb.append("&dlat=").append(endLat);
        sb.append("&dlon=").append(endLon);
        sb.append("&dname=").append(endName);
        sb.append("&dev=0&m=0&t=0");
        if (startLat != 0) {
            sb.append("&slat=").append(startLat);
            sb.append("&slon=").append(startLon);
            sb.append("&sname=").append(startName);
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(sb.toString()));
        // resolveActivity guards the launch, so when no app handles the URI only a warning is
        // logged and nothing starts.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            PLog.w("Start navi fail");
        }
    }

    private static void startBaiduNavi(Context context, String startName, double startLat,
            double startLon, String endName, double endLat, double endLon) {
        Intent intent = new Intent();
        StringBuilder sb = new StringBuilder();
        sb.append("baidumap://map/direction?");
        sb.append("destination=").append("name:").append(endName).append("|").append("latlng:")
                .append(endLat).append(",").append(endLon);
        sb.append("&src=andr.example.park");
        // The raw input points go out here, declared as bd09ll, unlike the converted points that
        // the other two apps receive.
        sb.append("&coord_type=bd09ll");
        if (startLat != 0) {
            sb.append("&origin=").append("name:").append(startName).append("|").append("latlng:")
                    .append(startLat).append(",").append(startLon);
        }
        intent.setData(Uri.parse(sb.toString()));
        context.startActivity(intent);
    }

    public static void startNavi(Context context, String startName, double startLat, double startLong,
        String endName, double endLat, double endLong) {
        if (AppUtils.isAppInstalled(context, "com.baidu.BaiduMap")) {
            startBaiduNavi(context, startName, startLat, startLong, endName, endLat, endLong);

        } else {

            double[] startCoords;
            double[] endCoords;

            // Both coordinates at zero are treated as no point and kept as {0, 0}. Converting them
            // would move them away from zero (x = -0.0065, y = -0.006 going in), and the
            // launchers' origin check would then stop omitting the start point.
            if (startLat == 0 && startLong == 0) {
                startCoords = new double[]{startLat, startLong};
            } else {
                startCoords = transformCoordinate(startLat, startLong);
            }
            // The same rule applies to the destination.
            if (endLat == 0 && endLong == 0) {
                endCoords = new double[]{endLat, endLong};
            } else {
                endCoords = transformCoordinate(endLat, endLong);
            }

            if (AppUtils.isAppInstalled(context, "com.autonavi.minimap")) { // 调用高德App地图
                startAmapNavi(context, startName, startCoords[0], startCoords[1], endName,
                    endCoords[0], endCoords[1]);
            } else if (AppUtils.isAppInstalled(context, "com.tencent.map")) { // 调用腾讯Android手机地图
                startTencentNavi(context, startName, startCoords[0], startCoords[1], endName,
                    endCoords[0], endCoords[1]);
            } else {
                ToastUtils.showShortToast(context,
                        com.hikvision.park.datong.R.string.no_install_map_app, false);
            }
        }

    }

    private static void startTencentNavi(Context context, String startName, double startLat,
            double startLon, String endName, double endLat, double endLon) {
        StringBuilder sb = new StringBuilder();
        // type=drive fixes the route mode. The destination is always added, the origin only when
        // startLat is nonzero.
        sb.append("qqmap://map/routeplan?type=drive");
        sb.append("&to=").append(endName);
        sb.append("&tocoord=").append(endLat).append(",").append(endLon);

        if (startLat != 0) {
            sb.append("&from=").append(startName);
            sb.append("&fromcoord=").append(startLat).append(",").append(startLon);
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(sb.toString()));
        context.startActivity(intent);
    }


}
