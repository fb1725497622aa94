/*
 * Runs the daily records screen: each list entry is an Int view type that chooses both a layout
 * and a bind routine, and the bind routines attach long-lived child grid adapters and custom views
 * kept as fields. updateDate must run for a date before anything useful is shown; it loads or
 * creates the State row for that dateline and folk id, refills every child adapter through
 * loadState, and pushes the date and state into any water, weight and meditation views already
 * cached. saveChanges reads the selections back from the child adapters and cached views and
 * copies changed values into that same State, most of them only when sortMap holds true for their
 * view type. It then writes the State through DbNormalUtils, starts SyncService and posts a
 * StateEvent. Help icons fetch help content by key from the server and show it in a dialog.
 */
package com.nortalor.flome.ui.calendar.adapter

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.StateEvent
import app.util.ScreenUtil
import calendar.records.RecordsBuilder
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.databinding.RecordCervicalRecyclerItemBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.Config
import com.nortalor.flome.entity.LocalRecordsItemEntity
import com.nortalor.flome.entity.RecordHelpInfo
import com.nortalor.flome.extension.addTextChangeListener
import com.nortalor.flome.extension.getStringRes
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.service.SyncService
import com.nortalor.flome.ui.calendar.dialog.RecordHelpDialogFragment
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.more.report.DrinkWaterReportActivity
import com.nortalor.flome.ui.more.report.WeightReportActivity
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.wiget.ExerciseDurationView
import com.nortalor.flome.wiget.MeditationDurationView
import com.nortalor.flome.wiget.WaterWaveViewWrap
import com.nortalor.flome.wiget.WeightTextView
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import java.util.Date

/**
 * fragmentActivity is the context for help requests and the host for the help dialog shown by
 * showRecordHelp.
 */
class RecordsAdapter(val fragmentActivity: FragmentActivity) : BaseRVAdapter<Int>() {
    /**
     * Each of these views is cached on its first bind and never replaced afterwards, so updateDate
     * and saveChanges always talk to the first view bound, even if a later bind passes a different
     * holder.
     */
    private var meditationView: MeditationDurationView? = null
    private var waterView: WaterWaveViewWrap? = null
    private var weightView: WeightTextView? = null

    /**
     * Captured on the first bind of the note row; updateNoteViews writes into them, and while they
     * are null it only refreshes noteText.
     */
    private var noteEdit: EditText? = null
    private var noteHint: TextView? = null
    /**
     * Working copy of the diary text, kept current by the editor's focus and text listeners,
     * reloaded from state in updateDate, and copied to state.diary by saveChanges when
     * sortMap[272] is true.
     */
    private var noteText: String = ""

    /**
     * The record for the selected day and folk id; it stays null until updateDate runs, and every
     * bind routine and saveChanges read it.
     */
    private var state: State? = null
    /**
     * May be null: updateDate then looks up today's record, and bindNote disables the editor.
     */
    private var selectDate: LocalDate? = null
    private val dbUtils: DbNormalUtils = DbNormalUtils.getInstance()

    /**
     * One pool is shared by every nested grid set up in setupRecycler, so item views can be reused
     * across the different record rows.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * After updateDate these flags are true only when folkId is 0; bindWater and bindWeight read
     * them to show or hide the report shortcuts the next time those rows are bound.
     */
    private var showWaterEntry = true
    private var showWeightEntry = true

    /**
     * Each child adapter is created on first access with its own Int argument. The same instance
     * is kept for all binds and all dates, and loadState swaps its data.
     */
    private val moodsAdapter by lazy { RecordMoodsAdapter(16) }
    private val dysmenorrheaAdapter by lazy { RecordMoodsAdapter(144) }
    private val sexAdapter by lazy { RecordMoodsAdapter(32) }
    private val symptomsAdapter by lazy { RecordMoodsAdapter(48) }
    private val exerciseAdapter by lazy { RecordMoodsAdapter(80) }
    private val menstrualFlowAdapter by lazy { RecordMoodsAdapter(96) }
    private val menstrualToolsAdapter by lazy { RecordMoodsAdapter(112) }
    private val menstrualBloodClotsAdapter by lazy { RecordMoodsAdapter(128) }

