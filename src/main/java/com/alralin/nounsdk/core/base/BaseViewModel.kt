/*
 * View model base that exposes a load-status LiveData and a helper that writes any LiveData from
 * any thread. UiState wraps optional data with a status, a result code and a map of extras.
 * BaseLifecycleDialog observes statusLiveData and switches on the status.
 */
package com.alralin.nounsdk.core.base

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

    /**
     * In BaseLifecycleDialog, LOADING calls onLoading; any other value, including a null status,
     * calls onLoadFinished.
     */
    val statusLiveData = MutableLiveData<UiState<Any?>>()

    /** Sets the state at once on the main thread, posts it from other threads. */
    fun <T> updateState(liveData: MutableLiveData<T>, state: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = state else liveData.postValue(state)
    }

    /**
     * The status stays null under the data constructor; only the LoadStatus constructor sets it.
     */
    class UiState<T>(val data: T?) {
        var status: LoadStatus? = null
            private set
        var resultCode: ResultCode? = null
            private set
        val extras = HashMap<String, Any>()

        constructor(status: LoadStatus) : this(null) {
            this.status = status
        }

        fun setResult(code: ResultCode) {
            resultCode = code
        }

        /**
         * This replaces rather than merges: old keys are dropped first.
         */
        fun setExtras(extras: Map<String, Any>) {
            this.extras.clear()
            this.extras.putAll(extras)
        }
    }

    enum class LoadStatus { LOADING, LOAD_FINISHED }

    enum class ResultCode { SUCCESS, FAILED }
}
