/*
 * Stand-in for com.android.http.ResponeModel (android-volley-manager, not served): an answer in
 * the form that RequestListener.onComplete gives it. Called members only.
 */
package com.android.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class ResponeModel {

    private final String response;
    private final int requestTpye;
    private final boolean mIsCache;
    /** 1 when the body is JSON, 0 when it is not. */
    private int resultCode;
    /** The body is a JSON list rather than an object. */
    private boolean mListKey;
    /** The body's fields when it is a JSON object; else its text under "msg". */
    private Map<String, Object> result = new HashMap<String, Object>();
    private Object data;

    public ResponeModel(String response, int requestTpye, boolean isCache) {
        this.response = response;
        this.requestTpye = requestTpye;
        this.mIsCache = isCache;
        try {
            JsonElement json = new JsonParser().parse(response);
            if (json.isJsonObject()) {
                resultCode = 1;
                result = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
            } else if (json.isJsonArray()) {
                resultCode = 1;
                mListKey = true;
            } else {
                result.put("msg", response);
            }
        } catch (RuntimeException e) {
            result.put("msg", response);
        }
    }

    public String getResponse() {
        return response;
    }

    public int getRequestTpye() {
        return requestTpye;
    }

    public boolean ismIsCache() {
        return mIsCache;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean ismListKey() {
        return mListKey;
    }

    public Map<String, Object> getResult() {
        return result;
    }

    /** The typed object that setData was given (parsed by the caller from getResponse). */
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
