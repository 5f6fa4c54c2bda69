/*
 * A user's program settings: life-area priorities, content mix, nudge style, sound id, theme and
 * timestamps.
 */
package app.focus.settings

data class ProgramSettings(
  val id: Long,
  val userId: String,
  val lifeAreaPriorities: Map<LifeArea, Int>,
  val contentMix: ContentMix,
  val nudgeStyle: NudgeStyle,
  val notificationSoundId: String,
  val theme: Theme,
  val createdAt: Long,
  val updatedAt: Long
)
