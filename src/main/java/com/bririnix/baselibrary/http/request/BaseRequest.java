/*
 * Base class for the SDK's server calls: a subclass picks a path, a JSON body and two message
 * codes, and supplies parse for a successful answer. post reads the server address on the calling
 * thread, then runs the HTTP exchange on a new thread. That thread always delivers exactly one
 * Message to the handler, so callers see results only in handleMessage.
 */
package com.bririnix.baselibrary.http.request;

import android.os.Handler;

import com.bririnix.baselibrary.XGApi;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts JSON to the platform server on a worker thread and answers on the caller's handler. The
 * server's address is the "yzyz_server_url" meta-data of the game whose activity XGApi holds. The
 * server answers {"code": 0, "msg": ..., "data": {...}}; any other code is an error whose text is
 * msg.
 */
public abstract class BaseRequest {
    private static final String TAG = "dyna_BaseRequest";
    /**
     * Results go through this handler, so they are handled on its looper rather than on the worker
     * thread.
     */
    private final Handler mHandler;

    protected BaseRequest(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Success answers successWhat with parse(answer); a server error or a failed request answers
     * failWhat with the error text.
     */
    protected void post(final String path, final JSONObject params, final int successWhat, final int failWhat) {
        // Read before the thread starts. With no activity or no such meta-data this is an empty
        // string, so the URL is just the path; opening it throws, and the caller gets the failure
        // message.
        final String server = GetMetaData.getInstance().getMetaDataByName(
                XGApi.getInstance().getActivity(),
                "yzyz_server_url",
                GetMetaData.MetaDataType.META_DATA_STRING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                // Starts as the failure code, so every path that skips the success branch,
                // exceptions included, reports failure.
                int what = failWhat;
                try {
                    JSONObject answer = request(server + path, params);
                    // A missing code counts as -1, so only an explicit 0 is success; an exception
                    // from parse also falls into the catch.
                    if (answer.optInt("code", -1) == 0) {
                        result = parse(answer);
                        what = successWhat;
                    } else {
                        result = answer.optString("msg");
                    }
                } catch (Exception e) {
                    MyLog.e(TAG, path + ": " + e);
                    result = "网络请求失败：" + e.getMessage();
                }
                // One message per post, carrying either the parsed object or a String with the
                // error text.
                mHandler.obtainMessage(what, result).sendToTarget();
            }
        }).start();
    }

    protected abstract Object parse(JSONObject answer) throws JSONException;

    private static JSONObject request(String url, JSONObject params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(params.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 fails, including other 2xx codes.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body until end of stream, where read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            // The connection is closed even when the write, the status check or JSON parsing
            // throws.
            connection.disconnect();
        }
    }
}
