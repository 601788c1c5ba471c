/*
 * Requests camera and storage access and forwards to the camera screen once the camera permission
 * is held, passing along its own isUploadAvatarFlow argument. onViewCreated asks at once; after a
 * denial, a button opens this app's system settings page, and onResume then either navigates if
 * access is now granted or asks again once after that settings trip.
 */
package com.zenlevia.snapchattryon.cameraandgallery

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.snapchattryon.R
import com.zenlevia.snapchattryon.databinding.FragmentPermissionsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PermissionsFragment : BaseFragment(R.layout.fragment_permissions) {

    companion object {
        private val PERMISSIONS_REQUIRED = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)

        /** Returns whether the camera permission is granted */
        fun hasCameraPermission(context: Context) = PERMISSIONS_REQUIRED.all {
            ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Set when the settings page is opened and cleared in onResume, so the permission prompt is
     * relaunched only once per trip to settings.
     */
    private var isSettingsClicked = false

    override var shouldShowBottomBar = false
    private val binding by viewBinding(FragmentPermissionsBinding::bind)
    private val args: PermissionsFragmentArgs by navArgs()

    /**
     * Navigates only when the first entry of the result map is granted; otherwise the screen stays
     * up with its settings button.
     */
    private val permReqLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionsResultMap ->
            if (permissionsResultMap.entries.first().value) navigateToCamera()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolBar(hideToolBar = true)
        takePhoto()
        setSettingsButton()
        setBackButtonClickEvent()
    }

    override fun onResume() {
        super.onResume()
        if (currentDestinationIsPermission()) {
            if (hasCameraPermission(activity as Context)) navigateToCamera()
            else if (isSettingsClicked) {
                isSettingsClicked = false
                permReqLauncher.launch(PERMISSIONS_REQUIRED)
            }
        }
    }

    private fun takePhoto() {
        // Below API 23, runtime permissions are granted at install, so it goes straight to the
        // camera.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            navigateToCamera()
        }

        if (activity == null) return
        if (hasCameraPermission(activity as Context)) navigateToCamera()
        else {
            permReqLauncher.launch(PERMISSIONS_REQUIRED)
        }
    }

    private fun setSettingsButton() {
        binding.buttonGoToSettings.setOnClickListener {
            // A package URI for this app makes the settings intent open this app's own details
            // page.
            val uri = Uri.fromParts("package", activity?.packageName, null)
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = uri
                startActivity(this)
            }
            isSettingsClicked = true
        }
    }

    private fun setBackButtonClickEvent() {
        binding.toolBarSnapChatTryOn.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun currentDestinationIsPermission(): Boolean = findNavController().currentDestination == findNavController().findDestination(R.id.permissionsFragment)

    private fun navigateToCamera() {
        // launchWhenStarted holds the navigate call until the fragment is at least started, so
        // calls from onViewCreated or the permission callback wait until the lifecycle allows
        // them.
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(PermissionsFragmentDirections.actionPermissionsToCamera(isUploadAvatarFlow = args.isUploadAvatarFlow))
        }
    }

}
