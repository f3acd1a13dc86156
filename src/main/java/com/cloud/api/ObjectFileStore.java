/*
 * Stores one Java-serialized object per file path and reads it back. readObject returns null when
 * the file is absent or when opening, reading or deserializing fails, and it logs the failure
 * through PLog. writeObject serializes into a sibling ".tmp" file and then renames it over the
 * target. Neither method throws, so callers cannot tell a missing file from a corrupt one, or a
 * failed save from a successful one.
 */
package com.cloud.api;

import com.hikvision.common.logging.PLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ObjectFileStore {

    /** 读取单个对象 <br/> */
    public static final Object readObject(String filePath) {
        File file = new File(filePath);
        // A missing file yields null without anything being logged, so callers can treat null as
        // nothing stored.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        Object obj = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            obj = in.readObject();
        } catch (FileNotFoundException fe) {
            PLog.e(fe);
            return null;
        } catch (StreamCorruptedException se) {
            PLog.e(se);
            return null;
        } catch (IOException i) {
            PLog.e(i);
            return null;
        } catch (ClassNotFoundException c) {
            PLog.e(c);
            return null;
        } finally {
            try {
                if (in != null)
                    in.close();
                // If the ObjectInputStream constructor fails, for example on an unreadable header,
                // `in` stays null, and this close is what releases the file handle.
                if (fileIn != null)
                    fileIn.close();

            } catch (IOException e) {
                PLog.e(e);
            }
        }
        return obj;
    }

    /** 保存单个对象<br/> */
    public static final void writeObject(String filePath, Object obj) {
        File file = new File(filePath);
        File tmp = new File(filePath + ".tmp");
        ObjectOutputStream out = null;
        FileOutputStream fileOut = null;
        try {
            // The object is written to a temporary file that replaces the target only once complete,
            // so a write that fails partway leaves the previous file intact. Errors are only logged;
            // the caller is never told the save failed.
            fileOut = new FileOutputStream(tmp);
            out = new ObjectOutputStream(fileOut);
            out.writeObject(obj);
            // Both streams are closed before the rename so all buffered bytes are in the temp file
            // when it takes the target's place. The second close in finally has no further effect.
            out.close();
            fileOut.close();
            // The rename can fail while the target exists. The target is deleted and the rename is
            // tried once more. If that also fails, the IOException is logged and finally removes
            // the temp file.
            if (!tmp.renameTo(file)) {
                file.delete();
                if (!tmp.renameTo(file)) {
                    throw new IOException("Could not replace " + filePath);
                }
            }
        } catch (FileNotFoundException fe) {
            PLog.e(fe);
        } catch (IOException i) {
            PLog.e(i);
        } finally {
            try {
                if (out != null)
                    out.close();
                if (fileOut != null)
                    fileOut.close();
            } catch (IOException e) {
                PLog.e(e);
            }
            // This removes the temp file left by any failed step. After a successful rename it no
            // longer exists.
            if (tmp.exists()) {
                tmp.delete();
            }
        }
    }
}
