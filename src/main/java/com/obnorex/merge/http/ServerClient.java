/*
 * Sends a request's JSON by POST to one of four fixed base URLs and hands the reply to
 * RemoteOperateManager through BaseResponse.parse. The URL index is static, picked at random on
 * the first send and moved only by rotateServer, so every instance shares it. Action 20000 gets
 * special handling: a reply with code 200 is cached in PrefsStore, while a failed status or any
 * other code makes the client dispatch the cached copy, or the bundled asset when nothing is
 * cached, at most once per instance.
 */
package com.obnorex.merge.http;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.http.action.BaseResponse;
import com.obnorex.merge.manager.RemoteOperateManager;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.JsonUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONObject;

/**
 * 与服务器交互客户端
 */
public final class ServerClient {

    /**
     * -1 until the first send, then 0..3. Static, so rotateServer and every ServerClient see the
     * same value.
     */
    private static int serverIndex = -1;

    public ServerClient() {

    }

    /**
     * Set once the local fallback has run, so a client runs it at most once; passing true to the
     * constructor suppresses it entirely.
     */
    private boolean mHasInitWithLocal = false;

    public ServerClient(boolean hasInitWithLocal) {
        mHasInitWithLocal = hasInitWithLocal;
        LogInfo.info("mHasInitWithLocals:" + mHasInitWithLocal);
    }

    /**
     * 网络请求
     */
    public boolean send(BaseRequest request) {
        // Becomes true only after a 200 or 206 body has been read and handled; any other status or
        // any thrown error returns false.
        boolean isSuccess = false;
        HttpURLConnection connection = null;
        String sendS = request.toJson();//发送的字符串
        LogInfo.info("sendS:" + sendS);
        try {
            // Chooses 0..3 on first use; later sends reuse the same index until rotateServer moves
            // it.
            if (serverIndex < 0 || serverIndex > 3) {
                serverIndex = new Random().nextInt(4);//初始化操作
            }
            final String baseUrl[] = {"https://api1.sdk-server.example", "https://api2.sdk-server.example",
                    "https://api1.sdk-backup.example", "https://api2.sdk-backup.example"};
            String url = baseUrl[serverIndex];//获得对应的服务器
            LogInfo.info("url:" + url);
            URL serverUrl = new URL(resolveUrl(url));
            connection = (HttpURLConnection) serverUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setRequestProperty("Content-type", "application/json;charset=UTF-8");
            // With no JSON the POST goes out with an empty body.
            if (sendS != null) {
                OutputStream dos = connection.getOutputStream();
                dos.write(sendS.getBytes());
                dos.flush();
                dos.close();
            }

            int responseCode = connection.getResponseCode();
            LogInfo.debug("res code:" + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                final String receiveS = new String(readBody(connection.getInputStream()));
                LogInfo.info("receiveS:" + receiveS);
                // For 20000, a parsed code of 200 caches the raw body, and any other code triggers
                // the one-time local fallback; the body is dispatched in both cases. Example: a
                // reply with code 500 on a fresh client dispatches the cached config first, then
                // the 500 reply. A body that JsonUtil cannot parse skips both branches but is
                // still dispatched.
                if (request.getActionId() == 20000) {
                    // An empty 20000 reply dispatches nothing yet still counts as success.
                    if (!TextUtils.isEmpty(receiveS)) {
                        JSONObject jsonObject = JsonUtil.parseJsonObject(receiveS);
                        if (jsonObject != null) {
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // 缓存广告参数
                                PrefsStore.getInstance().setAdDataSource(SdkInfo.getActivity(), receiveS);
                            } else if (!mHasInitWithLocal) {
                                mHasInitWithLocal = true;
                                loadLocalSource();
                            }
                        }
                        dispatchResponse(receiveS);
                    }
                } else {
                    dispatchResponse(receiveS);
                }
                // Success means the transport worked; the server's own code is not checked here.
                isSuccess = true;
            } else {
                // A non-success status on the config request falls back to local data before the
                // body is touched.
                if (request.getActionId() == 20000 && !mHasInitWithLocal) {
                    //网络不好，使用本地缓存
                    mHasInitWithLocal = true;
                    loadLocalSource();
                }
                // This body is only logged, never dispatched. For status 400 and above
                // HttpURLConnection throws here, which ends in the catch with false.
                final String receiveS = new String(readBody(connection.getInputStream()));
                LogInfo.debug("receiveS:" + receiveS);
            }
            return isSuccess;
        } catch (Throwable e) {
            e.printStackTrace();
            return isSuccess;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 使用本地配置
     */
    private static void loadLocalSource() {
        LogInfo.info("initWithLocal");
        // Prefers the last config cached from a code 200 reply; only an empty cache falls back to
        // the asset.
        String cache = PrefsStore.getInstance().getAdDataSource(SdkInfo.getActivity());
        LogInfo.info("cache:" + cache);
        if (TextUtils.isEmpty(cache)) {
            cache = readAsset("defaultSource.txt");
        }
        dispatchResponse(cache);
    }

    /**
     * dispatching responses
     */
    private static boolean dispatchResponse(String responseStr) {
        // Null or empty input and a response that parses to null are ignored; the return value is
        // always true.
        if (!TextUtils.isEmpty(responseStr)) {
            final BaseResponse response = BaseResponse.parse(responseStr);
            if (response != null) {
                RemoteOperateManager.getInstance().handleResponse(response);
            }
        }
        return true;
    }

    /**
     * 读取assets中的文本文件
     */
    public static String readAsset(String fileName) {
        InputStream inputStream = null;
        InputStreamReader isr = null;
        BufferedReader bufReader = null;
        // Lines are joined with a newline and the last line ending is dropped, so a file holding
        // a, newline, b, newline yields a, newline, b. On IOException the text read so far is
        // returned.
        StringBuffer results = new StringBuffer();
        try {
            inputStream = SdkInfo.getActivity().getAssets().open(fileName);
            isr = new InputStreamReader(inputStream);
            bufReader = new BufferedReader(isr);
            String line = "";
            // The first line is appended on its own so that no separator precedes it.
            line = bufReader.readLine();
            results.append(line);
            while ((line = bufReader.readLine()) != null)
                results.append("\n" + line);
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (bufReader != null) {
                    bufReader.close();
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
        return results.toString();
    }

    /** Reads a reply body whole and closes its stream. */
    public static byte[] readBody(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[10240];
        int len;
        while ((len = is.read(buffer)) > 0) {
            baos.write(buffer, 0, len);
        }
        is.close();
        return baos.toByteArray();
    }

    /**
     * With the system property sdk.server set to a base URL such as http://127.0.0.1:8080, returns
     * url with its scheme and host[:port] replaced by that base, path and query kept; unset, url
     * itself. ServerClient, AsyncTask and HttpRequest send through it.
     */
    public static String resolveUrl(String url) {
        String server = System.getProperty("sdk.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return path < 0 ? server : server + url.substring(path);
    }

    /**
     * 轮询
     */
    public static void rotateServer() {
        // Steps to the next index and wraps: 3 becomes 0, and -1 becomes 0.
        serverIndex = (serverIndex + 1) % 4;
    }
}
