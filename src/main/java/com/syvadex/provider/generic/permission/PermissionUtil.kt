package com.syvadex.provider.generic.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import com.syvadex.provider.generic.Constants

class PermissionUtil(private val listener: PermissionAskListener) {

    interface PermissionAskListener {

        /**
         * Callback to ask permission
         */
        fun onNeedPermission()

        /**
         * Callback on permission denied
         */
        fun onPermissionPreviouslyDenied()

        /**
         * Callback on permission "Never show again" checked and denied
         */
        fun onPermissionDisabled()

        /**
         * Callback on permission granted
         */
        fun onPermissionGranted()

    }

    /**
     * Method to check the permission
     */
    fun checkPermission(context: Activity, vararg permissions: String) {
        if (!isPermissionGranted(context, *permissions))
            // One permission needing a rationale is enough to take this branch over the first-time
            // and disabled checks.
            if (permissionDeniedPreviously(context, *permissions).isNotEmpty())
                listener.onPermissionPreviouslyDenied()
            else {
                // Rationale is false both before the first request and after "Never show again",
                // so the stored flag tells these apart: an unrecorded permission means a first
                // ask.
                if (isFirstTimeAskingPermission(context, *permissions)) {
                    // Recorded before the callback, so a later call without a rationale reports
                    // disabled instead of asking again.
                    firstTimeAskingPermission(context, *permissions)
                    listener.onNeedPermission()
                } else
                    listener.onPermissionDisabled()
            }
        else
            listener.onPermissionGranted()
    }

    /**
     * Method to check whether permissions are granted
     */
    fun isPermissionGranted(context: Context, vararg permissions: String): Boolean {
        // Starts false, so an empty permission list counts as not granted; stops at the first
        // permission not granted.
        var allGranted = false
        permissions.forEach { permission ->
            allGranted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            if (!allGranted)
                return false
        }
        return allGranted
    }

    /**
     * Save that permission was asked for the first time
     */
    fun firstTimeAskingPermission(context: Context, vararg permissions: String) {
        // Each permission name is its own key; false marks it as already asked.
        context.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE).apply {
            permissions.forEach { permission ->
                edit().putBoolean(permission, false).apply()
            }
        }
    }

    /**
     * Method to check whether its first time to ask permission
     */
    fun isFirstTimeAskingPermission(context: Context, vararg permissions: String): Boolean {
        // True if any permission was never recorded, since a missing key reads as true.
        permissions.forEach { permission ->
            if (context.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE).getBoolean(permission, true))
                return true
        }
        return false
    }

    /**
     * Method to collect the permissions that were denied before and should show a rationale
     */
    fun permissionDeniedPreviously(context: Activity, vararg permissions: String): List<String> {
        val previouslySaid = mutableListOf<String>()
        permissions.forEach { permission ->
            if (context.shouldShowRequestPermissionRationale(permission)) {
                previouslySaid.add(permission)
            }
        }
        return previouslySaid
    }

}
