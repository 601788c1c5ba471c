/*
 * Shows a captured or picked photo, lets the user go back or upload it, and then moves on to a
 * try-on filters screen. The image uri and flow flags come from navigation arguments. A file path
 * goes to UploadAvatarViewModel, whose progress, failure and loading LiveData drive the progress
 * bar and the next step. After a finished upload, the returned URL is preloaded into Glide's disk
 * cache, skipping memory, before navigating. A back press during progress sets cancelRequest, and
 * a Timer created in setUp hides the error text after DELAY.
 */
package com.zenlevia.snapchattryon.cameraandgallery

import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.extensions.show
import com.zenlevia.common.interactor.TimerInteraction
import com.zenlevia.common.utils.GlideApp
import com.zenlevia.common.utils.Timer
import com.zenlevia.snapchattryon.R
import com.zenlevia.snapchattryon.databinding.FragmentUploadAvatarBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class UploadAvatarFragment :
    BaseFragment(R.layout.fragment_upload_avatar), TimerInteraction {

    private val binding by viewBinding(FragmentUploadAvatarBinding::bind)
    private val uploadAvatarViewModel: UploadAvatarViewModel by viewModels()

    @Inject
    lateinit var compositeLogger: CompositeLogger
    private val args: UploadAvatarFragmentArgs by navArgs()
    override var shouldShowBottomBar = false
    /**
     * Assigned only at the end of setUp, after the observers are registered; the failure observer
     * and onDestroyView both read it, so it must be set before either runs.
     */
    private lateinit var timer: Timer

    companion object {
        /**
         * Passed to Timer.startTimer as the time the error text stays on screen before finishTimer
         * hides it.
         */
        const val DELAY = 3L
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    private fun setUp() {
        setStatusBarColor()
        // Resetting these flags stops a view model that outlives the view from replaying an
        // earlier upload: without it, the isLoading observer could see isImageUploaded true on
        // resubscribe and navigate at once.
        uploadAvatarViewModel.isImageUploaded = false
        uploadAvatarViewModel.uploadedUrl = null
        binding.appbar.vogueWorldText.hide()
        setAvatarImage()
        setBackButton()
        setTryAgainButton()
        setUseThisPhotoButton()
        subscribeObservers()
        setBackPressKeyDispatcher()
        timer = Timer(this)
    }

    private fun setAvatarImage() {
        Glide.with(binding.snapchatTryonImage).load(Uri.parse(args.uri)).into(binding.snapchatTryonImage)
    }

    private fun setBackButton() {
        binding.appbar.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun setTryAgainButton() {
        binding.btnTryAgain.setOnClickListener {
            uploadAvatarViewModel.tryAgainUserBehaviourAnalytics()
            findNavController().navigateUp()
        }
    }

    private fun setUseThisPhotoButton() {
        binding.btnUseThisPhoto.setOnClickListener {
            val uri = Uri.parse(args.uri)
            compositeLogger.startMoment("uploadAvatar", null, true)
            // Camera captures use the uri path directly, while gallery uris go through MediaStore
            // to find a file path; if that lookup yields null, the click does nothing and no
            // progress is shown.
            if (args.isCapturedFromCamera) {
                setProgressStatus(true)
                uploadAvatarViewModel.uploadImage(uri.path.toString())
            } else {
                val path = getRealPathFromURI(uri)
                if (path != null) {
                    setProgressStatus(true)
                    uploadAvatarViewModel.uploadImage(path)
                }
            }
        }
    }

    private fun subscribeObservers() {
        uploadAvatarViewModel.progressMessage.observe(viewLifecycleOwner) { progressMessage ->
            binding.progressBar.setProgressText(progressMessage)
        }

        uploadAvatarViewModel.failure.observe(viewLifecycleOwner) { isFailure ->
            if (isFailure) {
                // uploadError holds a string resource id, resolved here and shown as error text on
                // the progress bar.
                @StringRes val errorMessageId: Int = uploadAvatarViewModel.uploadError
                binding.progressBar.setProgressText(getString(errorMessageId), true)
                timer.startTimer(DELAY)
                // Passing false keeps the progress bar visible with the error text but hides its
                // spinner and brings the buttons back.
                setProgressStatus(false)
            }
        }

        // Completion needs both conditions: loading has stopped and the view model has marked the
        // image as uploaded; a failed upload stops loading without the flag, so it never
        // navigates.
        uploadAvatarViewModel.isLoading.observe(viewLifecycleOwner, { isLoading ->
            if (isLoading.not() && uploadAvatarViewModel.isImageUploaded) {
                uploadAvatarViewModel.setProgressMessage(getString(R.string.almost_done))
                compositeLogger.endMoment("uploadAvatar")
                // When uploadedUrl is null the let block is skipped, glideRequest is null, and
                // navigation happens at once.
                val glideRequest = uploadAvatarViewModel.uploadedUrl?.let {
                    GlideApp.with(binding.root.context).asBitmap().load(it).error(R.drawable.transparent_image).listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // A failed preload still navigates after showing its message, and
                            // returning false lets Glide apply the error drawable as usual.
                            uploadAvatarViewModel.setProgressMessage(getString(R.string.image_load_failed))
                            navigateToFilterScreen()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // cancelRequest is set by a back press during progress and blocks
                            // navigation only here on success; the failure path above still
                            // navigates.
                            if (uploadAvatarViewModel.cancelRequest) return false
                            navigateToFilterScreen()
                            return false
                        }
                    }).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true).preload()
                }
                if (glideRequest == null) navigateToFilterScreen()
            }
        })
    }

    private fun navigateToFilterScreen() {
        // Navigation waits until the fragment is resumed, so a Glide callback that arrives while
        // it is paused does not navigate from the background.
        lifecycleScope.launchWhenResumed {
            // The flow flag from the arguments picks which of the two actions to the filters
            // screen is used.
            if (args.isUploadAvatarFlow) {
                findNavController().navigate(UploadAvatarFragmentDirections.actionUploadAvatarFragmentToTryOnFiltersFragmentFlowUploadAvatar())
            } else {
                findNavController().navigate(UploadAvatarFragmentDirections.actionUploadAvatarFragmentToTryOnFiltersFragment())
            }
        }
    }

    private fun setBackPressKeyDispatcher() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The progress bar is visible both while processing and while an error message
                    // is shown, so in either case this back press dismisses the bar instead of
                    // leaving the screen.
                    if (binding.progressBar.visibility == View.VISIBLE) {
                        binding.progressBar.hide()
                        binding.appbar.backButton.show()
                        binding.btnTryAgain.show()
                        binding.btnUseThisPhoto.show()
                        // This only flags the view model; the shown code does not stop an upload
                        // already in progress.
                        uploadAvatarViewModel.cancelRequest = true
                    } else {
                        findNavController().navigateUp()
                    }
                }
            },
        )
    }

    private fun getRealPathFromURI(contentURI: Uri): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? = requireActivity().contentResolver.query(contentURI, projection, null, null, null)
        return if (cursor == null) {
            null
        } else {
            // An empty cursor or a missing column yields null; the cursor is closed after the read.
            cursor.use {
                // Reads the MediaStore DATA column, the file path on disk behind the content uri.
                val idx: Int = cursor.getColumnIndex(projection[0])
                if (cursor.moveToFirst() && idx >= 0) cursor.getString(idx) else null
            }
        }
    }

    private fun setProgressStatus(isProcessing: Boolean) {
        // The bar is shown in both states; the flag chooses between spinner-with-hidden-controls
        // and text-only-with-visible-controls.
        binding.progressBar.show()
        if (isProcessing) {
            binding.progressBar.showProgress()
            binding.appbar.backButton.hide()
            binding.btnTryAgain.hide()
            binding.btnUseThisPhoto.hide()
        } else {
            binding.progressBar.hideProgress()
            binding.appbar.backButton.show()
            binding.btnTryAgain.show()
            binding.btnUseThisPhoto.show()
        }
    }

    private fun setStatusBarColor() {
        setToolBar(true)
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black)
    }

    /**
     * Override function from [TimerInteraction], called when the timer finishes; hides the progress bar.
     */
    override fun finishTimer() {
        // The check leaves the bar alone if a back press or a new upload has already changed it.
        if (binding.progressBar.visibility == View.VISIBLE) {
            binding.progressBar.hide()
        }
    }

    /**
     * Stops the timer when the fragment's view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping here keeps finishTimer, which touches binding, from firing after the view is
        // gone.
        timer.stopTimer()
    }
}
