/*
 * Guesses a MIME type from a file name's extension using the JDK's built-in table.
 */
package com.hikvision.common.util;

import java.net.FileNameMap;
import java.net.URLConnection;

public class MimeTypeUtils {
    public static String getMimeType(String fileNameWithExt) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String mimeType = fileNameMap.getContentTypeFor(fileNameWithExt);
        // Unknown extensions fall back to the generic binary type.
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        return mimeType;
    }
}
