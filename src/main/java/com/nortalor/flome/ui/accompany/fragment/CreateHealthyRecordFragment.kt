/*
 * Edits one HealthyRecordEntity, taken from the arguments, through a list of rows. Each row opens
 * a picker or dialog, and that picker's save callback receives the entity and the row's state. The
 * relation, birthday and mode rows are fixed. The rows after them depend on entity.model and are
 * swapped by updateRecordItems, which uses a flag on each row. Saving first checks that the
 * nickname, relation and mode are set. The view model's createdRecord answer then stores the
 * returned id, refreshes the user info and passes the record on. An existing record also gets a
 * footer that deletes it through a popup.
 */
package com.nortalor.flome.ui.accompany.fragment

import android.graphics.BitmapFactory
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.base.OriginActivity
import com.nortalor.flome.databinding.FragmentCreateHealthyRecordBinding
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.accompany.entity.CreateHealthyRecordSuccessEntity
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.nortalor.flome.ui.accompany.viewmodel.HealthyRecordViewModel
import com.nortalor.flome.ui.accompany.widget.PopupDeleteRecord
import com.nortalor.flome.ui.common.dialog.CommonNewDialogFragment
import com.nortalor.flome.ui.more.adapter.MoreAdapter
import com.nortalor.flome.ui.more.dialog.BirthPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.LastBloodPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.RenameDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.utils.ImageSelector
import com.nortalor.flome.utils.PrefsUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * 创建/编辑家人健康档案：头像、昵称、关系、出生年月、模式，以及随模式变化的经期项目
 * (初潮年龄、周期长度、经期长度、最近一次月经)。id 为 0 时新建，否则编辑并可删除。
 */
class CreateHealthyRecordFragment : BaseViewBindingFragment<FragmentCreateHealthyRecordBinding>() {

    /**
     * Nullable, so cancelling a new record closes nothing when no listener is set.
     */
    var listener: HealthyRecordFragmentListener? = null

    private val adapter by lazy(MoreAdapterProvider)

    private val healthyRecordViewModel by lazy {
        ViewModelProvider(this).get(HealthyRecordViewModel::class.java)
    }

    /**
     * The entity every row and picker callback reads and writes. When the arguments hold no
     * HealthyRecordEntity, an empty one is used, and its id of 0 makes the screen a new record.
     */
    private val entity by lazy {
        arguments?.getSerializable(KEY_ENTITY) as? HealthyRecordEntity ?: HealthyRecordEntity()
    }

    fun bindingOf(): FragmentCreateHealthyRecordBinding = viewBinding

    fun adapterOf(): MoreAdapter = adapter

    override fun doBusiness() {
        viewBinding.headerText.hint = "点击填写昵称"
        viewBinding.headerText.text = entity.nickname
        viewBinding.headerText.setOnClick { showRename() }
        // With no avatar URL, the placeholder follows relation: 1, the first entry of RELATIONS,
        // gets one image, and any other value gets the other.
        if (entity.avatar.isNotEmpty()) {
            GlideApp.with(this).load(entity.avatar).into(viewBinding.coverImage)
        } else {
            viewBinding.coverImage.setImageResource(if (entity.relation == 1) R.mipmap.avatar_mom else R.mipmap.avatar_lady)
        }
        viewBinding.coverImage.setOnClick { pickAvatar() }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = adapter
        adapter.setData(buildItems())

        val isNew = entity.id == 0
        viewBinding.firstButton.text = if (isNew) "取消" else "返回"
        viewBinding.firstButton.setOnClick {
            // A new record has no screen before it, so cancelling closes the record screens.
            if (isNew) listener?.clearAllFragment(false) else CreateRecordLastCallback(this).invoke()
        }
        viewBinding.secondButton.text = "保存"
        viewBinding.secondButton.setOnClick { onSaveClick() }

        // Registered with the view's lifecycle, so answers stop arriving once the view is
        // destroyed.
        healthyRecordViewModel.createdRecord.observe(viewLifecycleOwner, FunctionObserver(::onRecordSaved))
        viewBinding.footerText.isVisible = !isNew
        if (!isNew) {
            viewBinding.footerText.text = "删除档案"
            // The popup's action only asks the view model to delete. Its result comes back through
            // deleteResult, observed below.
            val popup = PopupDeleteRecord(requireContext(), entity) {
                healthyRecordViewModel.deleteRecord(entity.id)
            }
            healthyRecordViewModel.deleteResult.observe(viewLifecycleOwner, FunctionObserver(DeletePopupConfirmCallback(popup, this)))
            viewBinding.footerText.setOnClick { popup.showPopupWindow() }
        }
    }

