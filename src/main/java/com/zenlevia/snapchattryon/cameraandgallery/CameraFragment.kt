/*
 * Shows the camera screen with a controls overlay added to cameraContainer, whose capture, close
 * and library buttons drive the flow. A capture writes a new .jpg to the cache directory through
 * DeviceCamera and, on success, opens the upload screen with that file's uri. A pick from the
 * library opens the same screen with the picked uri. Both routes pass args.isUploadAvatarFlow on
 * and mark whether the picture came from the camera. onResume checks the camera permission each
 * time the screen resumes.
 */
package com.zenlevia.snapchattryon.cameraandgallery

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorlador.zenlevia.camera.DeviceCamera
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.toast
import com.zenlevia.snapchattryon.R
import com.zenlevia.snapchattryon.databinding.CameraUiContainerBinding
import com.zenlevia.snapchattryon.databinding.FragmentCameraBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

/**
 * The try-on camera: takes a photo, or opens the photo library, and hands the picture to the
 * upload screen. Without the camera permission it goes back to the permissions screen.
 */
@AndroidEntryPoint
class CameraFragment : BaseFragment(R.layout.fragment_camera) {

    @Inject
    lateinit var compositeLogger: CompositeLogger

    private val binding by viewBinding(FragmentCameraBinding::bind)
    private val cameraViewModel: CameraViewModel by viewModels()
    private val args: CameraFragmentArgs by navArgs()
    override var shouldShowBottomBar = false

    /**
     * It is registered as a property initializer, so registration happens before the fragment
     * starts, which registerForActivityResult requires.
     */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        // No uri: the library was closed without a pick, so the camera stays open.
        uri?.let { navigateToUploadAvatar(it, isCapturedFromCamera = false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolBar(true)
        cameraViewModel.cameraScreenAnalytics()
        setCameraUi()
    }

    override fun onResume() {
        super.onResume()
        // The permission can be withdrawn in the settings while the camera is in the background.
        if (!PermissionsFragment.hasCameraPermission(requireContext())) {
            // The isUploadAvatarFlow flag goes with the user to the permissions screen, so the
            // flow keeps the flag.
            findNavController().navigate(CameraFragmentDirections.actionCameraToPermissions(args.isUploadAvatarFlow))
        }
    }

    private fun setCameraUi() {
        // attachToParent true adds the controls to cameraContainer; the returned binding is kept
        // only to wire up the three buttons.
        val controls = CameraUiContainerBinding.inflate(layoutInflater, binding.cameraContainer, true)
        controls.cameraCaptureButton.setOnClickListener { takePhoto() }
        controls.cameraCloseButton.setOnClickListener { findNavController().navigateUp() }
        controls.photoViewButton.setOnClickListener {
            cameraViewModel.photoLibraryScreenAnalytics()
            pickPhoto.launch(IMAGE_MIME_TYPE)
        }
    }

    private fun takePhoto() {
        // The file name is the current millisecond count followed by .jpg; for example, a count of
        // 1234 gives 1234.jpg in the cache directory.
        val photo = File(requireContext().cacheDir, "${System.currentTimeMillis()}$PHOTO_EXTENSION")
        // The boolean from takePicture decides the branch. On false the user stays on the camera
        // after a logged warning and a toast.
        if (DeviceCamera.takePicture(photo)) {
            cameraViewModel.tryOnImageCapturedAnalytics()
            // Uri.fromFile gives a file uri that points at the cached photo.
            navigateToUploadAvatar(Uri.fromFile(photo), isCapturedFromCamera = true)
        } else {
            compositeLogger.logWarning("Photo capture failed")
            activity?.toast(getString(R.string.something_went_wrong))
        }
    }

    private fun navigateToUploadAvatar(uri: Uri, isCapturedFromCamera: Boolean) {
        findNavController().navigate(
            CameraFragmentDirections.actionCameraFragmentToUploadAvatarFragment(
                uri.toString(), args.isUploadAvatarFlow, isCapturedFromCamera
            )
        )
    }

    companion object {
        private const val IMAGE_MIME_TYPE = "image/*"
        private const val PHOTO_EXTENSION = ".jpg"
    }
}
