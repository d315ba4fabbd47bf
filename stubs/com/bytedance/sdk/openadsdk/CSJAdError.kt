// Stand-in for ByteDance's Pangle/CSJ ad SDK (closed source): an ad error.
package com.bytedance.sdk.openadsdk

class CSJAdError(val code: Int, val msg: String?)
