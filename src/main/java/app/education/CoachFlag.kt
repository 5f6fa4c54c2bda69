/*
 * Gives each one-time coach or education flag its own boolean DataStore key. Callers pass the enum
 * constant, so every read and write of one flag resolves to the same key.
 */
package app.education

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * One-time education and coach-mark flags, each stored as a boolean in the education_progress
 * DataStore under its own key.
 */
enum class CoachFlag(val key: Preferences.Key<Boolean>) {
    /**
     * The key strings are what is stored. Renaming a string leaves values saved under the old key
     * behind, while renaming a constant alone keeps them.
     */
    OnboardingV2Complete(booleanPreferencesKey("onboarding_v2_complete")),
    PrivacyAcknowledged(booleanPreferencesKey("privacy_acknowledged")),
    ControlAcknowledged(booleanPreferencesKey("control_acknowledged")),
    SubscriptionCodeAcknowledged(booleanPreferencesKey("subscription_code_acknowledged")),
    LegacyHowItWorksPromoDismissed(booleanPreferencesKey("legacy_how_it_works_promo_dismissed")),
    FirstSessionEducationShown(booleanPreferencesKey("first_session_education_shown")),
    AnyAffirmationStarred(booleanPreferencesKey("any_affirmation_starred")),
    /**
     * Coach keys carry a coach_ prefix and name the screen, which the constant names drop. Match
     * stored data by the key string, not by the constant.
     */
    LogoVsTabCoachShown(booleanPreferencesKey("coach_home_logo_vs_tab_shown")),
    MyContentCoachShown(booleanPreferencesKey("coach_mycontent_first_open_shown")),
    WizardChipCoachShown(booleanPreferencesKey("coach_wizard_chip_first_open_shown")),
    WizardPeekCoachShown(booleanPreferencesKey("coach_wizard_peek_after_cycle_shown")),
    MiniPlayerStarCoachShown(booleanPreferencesKey("coach_miniplayer_star_shown")),
}