    private fun buildItems(): MutableList<MoreState> = mutableListOf<MoreState>().apply {
        // relation is stored from 1. For example, relation 2 shows "女儿", and relation 0 gives
        // index -1, which getOrNull turns into null, so the row shows "请选择".
        add(item("关系", RELATIONS.getOrNull(entity.relation - 1)) { state ->
            showPicker("关系", RELATIONS, entity.relation - 1) { picker ->
                RelationPickerCallback(entity, this@CreateHealthyRecordFragment, state, picker)
            }
        })
        // birthday is in seconds, and 0 means unset, which shows "请选择" instead of an age.
        add(item("出生年月", if (entity.birthday == 0L) null else "${ageAt(entity.birthday)}岁") { state ->
            val selected = Calendar.getInstance()
            if (entity.birthday != 0L) selected.timeInMillis = entity.birthday * 1000
            BirthPickerDialogFragment.newInstance().apply {
                setInitDate(selected)
                onSave = AgePickerCallback(selected, entity, this@CreateHealthyRecordFragment, state, this)
            }.show(childFragmentManager, "birth")
        })
        // Index 2: AgePickerCallback rewrites this item's text when it picks the mode by age.
        add(item("模式", MODELS.getOrNull(entity.model - 1)) { state ->
            showPicker("模式", MODELS, entity.model - 1) { picker ->
                ModelPickerCallback(entity, this@CreateHealthyRecordFragment, state, picker)
            }
        })
        // Adds the mode rows to this new list, so they follow the three fixed rows.
        updateRecordItems(entity, this)
    }

    /**
     * A null content shows "请选择", the text every row uses for an unset value.
     */
    private fun item(title: String, content: String?, onClick: (MoreNormalState) -> Unit) =
        MoreNormalState().apply {
            setViewType(MoreAdapter.NORMAL)
            setTitle(title)
            setContent(content ?: "请选择")
            setOnItemClick { onClick(this) }
        }

    /**
     * callback receives the dialog itself before it is shown, so the save handler it returns can
     * refer to that dialog.
     */
    private fun showPicker(
        title: String,
        items: List<String>,
        index: Int,
        callback: (CommonBottomPickerDialogFragment) -> (Int, String) -> Unit
    ) {
        CommonBottomPickerDialogFragment.newInstance().apply {
            headerText = title
            dataList = items
            // An unset value arrives as index -1, so the picker starts on the first entry instead.
            currentItem = index.coerceAtLeast(0)
            onSave = callback(this)
        }.show(childFragmentManager, title)
    }

    private fun showDaysPicker(isCycle: Boolean, state: MoreNormalState) {
        // The picker's index is an offset into the range. For example, 28 cycle days gives 28 - 21
        // = 7, and an unset 0 gives -21, which is raised to 0, the first row (21 days).
        val range = if (isCycle) 21..180 else 1..14
        val days = if (isCycle) entity.cycle_days else entity.blood_days
        CommonBottomPickerDialogFragment.newInstance().apply {
            headerText = if (isCycle) "周期长度" else "经期长度"
            this.range = range
            unit = "天"
            currentItem = (days - range.first).coerceAtLeast(0)
            // Type 3 saves "5" when "not sure" is checked, for the bleeding days.
            if (!isCycle) {
                type = 3
                showNotSure = true
            }
            onSave = DaysPickerCallback(isCycle, entity, state, this@CreateHealthyRecordFragment, this)
        }.show(childFragmentManager, "days")
    }

