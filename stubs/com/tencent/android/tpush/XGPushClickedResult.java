// Stand-in for the XG push SDK (not served): the result a receiver callback is given; the app reads none of it.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
