/*
 * Pairs a suggestion item with the day record it was fetched for. NewHomeFragmentViewModel uses
 * the pair to skip the request while the compared record fields stay the same.
 */
package com.nortalor.flome.ui.home.viewmodel

import com.nortalor.flome.db.sync.State
import com.nortalor.flome.ui.home.NormalItemUiState

data class NoteArticleCache(
    private val state: State,
    val uiState: NormalItemUiState,
) {

    /**
     * Compares a fixed set of record fields one by one; any difference returns false and forces a
     * new request. For example, weight changing from 50 to 51 fails the check.
     */
    fun matchesState(state: State): Boolean {
        return this.state.mood == state.mood &&
                this.state.sex == state.sex &&
                this.state.sex_status == state.sex_status &&
                this.state.symptoms == state.symptoms &&
                this.state.cervical_mucus == state.cervical_mucus &&
                this.state.weight == state.weight &&
                this.state.water == state.water &&
                this.state.exercise == state.exercise &&
                this.state.diary == state.diary &&
                this.state.menstrual_flow == state.menstrual_flow &&
                this.state.menstrual_tool == state.menstrual_tool &&
                this.state.menstrual_blood_clot == state.menstrual_blood_clot &&
                this.state.dysmenorrhea == state.dysmenorrhea &&
                this.state.meditation == state.meditation
    }

}
