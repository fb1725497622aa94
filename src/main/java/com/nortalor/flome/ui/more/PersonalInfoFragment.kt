/*
 * Lists the user's profile and cycle settings as MoreAdapter rows and edits them through dialogs.
 * doBusiness loads the cached user info from prefs and the user row from the database, and
 * getStates turns both into nine row states. Each row's click handler opens a picker, a rename
 * dialog or a photo dialog. Each dialog's save handler calls updateUserField with only the changed
 * field and a callback object holding the new value, the row state and the dialog. That callback
 * runs only after the server accepts the change.
 */
package com.nortalor.flome.ui.more

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.BitmapFileSaver
import app.util.BitmapLoader
import com.google.gson.JsonElement
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.base.OriginActivity
import com.nortalor.flome.databinding.CommonOneRecyclreviewLayoutBinding
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.UploadFile
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.showToastText
import com.nortalor.flome.https.DialogTransformer
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.more.adapter.MoreAdapter
import com.nortalor.flome.ui.more.dialog.BirthPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.PickPhotoDialogFragment
import com.nortalor.flome.ui.more.dialog.RenameDialogFragment
import com.nortalor.flome.ui.more.state.MoreAvatarState
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreNormalSubTitleState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreSwitchState
import com.nortalor.flome.utils.DateFormatUtil
import com.nortalor.flome.utils.ImageSelector
import com.nortalor.flome.utils.PrefsUtil
import java.io.File
import java.util.Calendar

/**
 * Personal information: avatar, nickname, birthday, goal and the cycle parameters. A change is
 * sent to the server first (updateUserField); the handler passed as callback then saves it to the
 * user row and the cached user info and refreshes the row.
 */
class PersonalInfoFragment : BaseViewBindingFragment<CommonOneRecyclreviewLayoutBinding>() {
    companion object {
        fun start(context: Context) {
            CommonActivity.launch(context, PersonalInfoFragment::class.java)
        }
    }

    private val adapter by lazy { PersonalInfoAdapterProvider() }

    /** The cached user info; the handlers change this instance and write it back to prefs. */
    private var userInfo: UserInfo? = null

    /**
     * Gives code outside the fragment read access to the private field. It is null until
     * doBusiness has loaded it.
     */
    fun userInfo(): UserInfo? = userInfo

    /**
     * Finds the row with indexOf on the adapter's list and redraws only that position. A state
     * that is no longer in the list gives -1 and is ignored.
     */
    fun refreshItem(state: MoreState) {
        val index = adapter.getData().indexOf(state)
        if (index >= 0) adapter.notifyItemChanged(index)
    }

    /**
     * Sends the given fields (null ones are left out) to the server and runs callback once it
     * accepts them. birthday is in seconds.
     */
    fun updateUserField(
        nickname: String? = null,
        birthday: Long? = null,
        avatar: String? = null,
        purpose: Int? = null,
        bloodDays: Int? = null,
        cycleDays: Int? = null,
        avgPeriodLength: Int? = null,
        illegalPeriodDays: Int? = null,
        callback: () -> Unit,
    ) {
        // Null arguments go through as null, and birthday is converted with toInt() before it is
        // sent.
        TServerImpl.putUserInfo(
            requireContext(), nickname, birthday?.toInt(), avatar, purpose,
            bloodDays, cycleDays, avgPeriodLength, illegalPeriodDays
        ).compose(DialogTransformer(requireContext()))
            .subscribe(object : ErrorHandlingObserver<JsonElement>() {
                override fun onNext(t: JsonElement) {
                    super.onNext(t)
                    // Only a value delivered to onNext triggers callback. The logError override
                    // below shows the save-failed toast and does not call the base class's
                    // logError.
                    callback()
                }

                override fun logError(code: Int, message: String?) {
                    showToastText(getString(R.string.lg_save_failed))
                }
            })
    }

