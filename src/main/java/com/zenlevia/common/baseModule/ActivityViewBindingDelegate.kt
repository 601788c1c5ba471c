package com.zenlevia.common.baseModule

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import kotlin.LazyThreadSafetyMode

/**
 * Lazily inflates the view binding of an activity with its layout inflater.
 *
 * @param bindingInflater binding inflater function
 * @return Lazy view binding
 */
inline fun <T : ViewBinding> AppCompatActivity.viewBinding(crossinline bindingInflater: (LayoutInflater) -> T) =
    lazy(LazyThreadSafetyMode.NONE) {
        // NONE skips locking, so the binding must be read from the main thread only, after the
        // activity has its inflater.
        bindingInflater.invoke(layoutInflater)
    }
