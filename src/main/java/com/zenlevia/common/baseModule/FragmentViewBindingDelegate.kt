package com.zenlevia.common.baseModule

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * The factory binds an already inflated view; the delegate owns the binding's lifetime.
 */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this, viewBindingFactory)
