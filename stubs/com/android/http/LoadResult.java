/*
 * Stand-in for com.android.http.LoadResult (android-volley-manager, not served): an answer in the
 * form that RequestListener.requestReslut gives it. Called members only.
 */
package com.android.http;

public class LoadResult {

    public static final int LOADERSS = 1;
    public static final int LOADFAIL = 0;

    /** The caller's action id. */
    public int requestCode;
    /** LOADERSS when an answer came, LOADFAIL when the request failed. */
    public int loadResultcode;
    /** The answer's body, or the failure's message. */
    public String result;

    public LoadResult(int requestCode, int loadResultcode, String result) {
        this.requestCode = requestCode;
        this.loadResultcode = loadResultcode;
        this.result = result;
    }
}
