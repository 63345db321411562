/*
 * GETs a URL on a new thread and hands the body to a Handler as message.getData().getString
 * ("result"). The body's bytes are decoded as ISO-8859-1, one char per byte, so a receiver can
 * rebuild UTF-8 text with getBytes("ISO-8859-1"). Any failure or non-200 status delivers "",
 * never null, which receivers treat as no data.
 */
package com.obnorex.merge.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpRequest {

    public static void request(final Handler handler, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(ServerClient.resolveUrl(url)).openConnection();
                    connection.setConnectTimeout(30 * 1000);
                    connection.setReadTimeout(30 * 1000);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        result = new String(ServerClient.readBody(connection.getInputStream()), "ISO-8859-1");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }).start();
    }
}
