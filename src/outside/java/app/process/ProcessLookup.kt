/*
 * Builds ProcessInfo records for every running process with the app's uid, and picks the caller's
 * own record from them by pid. If that pid is missing from the list, a fallback record is built
 * from the platform's process-name APIs instead.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import app.collections.CollectionUtils2
import app.processinfo.ProcessInfo
import app.processinfo.ProcessInfoBuilder
import app.processinfo.ProcessInfoImpl

/**
 * Provides information about the processes running under the app's uid.
 */
public object ProcessLookup {
    public fun getCurrentProcess(context: Context): ProcessInfo {
        val currentPid = Process.myPid()
        // The fallback also runs when the list is empty, for example when no ActivityManager is
        // available.
        return getSameUidProcesses(context).firstOrNull { (it as ProcessInfoImpl).pid == currentPid }
            ?: createReflectionProcessInfo(currentPid = currentPid)
    }

    public fun getSameUidProcesses(context: Context): List<ProcessInfo> {
        val uid = context.applicationInfo.uid
        val defaultProcessName = context.applicationInfo.processName

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
            as? ActivityManager
        // orEmpty turns a missing ActivityManager or a null process list into an empty list rather
        // than an exception.
        return CollectionUtils2.toArrayList(activityManager?.runningAppProcesses.orEmpty())
            .filter { it.uid == uid }.map {
                val builder = ProcessInfoBuilder()
                // A single null name aborts the whole lookup rather than skipping that entry.
                val processName = it.processName ?: throw NullPointerException("Null processName")
                builder.processName = processName
                // Each set value is recorded in the builder's bit mask.
                builder.pid = it.pid
                builder.setMask = (builder.setMask.toInt() or 1).toByte()
                builder.importance = it.importance
                builder.setMask = (builder.setMask.toInt() or 2).toByte()
                builder.isDefaultProcess = processName == defaultProcessName
                builder.setMask = (builder.setMask.toInt() or 4).toByte()
                builder.build()
            }
    }

    private fun createReflectionProcessInfo(currentPid: Int): ProcessInfo {
        // The current process name is only available on newer API levels.
        val sdkInt = Build.VERSION.SDK_INT
        // For example, SDK 30 takes the Application branch, SDK 34 uses Process.myProcessName, and
        // SDK 27 gets an empty name.
        val currentProcessName = if (sdkInt > 33) {
            Process.myProcessName()
        } else if (sdkInt >= 28) {
            Application.getProcessName() ?: ""
        } else {
            ""
        }
        val builder = ProcessInfoBuilder()
        builder.processName = currentProcessName
        builder.pid = currentPid
        builder.setMask = (builder.setMask.toInt() or 1).toByte()
        builder.importance = 0
        builder.isDefaultProcess = false
        // Bits 2 and 4 are set together, so the mask ends at 7, as in the list path, even though
        // importance and isDefaultProcess are only placeholders.
        builder.setMask = (builder.setMask.toInt() or 2 or 4).toByte()
        return builder.build()
    }
}
