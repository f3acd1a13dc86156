/*
 * Empties a directory tree depth-first and keeps the root directory itself.
 */
package com.hikvision.common.util;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 删除目录下的所有文件和子目录，目录本身保留
     */
    public static void deleteAllChildFiles(File dir) {
        File[] children = dir.listFiles();
        // listFiles returns null for a non-directory or an unreadable directory, so such input
        // does nothing.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Recursing first empties the subdirectory, because File.delete cannot remove a
                // directory that still has entries.
                deleteAllChildFiles(child);
            }
            child.delete();
        }
    }
}
