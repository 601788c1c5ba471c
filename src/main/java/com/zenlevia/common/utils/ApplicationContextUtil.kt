/*
 * Reads app package details and the device's Android ID through the application Context supplied
 * by Hilt. PackageInfo is fetched once in init, so the version getters return cached values,
 * falling back to "1" and 1 when none was loaded.
 */
package com.zenlevia.common.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ApplicationContextUtil @Inject constructor(@ApplicationContext val context: Context) {

    private var packageInfo: PackageInfo? = null

    init {
        setUpDeviceData()
    }

    private fun setUpDeviceData() {
        val packageManager = context.packageManager
        packageInfo = packageManager?.getPackageInfo(getPackageName(), FLAG)
    }

    fun getVersionName(): String {
        return packageInfo?.versionName ?: INITIAL_VERSION_NAME
    }

    fun getVersionNumber(): Number {
        return packageInfo?.run {
            // getLongVersionCode returns a Long; toInt keeps only its low 32 bits.
            PackageInfoCompat.getLongVersionCode(this).toInt()
        } ?: INITIAL_VERSION_NUMBER
    }

    /**
     * Reads the same ANDROID_ID setting as getDeviceID, so both return the same value.
     */
    fun getUUID(): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getPackageName(): String {
        return context.packageName
    }

    fun getDeviceID(): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    companion object {
        const val FLAG = 0
        const val INITIAL_VERSION_NAME = "1"
        const val INITIAL_VERSION_NUMBER = 1
    }
}
