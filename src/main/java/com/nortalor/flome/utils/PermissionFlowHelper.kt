/*
 * Runs a runtime permission flow for a fragment or activity. requestPermissionsInternal runs the
 * callback at once when every permission is granted. Otherwise it opens a settings guide if a
 * still-denied permission was earlier recorded in PrefsUtil as never-ask, or an explanation dialog
 * whose button starts the RxPermissions request. That request's results rewrite the never-ask
 * flags, which steers the next call. Dialog text comes from a tips Bundle keyed permission_desc,
 * permission_never_ask and Denied_tip, built by the presets or createTipsBundle.
 */
package com.nortalor.flome.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.nortalor.flome.ui.common.dialog.CommonNewDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import app.util.DeviceInfo
import app.util.ToastUtils

object PermissionFlowHelper {
    /**
     * The keys must match the ones read by the dialogs and the denial toast.
     */
    val storageTips: Bundle = bundleOf(
        "permission_desc" to "如需上传/导出图片，示例应用需要获取你手机的“储存”权限哦~",
        "permission_never_ask" to "如需上传/导出图片，示例应用需要获取你手机的“储存”权限哦，你可以前往手机设置-应用管理-示例应用-权限管理，打开存储权限哦",
        "img" to 0,
        "Denied_tip" to "没有存储权限，请授权后进行才能下一步操作"
    )

    /**
     * Copies every entry of storageTips and replaces only permission_desc.
     */
    val storageRationaleTips: Bundle = Bundle(storageTips).apply {
        putString("permission_desc", "如需导出图片，示例应用需要获取你手机的“储存”权限哦~")
    }

    val cameraTips: Bundle = bundleOf(
        "permission_desc" to "如需拍摄或扫一扫，示例应用需要获取你手机的“摄像头”权限哦~",
        "permission_never_ask" to "如需拍摄或扫一扫，示例应用需要获取你手机的“摄像头”权限哦，你可以前往手机设置-应用管理-示例应用-权限管理，打开摄像头权限哦",
        "img" to 0,
        "Denied_tip" to "没有摄像头权限，请授权后进行才能下一步操作"
    )

    private val cameraAndStorageTips: Bundle = bundleOf(
        "permission_desc" to "如需拍摄或上传图片，示例应用需要获取你手机的“摄像头”，“存储”权限哦~",
        "permission_never_ask" to "如需拍摄或上传图片，示例应用需要获取你手机的“摄像头”，“存储”权限哦，你可以前往手机设置-应用管理-示例应用-权限管理，打开“摄像头”，“存储”权限哦",
        "img" to 0,
        "Denied_tip" to "没有“摄像头”，“存储”权限，请授权后进行才能下一步操作"
    )

    /**
     * Produces the same four keys as the presets, for callers that need their own text.
     */
    @JvmStatic
    fun createTipsBundle(
        desc: String,
        neverAsk: String,
        deny: String,
        imgRes: Int
    ): Bundle = bundleOf(
        "permission_desc" to desc,
        "permission_never_ask" to neverAsk,
        "img" to imgRes,
        "Denied_tip" to deny
    )