    private fun showMenarchePicker(state: MoreNormalState) {
        CommonBottomPickerDialogFragment.newInstance().apply {
            headerText = "初潮年龄"
            range = MENARCHE_AGES
            unit = "岁"
            // For example, an age of 12 gives index 4, while -1 (not yet) and 0 (unset) both give
            // negative offsets that start the picker at 8.
            currentItem = (entity.menarche_age - MENARCHE_AGES.first).coerceAtLeast(0)
            // Type 1 labels the box "暂未初潮" and saves "-1" when it is checked.
            type = 1
            showNotSure = true
            notSureChecked = entity.menarche_age == -1
            // data is the saved text, either an age or "-1" from the check box, so toInt stores it
            // as-is. notifyDataSetChanged redraws the changed row.
            onSave = { _, data ->
                entity.menarche_age = data.toInt()
                state.setContent(menarcheText(entity.menarche_age))
                adapter.notifyDataSetChanged()
                dismiss()
            }
        }.show(childFragmentManager, "menarche")
    }

    private fun menarcheText(age: Int) = when (age) {
        -1 -> "暂未初潮"
        0 -> "请选择"
        else -> "${age}岁"
    }

    /**
     * Drops the items of the previous mode and adds those of entity.model: menarche age for the
     * teenager mode, cycle days unless perimenopause, then bleeding days and the last period.
     */
    fun updateRecordItems(entity: HealthyRecordEntity, items: MutableList<MoreState>) {
        // Rows from an earlier call carry the delete flag, so a mode change replaces them instead
        // of adding a second set.
        items.removeAll { it is MoreNormalState && it.getDeleteByModel() }
        // With no mode chosen, the list ends at the three fixed rows.
        if (entity.model == 0) return
        val modelItems = mutableListOf<MoreNormalState>()
        if (entity.model == HealthyRecordEntity.MODEL_2) {
            modelItems.add(item("初潮年龄", menarcheText(entity.menarche_age)) { showMenarchePicker(it) })
        }
        if (entity.model != HealthyRecordEntity.MODEL_1) {
            modelItems.add(item("周期长度", if (entity.cycle_days == 0) null else "${entity.cycle_days}天") {
                showDaysPicker(true, it)
            })
        }
        modelItems.add(item("经期长度", if (entity.blood_days == 0) null else "${entity.blood_days}天") {
            showDaysPicker(false, it)
        })
        modelItems.add(item("最近一次月经", if (entity.last_blood_time == 0L) null else DATE_FORMAT.format(Date(entity.last_blood_time * 1000))) { state ->
            LastBloodPickerDialogFragment.newInstance().apply {
                // Seconds are turned into milliseconds; when unset, the picker keeps its own
                // calendar's starting date.
                if (entity.last_blood_time != 0L) calendar.timeInMillis = entity.last_blood_time * 1000
                onSave = LastBloodPickerCallback(entity, this@CreateHealthyRecordFragment, state, this)
            }.show(childFragmentManager, "last_blood")
        })
        // Only these rows are flagged, so the next call removes them and leaves the fixed rows.
        modelItems.forEach { it.setDeleteByModel(true) }
        items.addAll(modelItems)
    }

    /**
     * Fills what the mode needs and is still unset: 28 cycle days, 5 bleeding days, and for the
     * teenager mode a menarche age of -1 (not yet).
     */
    fun updateDefaults(entity: HealthyRecordEntity) {
        // Only zero values are replaced, so a length the user picked is kept across mode changes.
        if (entity.model != HealthyRecordEntity.MODEL_1 && entity.cycle_days == 0) entity.cycle_days = 28
        if (entity.blood_days == 0) entity.blood_days = 5
        if (entity.model == HealthyRecordEntity.MODEL_2 && entity.menarche_age == 0) entity.menarche_age = -1
    }

