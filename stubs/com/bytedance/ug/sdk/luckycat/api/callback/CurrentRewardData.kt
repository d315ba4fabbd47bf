// Stand-in for ByteDance's LuckyCat reward SDK (closed source): the reward totals a finished task reports.
package com.bytedance.ug.sdk.luckycat.api.callback

class CurrentRewardData