    private val folkMoodsAdapter by lazy { RecordMoodsAdapter(272) }
    private val folkExerciseAdapter by lazy { RecordMoodsAdapter(256) }
    private val folkSymptomsAdapter by lazy { RecordMoodsAdapter(288) }

    // 宫颈粘液
    private val cervicalColorAdapter by lazy { RecordMoodsAdapter(304) }
    private val cervicalAdapter by lazy { RecordMoodsAdapter(64) }
    private val cervicalSmellAdapter by lazy { RecordMoodsAdapter(336) }
    private val cervicalSymptomAdapter by lazy { RecordMoodsAdapter(352) }

    /**
     * Read once from PrefsUtil on first use, so later changes to the stored config are not seen by
     * this adapter.
     */
    private val config: Config? by lazy {
        PrefsUtil.getConfig()
    }

    /**
     * A null state or diary gives an empty string; the hint is visible only while that text is
     * empty.
     */
    private fun updateNoteViews() {
        noteText = state?.diary.orEmpty()
        noteEdit?.setText(noteText)
        noteHint?.visibility = if (noteText.isNotEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Five-column vertical grid inside the outer list. Nested scrolling is off so the outer list
     * does the scrolling, the item animator is removed so selection changes redraw without
     * animation, and the grid itself cannot take focus.
     */
    private fun setupRecycler(recyclerView: RecyclerView) {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 5, GridLayoutManager.VERTICAL, false)
        recyclerView.setRecycledViewPool(recycledViewPool)
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemAnimator(null)
        recyclerView.isFocusable = false
    }

    /**
     * Binds the four cervical mucus grids through view binding; all four share one help key.
     */
    private fun bindCervical(holder: CustomViewHolder) {
        RecordCervicalRecyclerItemBinding.bind(holder.itemView).apply {
            setupRecycler(recyclerView1)
            setupRecycler(recyclerView2)
            setupRecycler(recyclerView3)
            setupRecycler(recyclerView4)
            recyclerView1.adapter = cervicalColorAdapter
            recyclerView2.adapter = cervicalAdapter
            recyclerView3.adapter = cervicalSmellAdapter
            recyclerView4.adapter = cervicalSymptomAdapter

            icon.setOnClick {
                showRecordHelp("cervical_mucus")
            }
        }
    }

    /**
     * The duration rows are refreshed on bind and again after each item click in exerciseAdapter.
     * Every bind replaces the click listener, so it always refreshes the most recently bound
     * holder.
     */
    private fun bindExercise(b: CustomViewHolder) {
        val v = b.itemView
        val recyclerList = (b.getView(R.id.recycler_view_4) as RecyclerView?)!!
        setupRecycler(recyclerList)
        b.getView(R.id.icon_3)?.setOnClickListener { showRecordHelp("exercise") }
        b.getTextView(R.id.third_text_6)?.text = v.getStringRes(R.string.record_tip_12)
        recyclerList.adapter = exerciseAdapter
        bindExerciseDurations(b)
        exerciseAdapter.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                bindExerciseDurations(b)
            }
        })
    }

    /**
     * Same flow as bindExercise, but backed by folkExerciseAdapter and the folk duration mapping.
     */
    private fun bindFolkExercise(b: CustomViewHolder) {
        val v = b.itemView
        val recyclerList = (b.getView(R.id.recycler_view_4) as RecyclerView?)!!
        setupRecycler(recyclerList)
        b.getView(R.id.icon_3)?.setOnClickListener { showRecordHelp("folk_exercise") }
        b.getTextView(R.id.third_text_6)?.text = v.getStringRes(R.string.record_tip_12)
        recyclerList.adapter = folkExerciseAdapter
        bindFolkExerciseDurations(b)
        folkExerciseAdapter.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                bindFolkExerciseDurations(b)
            }
        })
    }

    /**
     * The view gets the date and state only when it is first cached; after that, updateDate
     * supplies them.
     */
    private fun bindMeditation(holder: CustomViewHolder) {
        if (meditationView == null) {
            val v = (holder.getView(R.id.meditation_duration) as MeditationDurationView?)!!
            v.setData(selectDate, state)
            meditationView = v
        }
        val stateMeditation = config?.stateMeditation
        // The link title is made visible only when config and stateMeditation exist and isShow is
        // true; otherwise its visibility is left as the layout sets it.
        if (stateMeditation != null && stateMeditation.isShow) {
            holder.getTextView(R.id.title_text_5)?.apply {
                visibility = View.VISIBLE
                text = stateMeditation.content
                setOnClick {
                    CommonActivity.openWebPage(context, stateMeditation.url)
                }
            }
        }
        holder.getView(R.id.icon_3)?.setOnClick { showRecordHelp("meditation") }
    }

    private fun bindMenstrualFlow(holder: CustomViewHolder) {
        val v = holder.itemView
        val recyclerList1 = (holder.getView(R.id.first_list) as RecyclerView?)!!
        val recyclerList2 = (holder.getView(R.id.second_list) as RecyclerView?)!!
        val recyclerList3 = (holder.getView(R.id.third_list) as RecyclerView?)!!
        setupRecycler(recyclerList1)
        setupRecycler(recyclerList2)
        setupRecycler(recyclerList3)

        holder.getTextView(R.id.first_label)?.text = v.getStringRes(R.string.menstrual_flow)
        holder.getTextView(R.id.second_label)?.text = v.getStringRes(R.string.id_calendar_1)
        holder.getTextView(R.id.third_label)?.text = v.getStringRes(R.string.id_calendar_2)
        holder.getTextView(R.id.fourth_label)?.text = v.getStringRes(R.string.menstrual_blood_clot)

        // The tools and blood clot sections are shown only when a flow id greater than 0 is
        // selected. For example, firstSelectedId 0 hides both layouts on bind.
        val firstSelectedId = menstrualFlowAdapter.firstSelectedId
        val icon1: View = holder.getView(R.id.first_layout)!!
        icon1.visibility = if (firstSelectedId > 0) View.VISIBLE else View.GONE
        val icon2: View = holder.getView(R.id.second_layout)!!
        icon2.visibility = if (firstSelectedId > 0) View.VISIBLE else View.GONE

        // Without a menstrual flow, tools and blood clots are hidden and cleared
        menstrualFlowAdapter.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                if (menstrualFlowAdapter.firstSelectedId > 0) {
                    icon1.visibility = View.VISIBLE
                    icon2.visibility = View.VISIBLE
                } else {
                    icon1.visibility = View.GONE
                    icon2.visibility = View.GONE
                    // Clearing rebuilds tools from "" and clots from 0. saveChanges writes those
                    // two fields without any sortMap gate, so the cleared values reach the State
                    // on the next save.
                    menstrualToolsAdapter.setData(RecordsBuilder.buildMenstrualToolRecords(""))
                    menstrualBloodClotsAdapter.setData(RecordsBuilder.buildBloodClotRecords(0))
                }
            }
        })
        recyclerList1.adapter = menstrualFlowAdapter
        recyclerList2.adapter = menstrualToolsAdapter
        recyclerList3.adapter = menstrualBloodClotsAdapter
        holder.getView(R.id.first_icon)?.setOnClickListener { showRecordHelp("menstrual_flow") }
        holder.getView(R.id.second_icon)?.setOnClickListener { showRecordHelp("menstrual_tool") }
        holder.getView(R.id.third_icon)?.setOnClickListener { showRecordHelp("menstrual_blood_clot") }
    }

    /**
     * Wires the diary editor and its hint. It also allows editing only for dates up to today.
     */
    private fun bindNote(holder: CustomViewHolder) {
        val v = holder.itemView
        val mEditText = (holder.getView(R.id.noteEdit) as EditText?)!!
        val tvNoteHint = holder.getTextView(R.id.contentText)!!
        // Only the first bound editor is stored and filled from state; later binds reuse the
        // listeners below but not these fields.
        if (noteEdit == null) {
            noteEdit = mEditText
            noteHint = tvNoteHint
            updateNoteViews()
        }
        // Caps the hint width at 80% of the screen width, e.g. 1080 px gives 864 px.
        tvNoteHint.maxWidth = (ScreenUtil.getScreenWidth() * 0.8).toInt()
        mEditText.clearFocus()
        // When focus changes, noteText is synced from the editor. The hint shows only when the
        // editor has lost focus and is empty.
        mEditText.setOnFocusChangeListener { _, hasFocus ->
            noteText = mEditText.text.toString()
            tvNoteHint.visibility = if (!hasFocus && noteText.isEmpty()) View.VISIBLE else View.GONE
        }
        // The tag marks an editor that already has the text listener, so rebinding the same view
        // does not stack a second listener.
        if (mEditText.getTag(R.id.noteEdit) == null) {
            mEditText.setTag(R.id.noteEdit, true)
            mEditText.addTextChangeListener({
                val text = mEditText.text.toString()
                if (noteText != text) {
                    noteText = text
                }
                if (noteText.isEmpty()) {
                    tvNoteHint.visibility = View.VISIBLE
                } else {
                    tvNoteHint.visibility = View.GONE
                }
            })
        }
        // Returning false leaves every editor action to its default handling.
        mEditText.setOnEditorActionListener { _, _, _ -> false }

        // A future date disables editing; today or any earlier date enables it.
        selectDate?.let { selectDate ->
            mEditText.isEnabled = !selectDate.isAfter(LocalDate.now())
        } ?: run {
            mEditText.isEnabled = false
        }
    }

    /**
     * One shared layout serves several record kinds. recordType picks the title, the child adapter
     * and the help key; a type outside the listed ones gets an empty help key and leaves the title
     * and adapter untouched.
     */
    private fun bindRecordItem(holder: CustomViewHolder, recordType: Int) {
        val v = holder.itemView
        val recyclerList = (holder.getView(R.id.recycler_view_4) as RecyclerView?)!!
        setupRecycler(recyclerList)
        holder.getView(R.id.icon_3)?.setOnClickListener {
            showRecordHelp(
                when (recordType) {
                    48 -> "mood"
                    64 -> "sex"
                    80 -> "symptoms"
                    32 -> "degree_of_dysmenorrhea"
                    320 -> "folk_mood"
                    336 -> "folk_symptoms"
                    else -> ""
                }
            )
        }
        // The title view must exist in this layout, otherwise the non-null assertion throws.
        val title = holder.getTextView(R.id.third_text_6)!!
        when (recordType) {
            48 -> {
                title.text = v.getStringRes(R.string.id_calendar_3)
                recyclerList.adapter = moodsAdapter
            }
            64 -> {
                title.text = v.getStringRes(R.string.sex)
                recyclerList.adapter = sexAdapter
            }
            80 -> {
                title.text = v.getStringRes(R.string.symptoms)
                recyclerList.adapter = symptomsAdapter
            }
            32 -> {
                title.text = v.getStringRes(R.string.dysmenorrhea)
                recyclerList.adapter = dysmenorrheaAdapter
            }
            336 -> {
                title.text = v.getStringRes(R.string.symptoms)
                recyclerList.adapter = folkSymptomsAdapter
            }
            320 -> {
                title.text = v.getStringRes(R.string.id_calendar_3)
                recyclerList.adapter = folkMoodsAdapter
            }
        }
    }

    /**
     * The view is filled only on its first bind. The cup shortcut opens the water report and is
     * hidden when showWaterEntry is false.
     */
    private fun bindWater(holder: CustomViewHolder) {
        if (waterView == null) {
            val v = (holder.getView(R.id.water_wave) as WaterWaveViewWrap?)!!
            v.setData(selectDate, state)
            waterView = v
        }
        holder.getView(R.id.cup_image)?.apply {
            visibility = if (showWaterEntry) View.VISIBLE else View.GONE
            setOnClickWithDelay {
                DrinkWaterReportActivity.start(context)
            }
        }
    }

    /**
     * Same pattern as bindWater for the weight view and the weight report shortcut.
     */
    private fun bindWeight(holder: CustomViewHolder) {
        if (weightView == null) {
            val v = (holder.getView(R.id.weightValue) as WeightTextView?)!!
            v.setData(selectDate, state)
            weightView = v
        }
        holder.getView(R.id.weightIcon)?.apply {
            visibility = if (showWeightEntry) View.VISIBLE else View.GONE
            setOnClickWithDelay {
                WeightReportActivity.start(context)
            }
        }
    }

    // View types: 16 menstrual flow, 32 dysmenorrhea, 48 mood, 64 sex, 80 symptoms, 96 cervical mucus,
    // 112 exercise, 128 weight, 144 water, 256 meditation, 272 note, 320 folk mood, 336 folk symptoms,
    // 352 folk exercise
    override fun getItemLayoutId(viewType: Int): Int {
        // Types 112 and 352 share the exercise layout, 288 is a bottom padding row, and any other
        // value falls back to the common grid layout.
        return when (viewType) {
            16 -> R.layout.records_menstrual_recycler_item
            96 -> R.layout.record_cervical_recycler_item
            112, 352 -> R.layout.records_exercise_recycler_item
            128 -> R.layout.records_weight_item
            144 -> R.layout.records_drink_water_item
            256 -> R.layout.records_meditation_item
            272 -> R.layout.records_note_item
            288 -> R.layout.records_bottom_padding
            else -> R.layout.records_common_recycler_item
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each data entry is itself the view type, so the data list defines the order of the rows.
        return getData()[position]
    }

    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        // Types with no branch here, such as 288, only show their layout and get no binding.
        when (getData()[position]) {
            16 -> bindMenstrualFlow(holder)
            272 -> bindNote(holder)
            48,
            320,
            336,
            64,
            80,
            32 -> bindRecordItem(holder, getData()[position])
            352 -> bindFolkExercise(holder)
            112 -> bindExercise(holder)
            96 -> bindCervical(holder)
            128 -> bindWeight(holder)
            144 -> bindWater(holder)
            256 -> bindMeditation(holder)
        }
    }

    /**
     * Call this before binding or saving for a date. folkId selects which record set is loaded,
     * and it also drives the water and weight shortcut flags.
     */
    fun updateDate(selectDate: LocalDate?, folkId: Int) {
        this.selectDate = selectDate
        // A null date falls back to the current moment for the lookup.
        val date = selectDate?.toDate() ?: Date()
        val dateline = DateUtils.toDateline(date)
        // An existing row fills the child adapters and noteText. A missing row gets a new State
        // built from folkId and dateline, with dateline set as an Int, and is loaded the same way.
        state = dbUtils.queryStateByDateline(dateline.toInt(), folkId)?.apply {
            loadState(this)
            this@RecordsAdapter.noteText = diary
        } ?: State(folkId, dateline).apply {
            this.dateline = dateline.toInt()
            loadState(this)
        }
        // Every child adapter gets the new date alongside the data set by loadState.
        moodsAdapter.selectedDate = selectDate
        sexAdapter.selectedDate = selectDate
        symptomsAdapter.selectedDate = selectDate
        cervicalAdapter.selectedDate = selectDate
        exerciseAdapter.selectedDate = selectDate
        menstrualFlowAdapter.selectedDate = selectDate
        menstrualToolsAdapter.selectedDate = selectDate
        menstrualBloodClotsAdapter.selectedDate = selectDate
        folkExerciseAdapter.selectedDate = selectDate
        folkMoodsAdapter.selectedDate = selectDate
        folkSymptomsAdapter.selectedDate = selectDate
        dysmenorrheaAdapter.selectedDate = selectDate
        cervicalColorAdapter.selectedDate = selectDate
        cervicalSmellAdapter.selectedDate = selectDate
        cervicalSymptomAdapter.selectedDate = selectDate
        // Only views that are already cached are updated here; views not yet bound get the date
        // and state on their first bind.
        waterView?.setData(selectDate, state)
        showWaterEntry = folkId == 0
        weightView?.setData(selectDate, state)
        showWeightEntry = folkId == 0
        meditationView?.setData(selectDate, state)
        // Refreshes noteText and, if the note row is already bound, its editor and hint.
        updateNoteViews()
    }

    /**
     * sortMap keys are view types, and a missing key counts as false. Mood, sex, symptoms,
     * cervical mucus, exercise, note, weight, water, flow, meditation, dysmenorrhea and the three
     * folk fields are written only when their key is true. Cervical color, smell and symptom,
     * menstrual tools and blood clot are written whenever they change.
     */
    fun saveChanges(isToday: Boolean, sortMap: Map<Int, Boolean>) {
        val mood = moodsAdapter.selectedMask
        val sex = sexAdapter.firstSelectedNonTypeId
        val sexStatus = sexAdapter.selectedOtherText
        val symptoms = symptomsAdapter.selectedIdsText
        val cervicalMucusColor = cervicalColorAdapter.firstSelectedId
        val cervicalMucus = cervicalAdapter.firstSelectedId
        val cervicalMucusSmell = cervicalSmellAdapter.firstSelectedId
        val cervicalMucusSymptom = cervicalSymptomAdapter.firstSelectedId
        // The exercise ids are remapped the same way as in bindExerciseDurations; e.g. "1,3,4"
        // becomes "1,6,7".
        val exercise = exerciseAdapter.selectedIdsText.replace("3", "6").replace("4", "7")
        val menstrualFlow = menstrualFlowAdapter.firstSelectedId
        val menstrualTools = menstrualToolsAdapter.selectedIdsText
        val menstrualBloodClot = menstrualBloodClotsAdapter.firstSelectedId
        val dysmenorrhea = dysmenorrheaAdapter.firstSelectedId
        // Folk exercise ids are joined without any remap; e.g. [1, 3] gives "1,3".
        val folkExercise = folkExerciseAdapter.selectedIdList.joinToString(",")
        val folkMood = folkMoodsAdapter.selectedMask
        val folkSymptoms = folkSymptomsAdapter.selectedIdsText
        state?.apply {
            if (this.mood != mood) {
                if (sortMap[48] == true) {
                    this.mood = mood
                    AnalyticsUtil.reportEvent("add_notes", "item", "Moods")
                }
            }
            // The sex analytics event fires on any change, even if sortMap[64] is not true. The
            // values themselves are written whenever sortMap[64] is true, changed or not.
            if (this.sex != sex || this.sex_status != sexStatus) {
                AnalyticsUtil.reportEvent("add_notes", "item", "Sex")
            }
            if (sortMap[64] == true) {
                this.sex = sex
                this.sex_status = sexStatus
            }
            if (this.symptoms != symptoms) {
                if (sortMap[80] == true) {
                    this.symptoms = symptoms
                    AnalyticsUtil.reportEvent("add_notes", "item", "Symptoms")
                }
            }
            if (this.cervical_mucus_color != cervicalMucusColor) {
                this.cervical_mucus_color = cervicalMucusColor
                AnalyticsUtil.reportEvent("add_notes", "item", "CM")
            }
            if (this.cervical_mucus != cervicalMucus) {
                if (sortMap[96] == true) {
                    this.cervical_mucus = cervicalMucus
                    AnalyticsUtil.reportEvent("add_notes", "item", "CM")
                }
            }
            if (this.cervical_mucus_smell != cervicalMucusSmell) {
                this.cervical_mucus_smell = cervicalMucusSmell
                AnalyticsUtil.reportEvent("add_notes", "item", "CM")
            }
            if (this.cervical_mucus_symptom != cervicalMucusSymptom) {
                this.cervical_mucus_symptom = cervicalMucusSymptom
                AnalyticsUtil.reportEvent("add_notes", "item", "CM")
            }
            if (this.exercise != exercise) {
                if (sortMap[112] == true) {
                    this.exercise = exercise
                    AnalyticsUtil.reportEvent("add_notes", "item", "Exercise")
                }
            }
            if (this.diary != noteText) {
                if (sortMap[272] == true) {
                    this.diary = noteText
                    AnalyticsUtil.reportEvent("add_notes", "item", "Note")
                }
            }
            // With no cached weight view, the fallback is the current weight, so the field counts
            // as unchanged.
            if (this.weight != (weightView?.selectWeight ?: this.weight)) {
                if (sortMap[128] == true) {
                    this.weight = weightView?.selectWeight ?: this.weight
                    AnalyticsUtil.reportEvent("add_notes", "item", "Weight")
                }
            }
            // Same fallback for water: with no cached view, the value stays as it is and no event
            // is sent.
            val water = waterView?.getStateWater() ?: this.water
            if (this.water != water) {
                if (sortMap[144] == true) {
                    this.water = water
                    AnalyticsUtil.reportEvent("add_notes", "item", "DrinkWater")
                }
            }
            if (this.menstrual_flow != menstrualFlow) {
                if (sortMap[16] == true) {
                    this.menstrual_flow = menstrualFlow
                    AnalyticsUtil.reportEvent("add_notes", "item", "MenstrualFlow")
                }
            }
            if (this.menstrual_tool_multi != menstrualTools) {
                this.menstrual_tool_multi = menstrualTools
                AnalyticsUtil.reportEvent("add_notes", "item", "Tool")
            }
            if (this.menstrual_blood_clot != menstrualBloodClot) {
                this.menstrual_blood_clot = menstrualBloodClot
                AnalyticsUtil.reportEvent("add_notes", "item", "BloodClot")
            }
            // The meditation time follows the same fallback rule as weight.
            if (this.meditation != (meditationView?.selectedMeditateTime ?: this.meditation)) {
                if (sortMap[256] == true) {
                    this.meditation = meditationView?.selectedMeditateTime ?: this.meditation
                    AnalyticsUtil.reportEvent("add_notes", "item", "Meditation")
                }
            }
            if (this.dysmenorrhea != dysmenorrhea) {
                if (sortMap[32] == true) {
                    this.dysmenorrhea = dysmenorrhea
                    AnalyticsUtil.reportEvent("add_notes", "item", "Dysmenorrhea")
                }
            }
            // The folk fields are gated by sortMap like the others but send no analytics events.
            if (this.folk_exercise != folkExercise) {
                if (sortMap[352] == true) {
                    this.folk_exercise = folkExercise
                }
            }
            if (this.folk_mood != folkMood) {
                if (sortMap[320] == true) {
                    this.folk_mood = folkMood
                }
            }
            if (this.folk_symptoms != folkSymptoms) {
                if (sortMap[336] == true) {
                    this.folk_symptoms = folkSymptoms
                }
            }
        }

        // Only for today's regular record (folk id 0): the local records entity is updated from
        // the state, and the insight red point is switched on when handleRecordsData returns true.
        // The entity is stored either way.
        if (isToday && state?.folk_id == 0) {
            val mLocalRecordsItemEntity = PrefsUtil.getLocalRecordsItem() ?: LocalRecordsItemEntity()
            if (mLocalRecordsItemEntity.handleRecordsData(state)) {
                PrefsUtil.setInsightRedPointStatus(true)
            }
            PrefsUtil.setLocalRecordsItem(mLocalRecordsItemEntity)
        }
        // Persist first, then start sync and notify listeners, so both see the saved row.
        dbUtils.modify(state)

        SyncService.start(getContext())
        EventBus.getDefault().post(StateEvent())
    }

    /**
     * Rebuilds the data of each grid adapter from the State fields. Water, weight, meditation and
     * the diary are not handled here; they reach their views through setData and updateNoteViews.
     */
    private fun loadState(state: State) {
        moodsAdapter.setData(RecordsBuilder.buildMoodRecords(state.mood))
        sexAdapter.setData(RecordsBuilder.buildSexRecords(state.sex, state.sex_status))
        cervicalAdapter.setData(RecordsBuilder.buildMucusRecords(state.cervical_mucus))
        cervicalColorAdapter.setData(RecordsBuilder.buildMucusColorRecords(state.cervical_mucus_color))
        cervicalSmellAdapter.setData(RecordsBuilder.buildMucusSmellRecords(state.cervical_mucus_smell))
        cervicalSymptomAdapter.setData(RecordsBuilder.buildMucusSymptomRecords(state.cervical_mucus_symptom))
        symptomsAdapter.setData(RecordsBuilder.buildSymptomRecords(state.symptoms))
        exerciseAdapter.setData(RecordsBuilder.buildExerciseRecords(state.exercise))
        menstrualFlowAdapter.setData(RecordsBuilder.buildMenstrualFlowRecords(state.menstrual_flow))
        menstrualToolsAdapter.setData(RecordsBuilder.buildMenstrualToolRecords(state.menstrual_tool_multi))
        menstrualBloodClotsAdapter.setData(RecordsBuilder.buildBloodClotRecords(state.menstrual_blood_clot))
        dysmenorrheaAdapter.setData(RecordsBuilder.buildDysmenorrheaRecords(state.dysmenorrhea))
        folkExerciseAdapter.setData(RecordsBuilder.buildFolkExerciseRecords(state.folk_exercise))
        folkMoodsAdapter.setData(RecordsBuilder.buildFolkMoodRecords(state.folk_mood))
        folkSymptomsAdapter.setData(RecordsBuilder.buildFolkSymptomRecords(state.folk_symptoms))
    }

    /**
     * The duration area is hidden when nothing is selected. The ids go through the same 3→6 and
     * 4→7 remap as saveChanges, empty pieces are dropped, and the rest are parsed to Int; e.g.
     * "2,3" gives [2, 6]. The five duration views are bound to ids 1, 2, 6, 7 and 5 with the folk
     * flag set to false.
     */
    private fun bindExerciseDurations(holder: CustomViewHolder) {
        holder.getView(R.id.content_layout_3)?.apply {
            visibility = if (TextUtils.isEmpty(exerciseAdapter.selectedIdsText)) View.GONE else View.VISIBLE
        }
        val list = exerciseAdapter.selectedIdsText.replace("3", "6").replace("4", "7").split(",")
        val idList = list.filter { !TextUtils.isEmpty(it) }.map { it.toInt() }.toMutableList()
        (holder.getView(R.id.first_duration) as ExerciseDurationView?)?.setData(1, idList, state, false)
        (holder.getView(R.id.second_duration) as ExerciseDurationView?)?.setData(2, idList, state, false)
        (holder.getView(R.id.third_duration) as ExerciseDurationView?)?.setData(6, idList, state, false)
        (holder.getView(R.id.fourth_duration) as ExerciseDurationView?)?.setData(7, idList, state, false)
        (holder.getView(R.id.fifth_duration) as ExerciseDurationView?)?.setData(5, idList, state, false)
    }

    /**
     * The folk ids are passed as the adapter's list with no remap, to duration views for ids 1 to
     * 5 with the folk flag set to true.
     */
    private fun bindFolkExerciseDurations(holder: CustomViewHolder) {
        holder.getView(R.id.content_layout_3)?.apply {
            visibility = if (folkExerciseAdapter.selectedIdList.isEmpty()) View.GONE else View.VISIBLE
        }
        val idList = folkExerciseAdapter.selectedIdList
        (holder.getView(R.id.first_duration) as ExerciseDurationView?)?.setData(1, idList, state, true)
        (holder.getView(R.id.second_duration) as ExerciseDurationView?)?.setData(2, idList, state, true)
        (holder.getView(R.id.third_duration) as ExerciseDurationView?)?.setData(3, idList, state, true)
        (holder.getView(R.id.fourth_duration) as ExerciseDurationView?)?.setData(4, idList, state, true)
        (holder.getView(R.id.fifth_duration) as ExerciseDurationView?)?.setData(5, idList, state, true)
    }

    /**
     * The help content is fetched asynchronously for the key. The dialog is shown only when a
     * result arrives in onNext; errors go to ErrorHandlingObserver's handling, and the dialog is
     * added under the tag "dialog".
     */
    private fun showRecordHelp(key: String) {
        TServerImpl.getRecordHelp(fragmentActivity, key).subscribe(object : ErrorHandlingObserver<RecordHelpInfo>() {
            override fun onNext(info: RecordHelpInfo) {
                super.onNext(info)
                Tools.showDialog(
                    fragmentActivity,
                    RecordHelpDialogFragment.createInstance()
                        .withCoverUrl(info.cover)
                        .withTitle(info.title)
                        .withContent(info.content),
                    "dialog"
                )
            }
        })
    }
}
