/*
 * Below 1 MiB shows whole, truncated kilobytes (1536 gives "1K"); otherwise one-decimal megabytes.
 */
package com.hikvision.common.util;

public class SizeConverter {

    public static String formatDataSize(long dataSize) {
        return dataSize < 1024 * 1024
                ? String.format("%dK", dataSize / 1024)
                : String.format("%.1fM", dataSize / 1048576.0);
    }

}
