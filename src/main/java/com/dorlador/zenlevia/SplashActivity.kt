/*
 * Hosts the splash navigation graph and passes flow navigation requests on to a Navigator.
 * onCreate sets the content view before looking up the nav controller, because findNavController
 * needs the nav host view to be in the activity's hierarchy. navigateToFlow relies on that
 * controller having been assigned first.
 */
package com.dorlador.zenlevia

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import com.dorlador.zenlevia.databinding.ActivitySplashBinding
import com.zenlevia.navigation.Navigatable
import com.zenlevia.navigation.NavigationFlow
import com.zenlevia.navigation.Navigator
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class SplashActivity : AppCompatActivity(), Navigatable {

    /**
     * Inflated on first access, which happens in onCreate.
     */
    private val binding: ActivitySplashBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySplashBinding.inflate(layoutInflater)
    }
    private val navigator: Navigator = Navigator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupNavController()
    }

    private fun setupNavController() {
        val navHostFragment =
            findNavController(R.id.nav_host_splash_fragment)
        navigator.navController = navHostFragment
    }

    override fun navigateToFlow(flow: NavigationFlow<*>) {
        navigator.navigateToFlow(flow)
    }
}
