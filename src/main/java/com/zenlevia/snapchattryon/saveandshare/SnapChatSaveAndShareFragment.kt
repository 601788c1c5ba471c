/*
 * Shows a finished try-on look from the navigation arguments and lets the user save it to the
 * device gallery or share it. setUp wires everything once the view exists. It loads the look URL
 * with Glide into the image view, and the load listener keeps the decoded bitmap in a field that
 * saving reads later. Saving picks a path by API level: on Q and later it writes PNG bytes through
 * a MediaStore row under Pictures; older versions need write-storage permission first, and the
 * permission launcher repeats the save once it is granted. Sharing turns the URL into a URI
 * through ImageUriHelper inside a coroutine and hands it to a share intent, and both actions
 * report analytics through the view model.
 */
package com.zenlevia.snapchattryon.saveandshare

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.shareIntent
import com.zenlevia.common.extensions.toast
import com.zenlevia.common.utils.GlideApp
import com.zenlevia.common.utils.ImageUriHelper
import com.zenlevia.snapchattryon.R
import com.zenlevia.snapchattryon.databinding.FragmentSnapChatSaveAndShareBinding
import com.zenlevia.snapchattryon.model.ProcessedFilter

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class SnapChatSaveAndShareFragment :
    Hilt_SnapChatSaveAndShareFragment(R.layout.fragment_snap_chat_save_and_share) {

    private val binding by viewBinding(FragmentSnapChatSaveAndShareBinding::bind)
    private val snapChatSaveAndShareViewModel: SnapChatSaveAndShareViewModel by viewModels()
    private val args: SnapChatSaveAndShareFragmentArgs by navArgs()
    /**
     * Stays null until Glide delivers the image, and stays null if the load fails, so saving
     * during that window writes nothing.
     */
    private var bitmap: Bitmap? = null

    @Inject
    lateinit var compositeLogger: CompositeLogger

    @Inject
    lateinit var imageUriHelper: ImageUriHelper

    private var processedFilter: ProcessedFilter? = null
    /**
     * Overrides the base fragment's flag so this screen sets it to false.
     */
    override var shouldShowBottomBar = false

    /**
     * Only the first entry of the result map is checked, which is the write-storage grant because
     * PERMISSIONS_REQUIRED holds that single permission; a denial does nothing and shows no
     * message.
     */
    private val permReqLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { isGranted ->
        if (isGranted.entries.first().value) {
            // If the image has not finished loading, bitmap is null and nothing is written or
            // shown.
            bitmap?.let {
                addImageToGallery(it)
                activity?.toast(getString(R.string.saved_to_photos))
            }
        }
    }

    companion object {
        // Constants
        private const val IMAGE_JPG_MIME_TYPE = "image/png"
        private const val VOGUE_RUNWAY = "Vogue Runway"
        private const val LOOK = "Look"
        /**
         * Quality passed to Bitmap.compress; Android ignores quality for the lossless PNG format.
         */
        private const val HUNDRED = 100
        /**
         * Divides milliseconds into seconds for DATE_ADDED, e.g. 1,234,567,890,123 ms becomes
         * 1,234,567,890 s.
         */
        private const val THOUSAND = 1000
        private const val PNG_IMAGE_FILE_EXTENSION = ".png"
        private val PERMISSIONS_REQUIRED = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        private const val VOGUE_WORLD = "Vogue World"
        private const val SPONSORED_LOOK_TITLE = "Avery Quinn"
        /**
         * True only when every permission in PERMISSIONS_REQUIRED is granted.
         */
        fun hasWriteExternalStoragePermission(context: Context) = PERMISSIONS_REQUIRED.all {
            ActivityCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    private fun setUp() {
        setToolBarColor()
        processedFilter = args.processedFilter
        // With no final URL nothing loads and bitmap stays null, so save silently does nothing and
        // share ends in the failure toast.
        processedFilter?.finalLookURL?.let { loadLatestFilteredData(it) }
        backButtonClickEvent()
        shareButtonClickEvent()
        saveButtonClickEvent()
        setToolbarUI()
        setSponsoredLogoVisibility()
        args.processedFilter.filterTitle?.let {
            // A title made of VOGUE_WORLD followed by " Summer" is shown as "Summer Look".
            binding.appbar.tryOnTheLook.text = "${getTitle(it)} Look"
        }
    }

    private fun getTitle(receivedTitle: String): String {
        // Removes every occurrence of VOGUE_WORLD and then trims the ends; a title equal to it
        // leaves an empty string, so the toolbar reads " Look".
        return receivedTitle.replace(VOGUE_WORLD, "").trim()
    }

    private fun setToolBarColor() {
        setToolBar(true)
        activity?.window?.apply {
            statusBarColor =
                ContextCompat.getColor(
                    requireContext(),
                    com.zenlevia.common.R.color.black
                )
        }
    }

    private fun setToolbarUI() {
        binding.appbar.tryOnTheLook.isVisible = true
    }

    private fun loadLatestFilteredData(url: String) {
        GlideApp.with(binding.root.context)
            .asBitmap()
            .load(url)
            .error(R.drawable.transparent_image)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ) = false

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    bitmap = resource
                    return false
                }
            })
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .skipMemoryCache(true)
            .into(binding.snapChatFilterImage)
    }

    private fun saveButtonClickEvent() {
        binding.btnSave.setOnClickListener {
            compositeLogger.startMoment("savePhoto", allowScreenshot = true)
            try {
                // From Q on, MediaStore inserts need no write permission, so the check is skipped
                // there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                    hasWriteExternalStoragePermission(activity as Context)
                ) {
                    bitmap?.let {
                        addImageToGallery(it)
                        activity?.toast(getString(R.string.saved_to_photos))
                    }
                    // The moment is ended and analytics are sent even when bitmap is null and
                    // nothing was saved; the permission-request branch never ends the moment.
                    compositeLogger.endMoment("savePhoto")
                    snapChatSaveAndShareViewModel.saveShareBehaviourAnalytics(
                        "save", processedFilter
                    )
                } else {
                    permReqLauncher.launch(PERMISSIONS_REQUIRED)
                }
            } catch (e: Exception) {
                activity?.toast(getString(R.string.look_could_not_be_downloaded))
            }
        }
    }

    private fun addImageToGallery(bitmap: Bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context?.contentResolver?.let { contentResolver ->
                val contentValues = getContentValues()
                contentValues.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + VOGUE_RUNWAY
                )
                // A pending row is hidden from other apps until its bytes are written; the update
                // after writing clears the flag.
                contentValues.put(MediaStore.Images.Media.IS_PENDING, true)
                contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )?.let { uri ->
                    saveImageToStream(bitmap, contentResolver.openOutputStream(uri))
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, false)
                    contentResolver.update(uri, contentValues, null, null)
                }
            }
        } else {
            // Before Q the file goes into a VOGUE_RUNWAY folder at the root of external storage;
            // the result of mkdirs is not checked.
            val directory =
                File("${Environment.getExternalStorageDirectory()}${File.separator}$VOGUE_RUNWAY")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // A millisecond timestamp name, e.g. 1234567890123.png, so saves made at different
            // times get different names.
            val fileName = "${System.currentTimeMillis()}$PNG_IMAGE_FILE_EXTENSION"
            val file = File(directory, fileName)
            saveImageToStream(bitmap, FileOutputStream(file))
            if (file.absolutePath != null) {
                val values = getContentValues()
                // The DATA column points MediaStore at the file already written so it appears in
                // the gallery.
                values.put(MediaStore.Images.Media.DATA, file.absolutePath)
                context?.contentResolver?.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
            }
        }
    }

    private fun getContentValues() = ContentValues().apply {
        put(MediaStore.Images.Media.MIME_TYPE, IMAGE_JPG_MIME_TYPE)
        put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / THOUSAND)
        // DATE_TAKEN is stored in milliseconds, unlike DATE_ADDED above.
        put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
    }

    private fun saveImageToStream(bitmap: Bitmap, outputStream: OutputStream?) {
        if (outputStream != null) {
            // use closes the stream even if compress throws.
            outputStream.use { bitmap.compress(Bitmap.CompressFormat.PNG, HUNDRED, it) }
        }
    }

    private fun shareButtonClickEvent() {
        binding.btnShare.setOnClickListener {
            // Runs in lifecycleScope so the work is cancelled when the fragment's lifecycle is
            // destroyed.
            lifecycleScope.launch {
                val uri =
                    processedFilter?.finalLookURL?.let { imageUriHelper.getImageUri(it) }
                try {
                    // A null uri makes requireNotNull throw IllegalArgumentException, which the
                    // catch below turns into the failure toast.
                    requireActivity().shareIntent(
                        requireNotNull(uri), getString(R.string.vogue_world_2022),
                        "image/jpeg"
                    )
                    // Analytics are sent only when shareIntent returns without throwing.
                    snapChatSaveAndShareViewModel.saveShareBehaviourAnalytics(
                        "share", processedFilter
                    )
                } catch (e: Exception) {
                    activity?.toast(getString(R.string.failed_to_share_image))
                }
            }
        }
    }

    /**
     * show sponsored logo if processed filter is considered as sponsored filter
     *
     */
    private fun setSponsoredLogoVisibility() {
        // Uses exact string equality, so a null title or any other text hides both views.
        binding.sponsoredBy.isVisible = args.processedFilter.filterTitle == SPONSORED_LOOK_TITLE
        binding.sponsoredLogo.isVisible = args.processedFilter.filterTitle == SPONSORED_LOOK_TITLE
    }


    private fun backButtonClickEvent() {
        binding.appbar.backButton.setOnClickListener {
            // Pops back to the previous destination in the navigation graph.
            findNavController().navigateUp()
        }
    }
}
