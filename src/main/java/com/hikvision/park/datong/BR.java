package com.hikvision.park.datong;

/**
 * Binding variable and property ids, made by the data-binding compiler in a Gradle build. The
 * values are the ones the hand-written binding classes compare: the bargain list header and row
 * both take their item as id 1, the city rows take theirs as id 2 or 8.
 */
public class BR {
    public static final int _all = 0;

    public static final int bargainItem = 1;

    public static final int viewModel = 1;

    public static final int city = 2;

    public static final int mapName = 3;

    public static final int mapPath = 5;

    public static final int info = 8;

    public static final int offlineMapInfo = 8;
}
