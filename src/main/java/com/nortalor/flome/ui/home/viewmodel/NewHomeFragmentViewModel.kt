/*
 * Builds the home screen's bottom list by zipping three streams: activity items, a reading
 * suggestion matched to the latest day with records in the past week, and today's knowledge item.
 * A record summary for the chosen date and an optional welcome letter are added in front of them.
 * Each stream handles its own errors: it shows a toast and emits an empty list or a bare
 * placeholder, so the zip still produces a list. Two caches skip network requests on later loads,
 * while read marks are re-read from prefs each time. onBottomItemClick stores read state in prefs
 * by item type and republishes the list.
 */
package com.nortalor.flome.ui.home.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.ToastUtils
import calendar.records.RecordsBuilder
import com.evnotra.lib.bznettools.CustomerExection
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.home.HomeItemUiState
import com.nortalor.flome.ui.home.NormalItemUiState
import com.nortalor.flome.ui.home.RecordItemUiState
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.TagLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate

class NewHomeFragmentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set by loadBottomList's main-thread subscriber and by onBottomItemClick.
     */
    private val mutableBottomList = MutableLiveData<List<HomeItemUiState>>()
    val bottomList: LiveData<List<HomeItemUiState>> = mutableBottomList

    /**
     * Keeps the last non-empty activity list for the ViewModel's lifetime; an empty response never
     * overwrites it, so the next load requests again.
     */
    private var activityCache: List<NormalItemUiState>? = null
    /**
     * Stores the suggestion together with the State it was requested for; it is reused only while
     * matchesState holds.
     */
    private var noteArticleCache: NoteArticleCache? = null

    /**
     * Emits exactly one list; on failure handleError toasts and an empty list is emitted instead,
     * which loadBottomList then skips.
     */
    private fun getActivities(): Observable<List<NormalItemUiState>> {
        if (activityCache != null) {
            TagLogger.debug("skip request, use cache Activities")
            // The read marks come from the prefs, as for a fetched list: a tap may have marked an
            // equal item of another load's list.
            val ids = PrefsUtil.getHasReadActivityIds()
            // onEach updates the cached items in place and returns the same list instance.
            return Observable.just(activityCache!!.onEach { it.hasReaded = ids.contains(it.id) })
        }
        // observeOn(io) moves the map, including the prefs read, onto an io thread.
        return TServerImpl
            .getActivities(getApplication())
            .observeOn(Schedulers.io())
            .map { activity ->
                val array = PrefsUtil.getHasReadActivityIds()
                activity.list.map {
                    // Type 4 is the code onBottomItemClick uses for activity items.
                    NormalItemUiState(
                        4,
                        it.id,
                        it.title,
                        it.sub_title,
                        it.url,
                        array.contains(it.id),
                        it.cover_pic,
                    )
                }.also { list ->
                    if (list.isNotEmpty()) activityCache = list
                }
            }
            .doOnError { t -> handleError(t) }
            .onErrorResumeNext(Observable.just(emptyList()))
    }

    /**
     * The state query runs synchronously when this is called, so in loadBottomList it runs on the
     * caller's thread, not on the io scheduler.
     */
    private fun getRecentNoteArticle(): Observable<NormalItemUiState> {
        val startTime = DateUtils.toDateline(LocalDate.now().minusDays(7).toDate()).toInt()
        val endTime = DateUtils.toDateline(LocalDate.now().toDate()).toInt()
        val states = DbNormalUtils.getInstance().queryStateByDates(startTime, endTime)
        // Most recent state within the last week that holds any record
        val lastState = states.findLast { state ->
            state.hasRecordData() ||
                    !TextUtils.isEmpty(state.menstrual_tool_multi) ||
                    state.menstrual_blood_clot > 0 ||
                    state.dysmenorrhea > 0
        }
        // If no day in the range matches, a bare type-2 item is emitted; loadBottomList adds it
        // only when its id is above 0.
        return lastState?.let { noteArticle ->
            val isDiaryNotEmpty = !noteArticle.diary.isNullOrEmpty()
            val isMeditationNotEmpty = noteArticle.meditation > 0
            getNoteArticle(noteArticle, isDiaryNotEmpty, isMeditationNotEmpty)
        } ?: Observable.just(NormalItemUiState(2))
    }

    /**
     * Returns the cached suggestion when the record is unchanged, otherwise requests one; errors
     * yield a bare type-2 item through onErrorReturnItem.
     */
    private fun getNoteArticle(
        state: State,
        isDiaryNotEmpty: Boolean,
        isMeditationNotEmpty: Boolean,
    ): Observable<NormalItemUiState> {
        if (noteArticleCache != null && noteArticleCache!!.matchesState(state)) {
            TagLogger.debug("skip request, use cache NoteArticle")
            // apply updates hasReaded on the cached item from prefs and returns that same object.
            return Observable.just(noteArticleCache!!.uiState.apply { hasReaded = PrefsUtil.getHasReadArticleIds().contains(id) })
        }

        // Examples: sex=2, status "1" gives "2,1"; sex=0, status "1" gives "1"; sex=3 with empty
        // status gives "3"; sex=0 with empty status gives null.
        val newSex = when {
            state.sex_status.isNullOrEmpty() -> if (state.sex > 0) "${state.sex}" else null
            state.sex > 0 -> "${state.sex},${state.sex_status}"
            else -> "${state.sex_status}"
        }
        // Zero numbers and empty strings are passed as null through toZeroNull and emptyToNull.
        return TServerImpl.getRandomInsight(
            getApplication(),
            state.mood.toZeroNull(),
            newSex.emptyToNull(),
            state.symptoms.emptyToNull(),
            state.cervical_mucus.toZeroNull(),
            state.cervical_mucus_color.toZeroNull(),
            state.cervical_mucus_smell.toZeroNull(),
            state.cervical_mucus_symptom.toZeroNull(),
            state.weight.toZeroNull(),
            state.water.toZeroNull(),
            state.exercise.emptyToNull(),
            isDiaryNotEmpty,
            state.menstrual_flow.toZeroNull(),
            state.menstrual_tool.toZeroNull(),
            state.menstrual_blood_clot.toZeroNull(),
            state.dysmenorrhea.toZeroNull(),
            isMeditationNotEmpty
        ).observeOn(Schedulers.io())
            .map {
                val lastIds = PrefsUtil.getHasReadArticleIds()
                val uiState = NormalItemUiState(
                    2,
                    it.id,
                    "你记录了" + (it.match?.getMatchName(getApplication()) ?: ""),
                    "推荐阅读《" + it.title + "》",
                    ApiUrls.pgcUrl + it.id,
                    lastIds.contains(it.id),
                    "",
                )
                // Only a positive id is cached, so a placeholder answer is requested again on the
                // next load.
                if (it.id > 0) noteArticleCache = NoteArticleCache(state, uiState)
                return@map uiState
            }
            .doOnError { t -> handleError(t) }
            .onErrorReturnItem(NormalItemUiState(2))
    }

    /**
     * A null date means today; data is null when no state is stored for that dateline.
     */
    private fun buildDateItem(selectedDate: LocalDate?): RecordItemUiState {
        val realDate = selectedDate ?: LocalDate.now()
        val dateline = DateUtils.toDateline(realDate.toDate()).toInt()
        val state = DbNormalUtils.getInstance().queryStateByDateline(dateline)
        val data = state?.let { RecordsBuilder.buildRecords(it) }
        return RecordItemUiState(data, realDate)
    }

    /**
     * A response whose data id is not positive becomes an item with id 0, which loadBottomList
     * drops. knowledgeEntity is kept because the type-3 click handler reads its today value.
     */
    private fun getTodayKnowledge(): Observable<NormalItemUiState> {
        return TServerImpl.getTodayKnowledge(getApplication())
            .observeOn(Schedulers.io())
            .map {
                val data = it.data.takeIf { d -> d.id > 0 }
                val id = data?.id ?: 0
                val title = data?.title ?: ""
                val pic = data?.coverPic ?: ""
                NormalItemUiState(
                    3,
                    id,
                    title,
                    "",
                    "",
                    PrefsUtil.checkTodayKnowledge(it.today),
                    pic,
                    knowledgeEntity = it,
                )
            }
            .doOnError { t -> handleError(t) }
            .onErrorReturnItem(NormalItemUiState(3))
    }

    /**
     * Runs from each stream's doOnError: CustomerExection shows its errorString, any other
     * throwable its message or the fallback network text.
     */
    private fun handleError(t: Throwable) {
        t.printStackTrace()
        val error = if (t is CustomerExection) {
            t.errorString
        } else {
            t.message ?: "对不起,无法连接到服务器,请检查网络"
        }
        ToastUtils.postShortToast(error)
    }

    /**
     * Returns a letter only when isFetchNewLetterDue is true and a config exists. On the first
     * build it stamps the fetch time, and later due checks depend on that stored time.
     */
    private fun buildNewLetterItem(): NormalItemUiState? {
        if (PrefsUtil.isFetchNewLetterDue()) {
            val config = PrefsUtil.getConfig()
            if (config != null) {
                if (PrefsUtil.isNewLetterNeverFetched()) PrefsUtil.setFetchNewLetterTime()
                return NormalItemUiState(
                    1,
                    0,
                    "给新朋友的信",
                    "欢迎来到 她扶Tough 的世界！",
                    config.newLetter.url,
                    PrefsUtil.getNewLetterChecked(),
                    config.newLetter.pic,
                )
            }
        }
        return null
    }

    /**
     * Record items carry no read state and are ignored; any other item is cast to
     * NormalItemUiState.
     */
    fun onBottomItemClick(item: HomeItemUiState) {
        if (item is RecordItemUiState) return
        item as NormalItemUiState
        when (item.type) {
            1 -> PrefsUtil.setNewLetterChecked()
            2 -> {
                val ids = PrefsUtil.getHasReadArticleIds()
                if (!ids.contains(item.id)) ids.add(item.id)
                PrefsUtil.setHasReadArticleIds(ids)
            }

            // Safe to dereference because type-3 items with a positive id are built in
            // getTodayKnowledge with knowledgeEntity set.
            3 -> PrefsUtil.setTodayKnowledgeDate(item.knowledgeEntity!!.today)
            4 -> {
                val ids = PrefsUtil.getHasReadActivityIds()
                if (!ids.contains(item.id)) ids.add(item.id)
                PrefsUtil.setHasReadActivityIds(ids)
            }
        }
        // A copied list makes the LiveData emit a new instance; if the item is no longer present,
        // prefs are still updated but nothing is republished.
        val list = mutableBottomList.value.orEmpty().toMutableList()
        val index = list.indexOf(item)
        if (index >= 0) {
            item.hasReaded = true
            list[index] = item
            mutableBottomList.value = list
        }
    }

    fun loadBottomList(selectedDate: LocalDate? = null) {
        val activityList = getActivities()
        val noteArticle = getRecentNoteArticle()
        val todayKnowledge = getTodayKnowledge()
        // zip waits for one emission from each stream. Resulting order: date item, letter,
        // suggestion, activities, knowledge, with zero-id items and empty lists left out.
        Observable.zip(activityList, noteArticle, todayKnowledge) { activities, noteArticle1, knowledge ->
            val list = mutableListOf<HomeItemUiState>()
            list.add(buildDateItem(selectedDate))
            buildNewLetterItem()?.let { list.add(it) }
            noteArticle1.takeIf { it.id > 0 }?.let { list.add(it) }
            activities.takeIf { it.isNotEmpty() }?.let { list.addAll(it) }
            knowledge.takeIf { it.id > 0 }?.let { list.add(it) }
            list
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<List<HomeItemUiState>>() {
                override fun onNext(t: List<HomeItemUiState>) {
                    super.onNext(t)
                    mutableBottomList.value = t
                }
            })
    }

    /**
     * Turns 0 into null for request parameters.
     */
    private fun Int.toZeroNull() = if (this == 0) null else this

    /**
     * Turns null or "" into null for request parameters.
     */
    private fun String?.emptyToNull() = if (isNullOrEmpty()) null else this

}
