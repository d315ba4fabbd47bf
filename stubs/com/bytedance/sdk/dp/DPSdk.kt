// Stand-in for ByteDance's DP content SDK (closed source): init from the settings file in assets,
// and the drama detail widget (a plain fragment showing the drama and episode it was asked for).
package com.bytedance.sdk.dp

import android.app.Fragment
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.sdk.dp.utils.InnerManager
import org.json.JSONObject

object DPSdk {
    const val ERROR_SETTINGS = -1

    var siteId = ""
        private set
    var appId = ""
        private set

    fun interface StartListener {
        fun onStartComplete(isSuccess: Boolean, code: Int, message: String?)
    }

    /** Reads the settings JSON ({"init": {"site_id", "app_id"}}) from assets. */
    fun init(context: Context, settingsFileName: String, config: DPSdkConfig, listener: StartListener) {
        InnerManager.setContext(context.applicationContext)
        val settings = try {
            JSONObject(context.assets.open(settingsFileName).bufferedReader().use { it.readText() })
                .getJSONObject("init")
        } catch (e: Exception) {
            listener.onStartComplete(false, ERROR_SETTINGS, "DP settings $settingsFileName: ${e.message}")
            return
        }
        siteId = settings.optString("site_id")
        appId = settings.optString("app_id")
        if (config.debug) Log.d("DPSdk", "started, site $siteId app $appId")
        listener.onStartComplete(true, 0, null)
    }

    fun factory() = Factory

    object Factory {
        fun createDramaDetail(params: DPWidgetDramaDetailParams) = DramaWidget(params)
    }

    class DramaWidget(params: DPWidgetDramaDetailParams) {
        val fragment2: Fragment = DramaFragment().apply {
            arguments = Bundle().apply {
                putLong(DramaFragment.ID, params.id)
                putInt(DramaFragment.INDEX, params.index)
                putString(DramaFragment.MODE, params.detailConfig?.mode)
            }
        }
    }
}

class DramaFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            text = "短剧 ${arguments?.getLong(ID)} 第${arguments?.getInt(INDEX)}集"
        }

    companion object {
        const val ID = "drama_id"
        const val INDEX = "drama_index"
        const val MODE = "drama_mode"
    }
}