    private fun getStates(user: User): List<MoreState> {
        val days = getString(R.string.lg_days)
        val avatarState = MoreAvatarState().apply {
            setViewType(MoreAdapter.AVATAR)
            setTitle(getString(R.string.personal_info_avatar))
            setAvatarUrl(userInfo?.avatar)
            setVisitor(PrefsUtil.isVisitor())
        }
        // The click handler is attached after the state exists because the handler passes that
        // same state on, so the row can later be refreshed.
        avatarState.setOnItemClick { openPhotoDialog(avatarState) }
        val nameState = MoreNormalState().apply {
            setViewType(MoreAdapter.NORMAL)
            setTitle(getString(R.string.personal_info_nickname))
            setContent(userInfo?.username ?: "")
        }
        nameState.setOnItemClick { showRenameDialog(nameState) }
        val birthdayState = MoreNormalState().apply {
            setViewType(MoreAdapter.NORMAL)
            setTitle(getString(R.string.personal_info_birthday))
            // Birthday is in seconds. A value of 0 or less counts as unset and shows the
            // placeholder; otherwise only the year and month are shown.
            setContent(if (user.birthday > 0) DateFormatUtil.formatTimestamp("yyyy-MM", user.birthday.toLong()) else "请选择")
        }
        birthdayState.setOnItemClick { showBirthdayPicker(user, birthdayState) }
        val goalState = MoreNormalState().apply {
            setViewType(MoreAdapter.NORMAL)
            setTitle(getString(R.string.lg_goal))
            // getPurposeName returns -1 for an unknown purpose. That case shows the placeholder
            // instead of passing -1 to getString.
            setContent(User.getPurposeName(user.purpose).let { if (it == -1) "请选择" else getString(it) })
        }
        goalState.setOnItemClick { showGoalPicker(user, goalState) }
        val cycleState = MoreNormalState().apply {
            setViewType(MoreAdapter.NORMAL)
            setTitle(getString(R.string.cycle_length))
            setContent("${user.cycle_days} $days")
        }
        cycleState.setOnItemClick { showDaysPicker(true, user, cycleState) }
        val bloodState = MoreNormalState().apply {
            setViewType(MoreAdapter.NORMAL)
            setTitle(getString(R.string.bleeding_days))
            setContent("${user.blood_days} $days")
        }
        bloodState.setOnItemClick { showDaysPicker(false, user, bloodState) }
        val countState = MoreNormalSubTitleState().apply {
            setViewType(MoreAdapter.NORMAL_SUB)
            setTitle(getString(R.string.personal_info_cycles_counted))
            setSubTitle(getString(R.string.personal_info_cycles_counted_hint))
            // A count of 0 stands for all cycles, which matches index 0 of the count picker.
            setContent(if (user.cycle_length_count == 0) "所有" else "${user.cycle_length_count}个")
        }
        countState.setOnItemClick { showCountPicker(user, countState) }
        val abnormalState = MoreNormalSubTitleState().apply {
            setViewType(MoreAdapter.NORMAL_SUB)
            setTitle(getString(R.string.personal_info_abnormal_cycle))
            setSubTitle(getString(R.string.personal_info_abnormal_cycle_hint))
            setContent("${user.abnormal_cycle_days}天")
        }
        abnormalState.setOnItemClick { showAbnormalPicker(user, abnormalState) }
        val sequenceState = MoreSwitchState().apply {
            setViewType(MoreAdapter.SWITCH)
            setTitle(getString(R.string.personal_info_cycle_sequence))
            setSwitchOn(PrefsUtil.getCycleSequenceOpen())
            // The switch state comes from prefs, not the user row, and its changes go to
            // PersonalInfoCycleSwitchListener instead of through updateUserField.
            setOnSwitchStateChange(PersonalInfoCycleSwitchListener)
        }
        return listOf(
            avatarState, nameState, birthdayState, goalState, cycleState, bloodState,
            countState, abnormalState, sequenceState
        )
    }

    private fun showRenameDialog(state: MoreNormalState) {
        val dialog = RenameDialogFragment()
        dialog.initialName = userInfo?.username
        // The server update runs with the typed name, and RenameConfirm receives the name, the row
        // and the dialog to run afterwards.
        dialog.onSave = { name -> updateUserField(nickname = name, callback = RenameConfirm(this, name, state, dialog)) }
        dialog.show(childFragmentManager, "RenameDialog")
    }

    private fun showBirthdayPicker(user: User, state: MoreNormalState) {
        val selectedDate = Calendar.getInstance()
        // Birthday seconds become milliseconds for Calendar, e.g. 946684800 becomes 946684800000.
        // With no birthday, the picker opens on the current date.
        if (user.birthday > 0) selectedDate.timeInMillis = user.birthday * 1000L
        val dialog = BirthPickerDialogFragment.newInstance()
        dialog.setInitDate(selectedDate)
        // BirthdayPicked receives the same Calendar object that setInitDate was given.
        dialog.onSave = BirthdayPicked(selectedDate, this, state, dialog)
        dialog.show(childFragmentManager, "BirthPicker")
    }

    private fun showGoalPicker(user: User, state: MoreNormalState) {
        val dialog = CommonBottomPickerDialogFragment.newInstance()
        val purposes = listOf(User.PURPOSE_TRACK_CYCLE, User.PURPOSE_AVOID_PREGNANCY, User.PURPOSE_CONCEIVE)
        dialog.headerText = getString(R.string.lg_goal)
        dialog.dataList = purposes.map { getString(User.getPurposeName(it)) }
        // A purpose outside the three listed gives indexOf -1, which coerceAtLeast turns into the
        // first item.
        dialog.currentItem = purposes.indexOf(user.purpose).coerceAtLeast(0)
        dialog.onSave = { index, data ->
            updateUserField(purpose = purposes[index], callback = MyGoalConfirm(user, purposes[index], state, data, this, dialog))
        }
        dialog.show(childFragmentManager, "GoalPicker")
    }

