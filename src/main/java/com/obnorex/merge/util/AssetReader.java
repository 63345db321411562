/*
 * Reads a text file from the app's assets into one string, joining its lines with newlines and
 * dropping the final line terminator. If the file can't be opened, the error is logged and an
 * empty string is returned. The readers and the stream are closed in finally on every path.
 */
package com.obnorex.merge.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetReader {

    public static String readAssetText(Context context, String fileName) {
        BufferedReader reader = null;
        InputStreamReader isr = null;
        InputStream inputStream = null;
        AssetManager assetsManager = context.getAssets();
        StringBuffer sb = new StringBuffer("");
        try {
            inputStream = assetsManager.open(fileName);
            isr = new InputStreamReader(inputStream);
            reader = new BufferedReader(isr);
            // The first line goes in without a separator, so newlines appear only between lines;
            // for example, lines a and b give a, newline, b. An empty file gives "".
            String line = reader.readLine();
            if (line != null) {
                sb.append(line);
            }
            while ((line = reader.readLine()) != null) {
                sb.append("\n" + line);
            }
        } catch (IOException e) {
            //异常处理
            LogInfo.error(fileName + " is not exist.");
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
