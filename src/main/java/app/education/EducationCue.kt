/*
 * Pairs a string id with a CoachFlag and a string resource for each coach-mark cue, and the
 * companion object holds five fixed cues, each with its own id and its own flag.
 */
package app.education

import androidx.annotation.StringRes
import com.dalsatro.app.R.string

/**
 * One coach-mark cue. [flag] is the education progress flag it belongs to;
 * [textRes] is the text shown for it.
 */
data class EducationCue(
    val id: String,
    val flag: CoachFlag,
    @StringRes val textRes: Int,
) {
    /**
     * These are shared instances, and because EducationCue is a data class, a cue built elsewhere
     * with the same id, flag and text resource is equal to the matching one here.
     */
    companion object {
        /**
         * No two of the five predefined ids repeat, and no two of the five flags repeat.
         */
        val logoVsTab = EducationCue(
            id = "home_logo_vs_tab",
            flag = CoachFlag.LogoVsTabCoachShown,
            textRes = string.edu_coach_home_logo_vs_tab,
        )
        val myContentFirstOpen = EducationCue(
            id = "mycontent_first_open",
            flag = CoachFlag.MyContentCoachShown,
            textRes = string.edu_coach_mycontent_first_open,
        )
        val wizardChipFirstOpen = EducationCue(
            id = "wizard_chip_first_open",
            flag = CoachFlag.WizardChipCoachShown,
            textRes = string.edu_coach_wizard_chip_first_open,
        )
        val wizardPeekAfterCycle = EducationCue(
            id = "wizard_peek_after_cycle",
            flag = CoachFlag.WizardPeekCoachShown,
            textRes = string.edu_coach_wizard_peek_after_cycle,
        )
        val miniPlayerStar = EducationCue(
            id = "miniplayer_star",
            flag = CoachFlag.MiniPlayerStarCoachShown,
            textRes = string.edu_coach_miniplayer_star,
        )
    }
}
