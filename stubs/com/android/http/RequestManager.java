/*
 * Stand-in for com.android.http.RequestManager (android-volley-manager with the app's additions,
 * not served by any registry). Called members only. Requests go out through Volley
 * (com.mcxiaoke.volley), so they reach the server over HTTP like the current version's requests;
 * the answer comes back to the RequestListener on the main thread.
 */
package com.android.http;

import android.content.Context;

import com.android.http.zbean.HeaderUserInfo;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RequestManager {

    /** Told of each request: when it starts, then its answer or its failure. */
    public interface RequestListener {

        default void onRequest() {
        }

        /** The body as text, the answer's headers, the request's url and the caller's action id. */
        default void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            onComplete(new ResponeModel(response, actionId, false));
            requestReslut(new LoadResult(actionId, LoadResult.LOADERSS, response));
        }

        default void onError(String errorMsg, String url, int actionId) {
            onConnectError();
            requestReslut(new LoadResult(actionId, LoadResult.LOADFAIL, errorMsg));
        }

        /** The answer as a ResponeModel (the form that some older screens take). */
        default void onComplete(ResponeModel responeModel) {
        }

        default void onConnectError() {
        }

        /** The answer or the failure as a LoadResult (the form that some older screens take). */
        default void requestReslut(LoadResult loadResult) {
        }
    }

    private static final String BOUNDARY = "----RequestManagerBoundary7MA4YWxkTrZu0gW";

    private static RequestManager instance;

    private RequestQueue mRequestQueue;
    private HeaderUserInfo mHeadUserInfo;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /** Starts the queue with a disk cache in the app's cache folder; a second call changes nothing. */
    public synchronized void init(Context context) {
        if (mRequestQueue == null) {
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
            mRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
    }

    /** The queue; without init it runs with no cache. */
    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public HeaderUserInfo getmHeadUserInfo() {
        return mHeadUserInfo;
    }

    public void setmHeadUserInfo(HeaderUserInfo headUserInfo) {
        this.mHeadUserInfo = headUserInfo;
    }

    /** POST: a form of the map's fields, or a multipart body when the map holds files. */
    public LoadControler post(String url, RequestMap data, RequestListener requestListener, boolean shouldCache,
                              int timeoutCount, int retryTimes, int actionId) {
        return send(Request.Method.POST, url, data, requestListener, shouldCache, timeoutCount, retryTimes, actionId);
    }

    /** GET: the map's fields go into the url's query. */
    public LoadControler get(String url, RequestMap data, RequestListener requestListener, boolean shouldCache,
                             int timeoutCount, int retryTimes, int actionId) {
        String fullUrl = url;
        if (data != null && !data.getUrlParams().isEmpty()) {
            fullUrl = url + (url.contains("?") ? "&" : "?") + encode(data.getUrlParams());
        }
        return send(Request.Method.GET, fullUrl, null, requestListener, shouldCache, timeoutCount, retryTimes, actionId);
    }

    private LoadControler send(int method, final String url, final RequestMap data, final RequestListener listener,
                               boolean shouldCache, int timeoutCount, int retryTimes, final int actionId) {
        final HeaderUserInfo headerInfo = mHeadUserInfo;
        Request<String> request = new Request<String>(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onError(errorMessage(error), url, actionId);
                }
            }
        }) {
            private Map<String, String> responseHeaders = Collections.emptyMap();

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers(headerInfo);
            }

            @Override
            public String getBodyContentType() {
                if (data != null && !data.getFileParams().isEmpty()) {
                    return "multipart/form-data; boundary=" + BOUNDARY;
                }
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                if (data == null) {
                    return null;
                }
                try {
                    if (!data.getFileParams().isEmpty()) {
                        return multipart(data);
                    }
                    return encode(data.getUrlParams()).getBytes("UTF-8");
                } catch (IOException e) {
                    throw new AuthFailureError("cannot read the request's files: " + e.getMessage());
                }
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                responseHeaders = response.headers == null
                        ? Collections.<String, String>emptyMap() : response.headers;
                String body;
                try {
                    body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    body = new String(response.data);
                }
                return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(String response) {
                if (listener != null) {
                    listener.onSuccess(response, responseHeaders, url, actionId);
                }
            }
        };
        request.setShouldCache(shouldCache);
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutCount, retryTimes, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (listener != null) {
            listener.onRequest();
        }
        getRequestQueue().add(request);
        return new LoadControler(request);
    }

    private static String errorMessage(VolleyError error) {
        if (error.networkResponse != null) {
            return "http " + error.networkResponse.statusCode;
        }
        return error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
    }

    /** The header info's fields, each under its own name; the user agent as User-Agent. */
    private static Map<String, String> headers(HeaderUserInfo info) {
        Map<String, String> headers = new HashMap<String, String>();
        if (info == null) {
            return headers;
        }
        putHeader(headers, "imei", info.getImei());
        putHeader(headers, "imsi", info.getImsi());
        putHeader(headers, "agent", info.getAgent());
        putHeader(headers, "platform", info.getPlatform());
        putHeader(headers, "updateVersion", info.getUpdateVersion());
        putHeader(headers, "version", info.getVersion());
        putHeader(headers, "protocolVersion", info.getProtocolVersion());
        putHeader(headers, "resolution", info.getResolution());
        putHeader(headers, "screenSize", info.getScreenSize());
        putHeader(headers, "density", info.getDensity());
        putHeader(headers, "language", info.getLanguage());
        putHeader(headers, "androidID", info.getAndroidID());
        putHeader(headers, "net", info.getNet());
        putHeader(headers, "isp", info.getIsp());
        putHeader(headers, "User-Agent", info.getUserAgent());
        return headers;
    }

    private static void putHeader(Map<String, String> headers, String name, String value) {
        if (value != null && value.length() > 0) {
            headers.put(name, value);
        }
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static byte[] multipart(RequestMap data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : data.getUrlParams().entrySet()) {
            out.write(("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n"
                    + "Content-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
            out.write((entry.getValue() == null ? "" : entry.getValue()).getBytes("UTF-8"));
            out.write("\r\n".getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> entry : data.getFileParams().entrySet()) {
            File file = entry.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            out.write(("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                    + file.getName() + "\"\r\n"
                    + "Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n")
                    .getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }
}
