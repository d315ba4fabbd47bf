// Stand-in for ByteDance's DP content SDK (closed source): settings of a news feed widget.
package com.bytedance.sdk.dp;

public class DPWidgetNewsParams {
    public IDPNewsListener mListener;
}