    /**
     * Returns the PackageManager result code, which is compared against PERMISSION_DENIED below.
     */
    private fun checkPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission)

    /**
     * Uses the ROM-specific settings screen when RomSettingsHelper supports the device, and
     * otherwise the general app settings.
     */
    private fun openPermissionSettings(context: Context) {
        if (RomSettingsHelper.isSupported()) {
            RomSettingsHelper.openSettings(context)
        } else {
            DeviceInfo.openAppSettings(context)
        }
    }

    private fun showPermissionDescDialog(
        manager: FragmentManager,
        rxPermissions: RxPermissions,
        permissions: Array<out String>,
        tips: Bundle,
        callback: ()->Unit
    ) {
        // The system request is attached to the button set through setCancel; setConfirm gets no
        // action here.
        val dialog = CommonNewDialogFragment().apply {
            setTitle("权限说明")
            setContent(tips.getString("permission_desc", ""))
            setConfirm("取消", true)
            setCancel("知道了", false) {
                // requestEach emits one result per name and toList waits for all of them, so the
                // check below sees the whole set. For example, camera granted and storage denied
                // with no rationale gives the toast, sets storage never-ask to true and sets
                // camera never-ask to false.
                rxPermissions.requestEach(*permissions)
                    .toList()
                    .subscribe {
                        // The callback runs only when no result fails the granted check. Otherwise the
                        // denial toast is shown.
                        if (it.find {p-> !p.granted }==null){
                            callback()
                        } else {
                            ToastUtils.postShortToast(tips.getString("Denied_tip"))
                        }
                        // Every requested permission's never-ask flag is rewritten. It is set only
                        // when both granted and the rationale flag are false, so any other result clears it.
                        it.forEach { p->
                            PrefsUtil.setPermissionDeniedNeverAsk(p.name, !p.granted && !p.shouldShowRequestPermissionRationale)
                        }
                    }
            }
        }
        // Shown through Tools.showDialogInManager with a fixed tag, unlike the guide, which calls
        // show directly.
        Tools.showDialogInManager(manager, dialog, "PermissionDialog")
    }

    /**
     * Only opens settings: nothing on this path runs the callback or checks again, so a grant made
     * in settings counts on the next request.
     */
    private fun showNeverAskGuide(
        context: Context,
        manager: FragmentManager,
        permissions: Array<out String>,
        tips: Bundle,
        callback: ()->Unit
    ) {
        val dialog = CommonNewDialogFragment().apply {
            setTitle("权限说明")
            setContent(tips.getString("permission_never_ask", ""))
            setConfirm("去申请") {
                openPermissionSettings(context)
            }
        }
        dialog.show(manager, "NeverAskGuideDialog")
    }

    /* Request a single permission */
    @JvmStatic
    fun requestPermission(
        fragment: Fragment,
        permission: String,
        tips: Bundle,
        callback: ()->Unit
    ) {
        requestPermissions(fragment, arrayOf(permission), tips, callback)
    }

    /* Request multiple permissions within Fragment context */
    @JvmStatic
    fun requestPermissions(
        fragment: Fragment,
        permissions: Array<String>,
        tips: Bundle,
        callback: ()->Unit
    ) {
        // requireContext throws if the fragment is not attached, and the dialogs go on the child
        // manager, which ties them to this fragment.
        val context = fragment.requireContext()
        val manager = fragment.childFragmentManager
        val rxPermissions = RxPermissions(fragment)

        requestPermissionsInternal(context, manager, rxPermissions, permissions, tips, callback)
    }

    /* Request a single permission */
    @JvmStatic
    fun requestPermission(
        activity: FragmentActivity,
        permission: String,
        tips: Bundle,
        callback: ()->Unit
    ) {
        requestPermissions(activity, arrayOf(permission), tips, callback)
    }

    /* Request multiple permissions within FragmentActivity context */
    @JvmStatic
    fun requestPermissions(
        activity: FragmentActivity,
        permissions: Array<String>,
        tips: Bundle,
        callback: ()->Unit
    ) {
        val manager = activity.supportFragmentManager
        val rxPermissions = RxPermissions(activity)

        requestPermissionsInternal(activity, manager, rxPermissions, permissions, tips, callback)
    }

    // Runs the callback at once if all are granted; otherwise explains and asks,
    // or guides to the settings when a permission was denied with "never ask again"
    private fun requestPermissionsInternal(
        context: Context,
        manager: FragmentManager,
        rxPermissions: RxPermissions,
        permissions: Array<out String>,
        tips: Bundle,
        callback: ()->Unit,
    ) {
        // Checks in order and stops at the first denied permission; an empty array yields null, so
        // the callback runs.
        val denied = permissions.firstOrNull {
            checkPermission(context, it) == PackageManager.PERMISSION_DENIED
        }

        if (denied != null) {
            // The never-ask state comes from PrefsUtil, as recorded by earlier results. Only the
            // permissions that are still denied are checked.
            val neverAsk = permissions.firstOrNull {
                checkPermission(context, it) == PackageManager.PERMISSION_DENIED &&
                    PrefsUtil.isPermissionDeniedNeverAsk(it)
            }
            if (neverAsk != null) {
                // Returning here keeps the explanation dialog from also opening.
                showNeverAskGuide(context, manager, permissions, tips, callback)
                return
            }
            showPermissionDescDialog(
                manager,
                rxPermissions,
                permissions,
                tips,
                callback
            )
        } else {
            // Runs synchronously on the caller's thread, with no dialog shown.
            callback()
        }
    }
}
