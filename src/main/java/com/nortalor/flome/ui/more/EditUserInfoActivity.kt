/*
 * Edits the user's profile: it loads the profile from the server into the form, lets the user
 * change the name, birth month and avatar, and sends all three back when Save is tapped. avatarUrl
 * and selectedDate carry the edited state between the loader, the pickers and saveUserInfo. A new
 * avatar reaches the profile only as a URL, obtained by first compressing and uploading the picked
 * photo. Logout first downloads and applies sync data for every module, then clears local data and
 * preferences, signs out of Google and opens the splash guide.
 */
package com.nortalor.flome.ui.more

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.evnotra.lib.utilandview.utils.DateUtil
import app.util.BitmapFileSaver
import app.util.BitmapLoader
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.binding.EditUserInfoBinding
import com.nortalor.flome.db.sync.base.Module
import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.entity.UploadFile
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.extension.showToastText
import com.nortalor.flome.helper.auth.GoogleAuthHelper
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import app.util.ResourceHelper
import com.nortalor.flome.ui.common.dialog.CommonDialogFragment
import com.nortalor.flome.ui.more.dialog.BirthPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.PickPhotoDialogFragment
import com.nortalor.flome.ui.splash.SplashGuideActivity
import com.nortalor.flome.utils.ImageSelector
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.gson.JsonElement
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Calendar

class EditUserInfoActivity : BaseViewBindingActivity<EditUserInfoBinding>() {

    /**
     * Set by bindUserInfo and by a successful upload and sent unchanged by saveUserInfo, so a
     * photo whose upload fails leaves the previous URL in place.
     */
    private var avatarUrl: String? = null
    /**
     * Built once and reused, which is why showDatePicker checks isAdded before showing it again.
     */
    private val datePicker: BirthPickerDialogFragment by lazy {
        BirthPickerDialogFragment.newInstance()
    }

    /**
     * Holds the birth date in milliseconds, while the server uses seconds: it is multiplied by
     * 1000 on load and divided by 1000 on save.
     */
    private val selectedDate = Calendar.getInstance()

    /**
     * DateUtil is given seconds here, hence the division, and only year and month are shown,
     * matching the picker, which fixes the day to 1.
     */
    private fun formatBirthDate(): String = DateUtil.getFormatedDate("yyyy-MM", selectedDate.timeInMillis / 1000)

    override fun doBusiness() {
        binding.titleBack.titleText.text = getString(R.string.More_PersonalInfo_Title)
        binding.titleBack.backIcon.setOnClickListener {
            onBackPressed()
        }
        binding.titleBack.rightText.run {
            visibility = View.VISIBLE
            text = getString(R.string.Common_Save)
            setTextColor(ResourceHelper.getColor(this@EditUserInfoActivity, R.color.greenPrimary))
            setOnClickListener {
                saveUserInfo()
            }
        }
        binding.ivAvatar.setOnClickListener { showPhotoPickDialog() }
        binding.tvBirth.setOnClickListener { showDatePicker() }
        binding.btnLogout.setOnClickListener { showLogoutDialog(this@EditUserInfoActivity) }

        loadUserInfo()
    }

    private fun loadUserInfo() {
        // The form is filled only when the user info arrives.
        TServerImpl.getUserInfo(this).subscribe(object : ErrorHandlingObserver<UserInfo>() {
            override fun onNext(t: UserInfo) {
                bindUserInfo(t)
                super.onNext(t)
            }
        })
    }

    private fun bindUserInfo(info: UserInfo) {
        avatarUrl = info.avatar
        GlideApp.with(binding.ivAvatar).load(avatarUrl)
            .placeholder(R.drawable.shape_default_avatar)
            .circleCrop()
            .into(binding.ivAvatar)

        binding.etUserName.setText(info.username)
        // birthday is given in seconds
        selectedDate.timeInMillis = info.birthday * 1000L
        binding.tvBirth.text = formatBirthDate()
    }

    /**
     * Returns a lambda instead of running it, so the album picker opens only when that dialog
     * option is tapped; the first selected path, or null, goes to uploadAvatar.
     */
    private fun createPickAvatarAction(): () -> Unit = {
        ImageSelector.create(this).run {
            setEnableCrop(true)
            setSingleSelect()
            setCallBack { path ->
                uploadAvatar(ImageSelector.getPaths(path).firstOrNull() as String?)
            }
            select()
        }
    }

    private fun saveUserInfo() {
        // The nickname is trimmed, and the birthday is sent back as whole seconds in an Int, which
        // drops any millisecond part.
        TServerImpl.putUserInfo(
            this,
            nickname = binding.etUserName.text.toString().trim(),
            birthday = (selectedDate.timeInMillis / 1000).toInt(),
            avatar = avatarUrl
        ).subscribe(object : ErrorHandlingObserver<JsonElement>() {
            override fun onNext(t: JsonElement) {
                super.onNext(t)
                showToastText(this@EditUserInfoActivity, this@EditUserInfoActivity.getString(R.string.lg_saved_successfully))
            }

            // Every failure shows the same toast, whatever the code.
            override fun logError(code: Int, message: String?) {
                showToastText(
                    this@EditUserInfoActivity,
                    this@EditUserInfoActivity.getString(R.string.lg_save_failed)
                )
            }
        })
    }

