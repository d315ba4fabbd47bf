// Stand-in for ByteDance's LuckyCat reward SDK (closed source): the wallet service.
package com.bytedance.ug.sdk.luckycat.api.service

interface IWalletService {
    fun notifyUpdateWallet()
}
