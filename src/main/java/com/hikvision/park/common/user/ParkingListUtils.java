/*
 * Filters a full parking list by service type and by the map's filter switches, sets each
 * parking's visible flag on the object itself, then sorts the matches. filterParkingList changes
 * the flag on every input item, so a caller holding the full list also sees the filter result
 * there. It then hands the matches to sortParkingList, which can also be called on its own.
 */
package com.hikvision.park.common.user;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.main.map.DistanceComparator;
import com.hikvision.park.main.map.LeftSpaceComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParkingListUtils {

    /**
     * 筛选车场列表
     *
     * @param fullParkings         全部车场列表
     * @param parkingBusinessType  停车服务类型
     * @param mapBookingType       地图预定筛选参数
     * @param mapCarBagType        地图车位包筛选参数
     * @param mapChargeableType    地图计费筛选参数
     * @param mapSelectedSortColum 排序方式
     * @return 筛选后的车场列表
     */
    public static List<ParkingInfo> filterParkingList(List<ParkingInfo> fullParkings, int parkingBusinessType, int mapBookingType, int mapCarBagType, int mapChargeableType, int mapSelectedSortColum) {
        // The matches go into a new list, so the input list keeps its order; only its items'
        // visible flags change.
        List<ParkingInfo> parkingInfoList = new ArrayList<>();
        if (fullParkings.size() == 0) {
            return parkingInfoList;
        }
        for (ParkingInfo parkingInfo : fullParkings) {
            // A filter value of 0 switches that filter off. The last clause asks for an online
            // parking only when booking or car-bag filtering equals 1. For example, with booking
            // set to 1, a bookable parking whose isOnline is 0 is still hidden.
            if (matchesParkingType(parkingBusinessType, parkingInfo.getParkingType()) // 停车服务类型是否匹配
                    && (mapBookingType == 0 || parkingInfo.getCanBeBooked() == 1) // 是否筛选停车可预定车场
                    && (mapCarBagType == 0 || parkingInfo.canBeBaged()) // 是否筛选停车可用车位包车场
                    && (mapChargeableType == 0 || parkingInfo.getCanBeCharge() == 1) // 是否筛选停车可计费车场
                    && (mapBookingType != 1 && mapCarBagType != 1 || parkingInfo.getIsOnline() != 0) // 在线车场
                    ) {
                parkingInfo.setVisible(true);
                parkingInfoList.add(parkingInfo);
            } else {
                parkingInfo.setVisible(false);
            }
        }
        // 排序
        if (!parkingInfoList.isEmpty()) {
            sortParkingList(parkingInfoList, mapSelectedSortColum);
        }
        return parkingInfoList;
    }

    /**
     * 判断车场类型匹配情况：
     * 0：不进行筛选，
     * 1：只匹配类型为 2 的车场，
     * 2：匹配类型为 0 或 1 的车场。
     */
    private static boolean matchesParkingType(int parkingTypeMatch, Integer parkingType) {
        // For example, with match 1 a parking of type 0 fails and one of type 2 passes. Any match
        // value other than 0, 1 or 2 rejects every parking.
        return parkingTypeMatch == 0 || parkingTypeMatch == 1 && parkingType == 2 ||
                parkingTypeMatch == 2 && (parkingType == 0 || parkingType == 1);
    }

    /**
     * 排序车场列表。
     *
     * @param parkingInfoList 车场列表
     * @param sortCriteria    距离或剩余车位
     */
    public static void sortParkingList(List<ParkingInfo> parkingInfoList, int sortCriteria) {
        // Criterion 1 sorts by distance. Criterion 2 sorts by free spaces and then moves offline
        // parkings to the end, keeping their relative order. Any other value leaves the order as
        // it is.
        if (sortCriteria == 1) {
            Collections.sort(parkingInfoList, new DistanceComparator());
        } else if (sortCriteria == 2) {
            Collections.sort(parkingInfoList, new LeftSpaceComparator());
            // 离线的，排在后面
            List<ParkingInfo> offlineParkingList = new ArrayList<>();
            for (ParkingInfo parkingInfo : parkingInfoList) {
                if (parkingInfo.getIsOnline() == 0) {
                    offlineParkingList.add(parkingInfo);
                }
            }
            for (ParkingInfo p : offlineParkingList) {
                parkingInfoList.remove(p);
                parkingInfoList.add(p);
            }
        }
    }

}
