/*
 * Reads a whole text resource into one string, either from assets by name or from res/raw by id,
 * with the same line-by-line loop for both. Each returns null on a null context or a failed read,
 * and the assets method also returns null for an empty name.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * This class provide some simple utils get resource in project.
 *
 */
public class ResourceUtils {
    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private ResourceUtils(){
        throw new AssertionError();
    }
    /**
     * get file from assets folder
     * @param context Context
     * @param fileName assets file name
     * @return content of assets file
     */
    public static String getFileFromAssets(Context context, String fileName){
        if (context == null || TextUtils.isEmpty(fileName)){
            return null;
        }
        StringBuilder s = new StringBuilder("");
        InputStreamReader in = null;
        try {
            in = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader br = new BufferedReader(in);
            String line;
            // readLine strips line terminators; appending '\n' turns CRLF into LF and leaves a
            // trailing newline even when the file had none.
            while ((line = br.readLine()) != null) {
                s.append(line);
                s.append('\n');
            }
            return s.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the underlying asset stream.
            if (in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    /**
     * get file from raw folder
     * @param context Context
     * @param fileResId raw file resId
     * @return content of raw file
     */
    public static String getFileFromRaw(Context context, int fileResId){
        if (context == null){
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        InputStreamReader inputReader = null;
        try {
            // An unknown resource id throws Resources.NotFoundException, a runtime exception this
            // method does not catch.
            inputReader = new InputStreamReader( context.getResources().openRawResource(fileResId) );
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            while (( line = bufReader.readLine()) != null){
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputReader != null){
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