    /** Cycle length 21–180 days, period length 1–14 days. */
    private fun showDaysPicker(isCycle: Boolean, user: User, state: MoreNormalState) {
        val days = getString(R.string.lg_days)
        val range = if (isCycle) 21..180 else 1..14
        val current = if (isCycle) user.cycle_days else user.blood_days
        val dialog = CommonBottomPickerDialogFragment.newInstance()
        dialog.headerText = getString(if (isCycle) R.string.cycle_length else R.string.bleeding_days)
        dialog.range = range
        dialog.unit = days
        // currentItem is an offset into the range, clamped to it. Cycle 28 gives 28 - 21 = 7,
        // cycle 200 gives 159 (the last item), and a period of 0 gives 0.
        dialog.currentItem = (current - range.first).coerceIn(0, range.last - range.first)
        dialog.onSave = { _, data ->
            val value = data.toInt()
            val confirm = PickerConfirm(isCycle, user, value, state, data, days, this, dialog)
            if (isCycle) updateUserField(cycleDays = value, callback = confirm)
            else updateUserField(bloodDays = value, callback = confirm)
        }
        dialog.show(childFragmentManager, "DaysPicker")
    }

    /** Index 0 is all cycles, index n the last n cycles (up to 12). */
    private fun showCountPicker(user: User, state: MoreNormalSubTitleState) {
        val dialog = CommonBottomPickerDialogFragment.newInstance()
        dialog.headerText = getString(R.string.personal_info_cycles_counted)
        dialog.dataList = listOf("所有") + (1..12).map { "${it}个" }
        // Counts above 12 open on the last item and negatives on the first, e.g. 15 opens on index
        // 12.
        dialog.currentItem = user.cycle_length_count.coerceIn(0, 12)
        // AvgPeriodLengthPicked receives the count as it was before the pick, together with the
        // user, the row and the dialog.
        dialog.onSave = AvgPeriodLengthPicked(user.cycle_length_count, this, user, state, dialog)
        dialog.show(childFragmentManager, "CountPicker")
    }

    /** Abnormal cycle threshold, 35–90 days. */
    private fun showAbnormalPicker(user: User, state: MoreNormalSubTitleState) {
        val range = 35..90
        val dialog = CommonBottomPickerDialogFragment.newInstance()
        dialog.headerText = getString(R.string.personal_info_abnormal_cycle)
        dialog.range = range
        dialog.unit = getString(R.string.lg_days)
        // Uses the same offset rule as showDaysPicker: 40 days gives index 5, and anything above
        // 90 gives 55.
        dialog.currentItem = (user.abnormal_cycle_days - range.first).coerceIn(0, range.last - range.first)
        dialog.onSave = IllegalPeriodPicked(user.abnormal_cycle_days, this, user, state, dialog)
        dialog.show(childFragmentManager, "AbnormalPicker")
    }

    private fun openPhotoDialog(state: MoreAvatarState) {
        PickPhotoDialogFragment.create().also {
            // The album path allows a single selection with cropping and starts with select(); the
            // camera path below starts with show().
            it.onPickFromAlbum = {
                ImageSelector.create(requireActivity() as OriginActivity)
                    .setEnableCrop(true)
                    .setSingleSelect()
                    .setCallBack { path -> uploadAvatar(ImageSelector.getPaths(path).firstOrNull() as String?, state) }
                    .select()
            }
            it.onTakePhoto = {
                ImageSelector.create(requireActivity() as OriginActivity)
                    .setEnableCrop(true)
                    .setCallBack { path -> uploadAvatar(ImageSelector.getPaths(path).firstOrNull() as String?, state) }
                    .show()
            }
            it.show(childFragmentManager, "TakePhotoDialog")
        }
    }

    /**
     * The image is scaled down to 460 px and written back over the file, uploaded, and its url
     * then saved as the avatar.
     */
    private fun uploadAvatar(path: String?, state: MoreAvatarState) {
        path ?: return
        // The image is decoded at a target size of 460 by 460, and adjustOrientation runs only on
        // a bitmap that decoded successfully.
        val bitmap = BitmapLoader.decodeSampledBitmap(path, 460, 460, 80)?.let { BitmapLoader.adjustOrientation(path, it) }
        val file = File(path)
        // The picked file itself is overwritten with the smaller image, and that same file is the
        // one uploaded.
        BitmapFileSaver.save(bitmap, file)
        TServerImpl.uploadAvatar(requireContext(), file)
            .subscribe(object : ErrorHandlingObserver<UploadFile>() {
                override fun onNext(t: UploadFile) {
                    super.onNext(t)
                    // Two requests run in sequence: the upload returns the url, then
                    // updateUserField stores it as the avatar. this@PersonalInfoFragment is needed
                    // because inside the observer object, this refers to the observer.
                    updateUserField(avatar = t.url, callback = AvatarUploadedAction(this@PersonalInfoFragment, t.url, state))
                }
            })
    }

    override fun doBusiness() {
        // userInfo must be loaded before getStates runs, because getStates reads the avatar url
        // and the username from it.
        userInfo = PrefsUtil.getUserInfo()
        viewBinding.run {
            textView.setText(R.string.lg_personal_informations)
            imageView.setOnClick { requireActivity().finish() }
            // The lazy adapter survives view recreation, so clearing it first keeps the rows from
            // doubling.
            adapter.clear()
            adapter.addData(getStates(DbNormalUtils.getInstance().queryUser()))
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter
        }
    }
}
