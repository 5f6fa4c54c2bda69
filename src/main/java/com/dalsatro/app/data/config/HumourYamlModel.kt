/*
 * Models one configuration document as a single serializable root whose properties are sections
 * keyed by feature or screen, each section being its own serializable type. Snake_case keys in the
 * source are bound to camelCase properties through SerialName, while single-word keys match their
 * property names directly. Because every section has a default instance, a document may omit any
 * section.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a section key is absent during decoding, kotlinx.serialization uses that property's default
 * constructor value. A partial document, or an empty object, therefore still yields a complete
 * model with no null sections.
 */
@Serializable
data class HumourYamlModel(
    val onboarding: OnboardingYaml = OnboardingYaml(),
    val home: HomeYaml = HomeYaml(),
    @SerialName("journey_creation") val journeyCreation: JourneyCreationYaml = JourneyCreationYaml(),
    @SerialName("preset_selector") val presetSelector: PresetSelectorYaml = PresetSelectorYaml(),
    @SerialName("dynamic_player") val dynamicPlayer: DynamicPlayerYaml = DynamicPlayerYaml(),
    @SerialName("static_player") val staticPlayer: StaticPlayerYaml = StaticPlayerYaml(),
    val preview: PreviewYaml = PreviewYaml(),
    @SerialName("session_complete") val sessionComplete: SessionCompleteYaml = SessionCompleteYaml(),
    val errors: ErrorsYaml = ErrorsYaml(),
    @SerialName("screen_headings") val screenHeadings: ScreenHeadingsYaml = ScreenHeadingsYaml(),
    val recording: RecordingYaml = RecordingYaml(),
    @SerialName("voice_feedback") val voiceFeedback: VoiceFeedbackYaml = VoiceFeedbackYaml(),
    @SerialName("create_affirmation") val createAffirmation: CreateAffirmationYaml = CreateAffirmationYaml(),
    @SerialName("journey_history") val journeyHistory: JourneyHistoryYaml = JourneyHistoryYaml(),
    @SerialName("journey_landing") val journeyLanding: JourneyLandingYaml = JourneyLandingYaml(),
    val alarms: AlarmsYaml = AlarmsYaml(),
    val player: PlayerYaml = PlayerYaml(),
    val notifications: NotificationsYaml = NotificationsYaml(),
    val stats: StatsYaml = StatsYaml(),
    val nudges: NudgesYaml = NudgesYaml(),
    val dopamine: DopamineYaml = DopamineYaml(),
    @SerialName("backup_restore") val backupRestore: BackupRestoreYaml = BackupRestoreYaml(),
    val feedback: FeedbackYaml = FeedbackYaml()
)
