/*
 * Runs a callback once a set of runtime permissions is held, using EasyPermissions.
 * requestWithCallback stores the permissions, callback and finish flag, then runs the check.
 * Grants come back through EasyPermissions to the annotated check, which now runs the callback.
 * Denials open the app settings dialog, and returning from settings reaches onActivityResult under
 * the same request code, which runs the callback or may finish the activity.
 */
package com.galvovex.lib_framework.base

import android.content.Intent
import android.support.v7.app.AppCompatActivity

import com.galvovex.lib_framework.utils.LogUtils

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * 描述:  基础activity 权限申请
 *
 */
abstract class BasePermissionActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Replaced on every requestWithCallback call. It runs when all permissions are already held,
     * and again from onActivityResult when the settings page returns with all permissions held.
     */
    private var onGranted: () ->Unit = {}

    /**
     * Read only in onActivityResult: a denial in the system dialog never finishes the activity
     * directly; only a return from settings with permissions still missing does.
     */
    private var finishOnDenied:Boolean = false

    private var permissions : Array<out String>? =  null

    /**
     * 权限请求码，同时用于设置页返回时的回调(onActivityResult)
     */
    companion object {
        /**
         * Must be a compile-time constant because it is passed to the AfterPermissionGranted
         * annotation.
         */
        const val RC_CAMERA_AND_LOCATION = 180
    }

    /**
     * 申请权限，授权后执行回调
     * @param permissions 待申请权限
     * @param finishOnDenied 若未授权，是否关闭页面
     * @param callback 申请权限完成后的回调
     */
    fun requestWithCallback(permissions: Array<out String>, finishOnDenied:Boolean , callback: () -> Unit ) {
      // Stored before the check because the later grant and settings paths read these fields, not
      // the arguments.
      this.onGranted = callback
        this.finishOnDenied = finishOnDenied
        this.permissions = permissions

        requestMissingPermissions() // 调用方法申请权限
    }

    /**
     * 用来运行时申请必须的授权
     */
    @AfterPermissionGranted(RC_CAMERA_AND_LOCATION)
    private fun requestMissingPermissions() {
        // A null or empty array does nothing, so the callback is never run.
        permissions?.takeIf { it.isNotEmpty() }?.let {
            if (EasyPermissions.hasPermissions(this, *permissions!!)) {
                onGranted()
            } else {
                EasyPermissions.requestPermissions(this,
                    "应用需要授予部分权限，为了保证应用正常运行，\n请授予应用相关权限",
                    RC_CAMERA_AND_LOCATION,
                    *permissions!!)
            }
        }
    }

    override fun onPermissionsGranted(i: Int, perms: MutableList<String>) {
        LogUtils.logWarn("已经获得权限" +  perms.toString())
    }

    /**
     * 当权限被拒绝的时候执行
     */
    override fun onPermissionsDenied(i: Int, perms: List<String>) {
        // Shown for any denial, even a partial one; its request code makes the return from
        // settings arrive in onActivityResult.
        AppSettingsDialog.Builder(this)
                .setTitle("权限缺失提示")
                .setRationale("应用需要授予部分权限，为了保证应用正常运行，\n请授予应用相关权限")
                .setRequestCode(RC_CAMERA_AND_LOCATION)
                .build()
                .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Needed so EasyPermissions can dispatch to the grant and denial paths.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * 对onActivityResult进行重写
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode === RC_CAMERA_AND_LOCATION) {
            // 返回后仍未持有全部权限时视为未授权
            val perms = permissions
            if (perms == null || !EasyPermissions.hasPermissions(this, *perms)) {
                if (this.finishOnDenied) {
                    finish()
                }
            } else {
                onGranted()
            }
        }
    }
}