    /**
     * Whole years from a birthday in seconds to today.
     */
    fun ageAt(birthday: Long): Int {
        val birth = Calendar.getInstance().apply { timeInMillis = birthday * 1000 }
        val now = Calendar.getInstance()
        val age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        // Compares month and day as one number, with MONTH counted from 0. For example, a birthday
        // of 15 March gives 215 and a today of 10 February gives 110; since 110 is below 215, the
        // birthday has not yet come this year and one year is taken off.
        return if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) age - 1 else age
    }

    /**
     * Milliseconds of the text read with pattern in the local time zone, or 0 if it does not parse.
     */
    fun parseDate(pattern: String, text: String): Long =
        runCatching { SimpleDateFormat(pattern, Locale.getDefault()).parse(text)?.time }.getOrNull() ?: 0L

    fun saveRecord(entity: HealthyRecordEntity) {
        // The answer arrives through createdRecord, which doBusiness routes to onRecordSaved.
        healthyRecordViewModel.saveRecord(entity)
    }

    private fun showRename() {
        RenameDialogFragment().apply {
            initialName = entity.nickname
            onSave = RenameCallback(entity, this@CreateHealthyRecordFragment, this)
        }.show(childFragmentManager, "rename")
    }

    private fun pickAvatar() {
        // The host activity must be an OriginActivity, or the cast throws a ClassCastException.
        ImageSelector.create(requireActivity() as OriginActivity)
            .setSingleSelect()
            .setEnableCrop(true)
            .setCallBack { result ->
                (ImageSelector.getPaths(result).firstOrNull() as String?)?.let { uploadAvatar(it) }
            }
            .select()
    }

    private fun uploadAvatar(path: String) {
        // The picked bitmap is shown once the upload has stored its URL as the avatar.
        val bitmap = Ref.ObjectRef<Any?>()
        // decodeFile gives null for a file it cannot decode, so the holder may carry null on to
        // the subscriber.
        bitmap.element = BitmapFactory.decodeFile(path)
        TServerImpl.uploadAccompanyImage(requireContext(), File(path))
            .subscribe(UploadSubscriber(entity, this, bitmap))
    }

    private fun onSaveClick() {
        // Each of the three is checked as unset (empty text or 0). Any one unset shows the prompt
        // and nothing is sent.
        if (entity.nickname.isEmpty() || entity.relation == 0 || entity.model == 0) {
            CommonNewDialogFragment().apply {
                setTitle("提示")
                setContent("请填写昵称，并选择关系和模式")
                setConfirm("知道了", onClickCallback = DismissConfirmDialogCallback(this))
                setCancel(onClickCallback = DismissCancelDialogCallback(this))
            }.show(childFragmentManager, "incomplete")
            return
        }
        val record = Ref.ObjectRef<Any?>()
        record.element = entity
        RecordEntityUpdateCallback(this, record).invoke()
    }

    /**
     * The saved record's family params come with the user info, so it is fetched again before the
     * record's cycles are recalculated and its detail is shown.
     */
    private fun onRecordSaved(result: CreateHealthyRecordSuccessEntity) {
        // The id is set before the bundle is built, so the next screen gets a record that a later
        // save will edit instead of create again.
        entity.id = result.id
        val next = CreateRecordNextCallback(this, bundleOf(KEY_ENTITY to entity))
        // Only onNext moves on, so if fetching the user info fails, the stored user info and the
        // next step are both left as they were.
        TServerImpl.getUserInfo(requireContext()).subscribe(object : ErrorHandlingObserver<UserInfo>() {
            override fun onNext(t: UserInfo) {
                super.onNext(t)
                PrefsUtil.setUserInfo(t)
                ClearAllBloodStateCallback(entity.id, next).invoke()
            }
        })
    }

    companion object {
        private const val KEY_ENTITY = "healthy_record_entity"
        /**
         * Indexed by relation - 1.
         */
        private val RELATIONS = listOf("妈妈", "女儿", "姐妹", "其他")
        /**
         * Indexed by model - 1.
         */
        private val MODELS = listOf("围绝经期模式", "青少年模式", "仅记录经期模式")
        private val MENARCHE_AGES = 8..18
        /**
         * One shared formatter for the "最近一次月经" row's text.
         */
        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        fun newInstance(entity: HealthyRecordEntity): CreateHealthyRecordFragment =
            CreateHealthyRecordFragment().apply {
                // The entity goes through the arguments, and the entity field reads it back from
                // there.
                arguments = bundleOf(KEY_ENTITY to entity)
            }
    }
}
