/*
 * Base for dialogs that act as a LifecycleOwner, so LiveData can be observed inside them. The
 * superclass constructor uses ConfigManager's top activity with !!, so building one throws if no
 * activity has been resumed. The view model comes by reflection from the subclass's type argument.
 * Dialog create, start and stop map onto lifecycle states, and view model status updates go to
 * onLoading or onLoadFinished.
 */
package com.alralin.nounsdk.core.base

import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.alralin.nounsdk.proguard.config.ConfigManager
import java.lang.reflect.ParameterizedType

/** A dialog on the activity in front, with its own view model (the type argument VM). */
abstract class BaseLifecycleDialog<VM : BaseViewModel> :
    Dialog(ConfigManager.getInstance().getTopActivity()!!), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * This reads the type argument of the direct superclass, so a subclass must extend this class
     * directly with a concrete VM that has a no-argument constructor; otherwise the cast or
     * newInstance throws.
     */
    @Suppress("UNCHECKED_CAST")
    protected val viewModel: VM =
        ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>).newInstance()

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // CREATED comes after initView; LiveData delivers nothing until the state reaches STARTED
        // or above in onStart.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        viewModel.statusLiveData.observe(this) {
            if (it.status == BaseViewModel.LoadStatus.LOADING) onLoading() else onLoadFinished()
        }
    }

    override fun onStart() {
        super.onStart()
        // Start maps straight to RESUMED, so the observer from onCreate becomes active and
        // receives the latest status.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onStop() {
        // Dropping back to CREATED before super.onStop stops LiveData delivery until the dialog
        // starts again.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onStop()
    }

    abstract fun initView()

    abstract fun onLoading()

    abstract fun onLoadFinished()
}
