// Stand-in for ByteDance's LuckyCat SDK (closed source): where a rolling column stands.
package com.bytedance.ug.sdk.luckycat.impl.widget.rollingtextview

/**
 * [offset]: index of the shown char in the column's chars; [progress]: 0..1 of the way on to the
 * next char; [alpha]: 0..1 of the whole roll.
 */
class ScrollState(val offset: Int, val progress: Double, val alpha: Float)
