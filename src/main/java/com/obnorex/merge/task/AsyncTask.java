/*
 * Sends a request that carries its own endpoint (the real-name and payment requests): POSTs
 * toJson to getUrl and hands a 200 or 206 reply through BaseResponse.parse to
 * RemoteOperateManager.handleResponse. There is no retry; a failure is printed and dropped.
 */
package com.obnorex.merge.task;

import com.obnorex.merge.http.ServerClient;
import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.http.action.BaseResponse;
import com.obnorex.merge.manager.RemoteOperateManager;
import com.obnorex.merge.util.LogInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AsyncTask implements Runnable {

    /**
     * The request supplies both the body, through toJson, and the endpoint, through getUrl
     * resolved by ServerClient.resolveUrl.
     */
    private final BaseRequest request;

    public AsyncTask(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            // The body is built before any connection opens, so if toJson throws, nothing is sent.
            String sendS = request.toJson();
            LogInfo.info("sendS:" + sendS);
            connection = (HttpURLConnection) new URL(ServerClient.resolveUrl(request.getUrl())).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Connect and read each get 30 s; a timeout surfaces as an exception and is caught
            // below.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setRequestProperty("Content-type", "application/json;charset=UTF-8");
            // The body is written and the stream closed before getResponseCode, which is where the
            // reply is awaited.
            OutputStream os = connection.getOutputStream();
            os.write(sendS.getBytes("UTF-8"));
            os.close();

            int responseCode = connection.getResponseCode();
            // Any other status, such as 500, falls through: nothing is handed on and no error is
            // reported.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                String receiveS = new String(ServerClient.readBody(connection.getInputStream()), "UTF-8");
                LogInfo.info("receiveS:" + receiveS);
                BaseResponse response = BaseResponse.parse(receiveS);
                // A reply that parse turns into null is dropped without a log line beyond
                // receiveS.
                if (response != null) {
                    RemoteOperateManager.getInstance().handleResponse(response);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // connection stays null when the URL or body failed before openConnection; otherwise
            // it is disconnected on every path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