    private fun showDatePicker() {
        datePicker.apply {
            this@EditUserInfoActivity.setTitle("")
            setInitDate(selectedDate)
            // The picker's month is treated as 1-based and turned into Calendar's 0-based MONTH,
            // so 3 becomes 2 (March); the day is set to 1 because only year and month are kept.
            onSave = { year, month ->
                selectedDate.run {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month - 1)
                    set(Calendar.DAY_OF_MONTH, 1)
                }
                this@EditUserInfoActivity.findViewById<TextView>(R.id.tvBirth)?.text = formatBirthDate()
                dismiss()
            }
            // Runs queued fragment transactions first so isAdded also covers a show() still
            // pending, which keeps fast repeated taps from adding the same lazy instance twice.
            supportFragmentManager.executePendingTransactions()
            if (!isAdded) show(supportFragmentManager, "DatePicker")
        }
    }

    @SuppressLint("CheckResult")
    private fun showPhotoPickDialog() {
        // Storage permissions are asked before the pick dialog; if they are refused nothing is
        // shown, and errors from the request go to ErrorLogger.
        RxPermissions(this).request(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(Consumer {
            if (it) {
                PickPhotoDialogFragment.create().apply {
                    onPickFromAlbum = createPickAvatarAction()
                    onTakePhoto = createTakeAvatarAction()
                }.show(supportFragmentManager, "TakePhotoDialog")
            }
        }, ErrorLogger)
    }

    private fun showLogoutDialog(context: Context) {
        CommonDialogFragment.create().apply {
            setTitle(this@EditUserInfoActivity.getString(R.string.Dialog_Title_Logout))
            setMessage(this@EditUserInfoActivity.getString(R.string.Dialog_Message_Switch))
            setFirstButton(this@EditUserInfoActivity.getString(R.string.Option_Logout)) {
                // Asks for every module's data in one call, with module names joined by '|'. Both
                // subscribeOn and observeOn use the io scheduler, so onNext and onFinish run off
                // the main thread.
                TServerImpl.getSync(this@EditUserInfoActivity, TextUtils.join("|", Module.values().map { it.getModuleName() }))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(object : ErrorHandlingObserver<SyncDownloadData>() {
                        override fun onNext(t: SyncDownloadData) {
                            // Each module applies the downloaded data before the local wipe in
                            // onFinish.
                            Module.values().forEach { it.getSyncable(this@EditUserInfoActivity).sync(t) }
                            super.onNext(t)
                        }

                        // Runs after the sync applied in onNext, so local data is wiped only after
                        // the downloaded data has been handed to each module.
                        override fun onFinish() {
                            super.onFinish()
                            Tools.clearUserData()
                            PrefsUtil.clearConfigPrefs()
                            GoogleAuthHelper.signOut(
                                context,
                                GoogleSignIn.getClient(context, GoogleAuthHelper.buildSignInOptions())
                            )
                            SplashGuideActivity.start(context)
                        }
                    })
            }
            setSecondButton(this@EditUserInfoActivity.getString(R.string.Option_Cancel))
        }.show(supportFragmentManager, EditUserInfoActivity::class.java.simpleName)
    }

    /**
     * The camera permission is asked separately from the storage permissions requested for the
     * dialog, and refusing it shows a toast.
     */
    private fun createTakeAvatarAction(): () -> Unit = {
        RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(
            Consumer {
                if (it) {
                    ImageSelector.create(this).run {
                        setCallBack { path ->
                            uploadAvatar(ImageSelector.getPaths(path).firstOrNull() as String?)
                        }
                        show()
                    }
                } else {
                    showToastText(
                        this,
                        this.getString(R.string.lg_refuse_to_access_camera)
                    )
                }
            }
        )
    }

    private fun uploadAvatar(photoPath: String?) {
        photoPath?.let {
            //最终压缩保存到 本地并更新文件夹
            MediaScannerConnection.scanFile(this, arrayOf(it), null, null)
            // Decodes a bitmap scaled down around 460x460, fixes its orientation and overwrites
            // the picked file with it before upload; a failed decode passes null to save.
            val newBitmap = BitmapLoader.decodeSampledBitmap(it, 460, 460, 80)
            val photoBitmap = if (newBitmap != null) {
                BitmapLoader.adjustOrientation(it, newBitmap)
            } else null
            val file = File(it)
            BitmapFileSaver.save(photoBitmap, file)
            TServerImpl.uploadAvatar(this, file).subscribe(
                AvatarUploadObserver(
                    file,
                    this,
                    it
                )
            )
        }
    }

    /**
     * On success it stores the returned URL in the activity's avatarUrl, so the next save sends
     * it, and shows the new avatar; it keeps the file so it can be deleted when the request
     * finishes.
     */
    private class AvatarUploadObserver(
        private val file: File,
        private val activity: EditUserInfoActivity,
        path: String
    ) : ErrorHandlingObserver<UploadFile>() {

        override fun onNext(t: UploadFile) {
            super.onNext(t)
            activity.avatarUrl = t.url
            GlideApp.with(activity)
                .load(activity.avatarUrl)
                .placeholder(R.drawable.shape_default_avatar)
                .circleCrop()
                .into(activity.binding.ivAvatar)
        }

        override fun onFinish() {
            super.onFinish()
            // Deletes the overwritten local file that was uploaded.
            BitmapFileSaver.deleteFile(file)
        }
    }

    /**
     * Prints errors from the storage permission request.
     */
    private object ErrorLogger : Consumer<Throwable?> {
        override fun accept(it: Throwable?) {
            it?.printStackTrace()
        }
    }

    companion object Launcher {
        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, EditUserInfoActivity::class.java))
        }
    }
}
