// Stands in for the device camera (CameraX image capture): there is no camera here, so a capture hands over
// the photo the run supplies, the file named by the system property zenlevia.camera.photo.
package com.dorlador.zenlevia.camera

import java.io.File

object DeviceCamera {
    const val PHOTO_PROPERTY = "zenlevia.camera.photo"

    /** Writes the captured photo to [target]; false when the run supplied none. */
    fun takePicture(target: File): Boolean {
        val photo = System.getProperty(PHOTO_PROPERTY)?.let(::File)?.takeIf { it.isFile } ?: return false
        photo.copyTo(target, overwrite = true)
        return true
    }
}
