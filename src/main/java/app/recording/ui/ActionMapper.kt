/*
 * Translates raw UI callback values into typed actions and forwards them to a downstream handler.
 * A single ActionMapper instance is bound to one integer kind at construction, and every invoke
 * applies the cast and wrapping for that kind alone. The mapper and the handler it wraps share the
 * same Function1<Any?, Unit> shape, so a mapper can sit wherever a plain callback is expected.
 * Values arrive as Any?, so each branch relies on the caller sending the type that kind expects.
 */
package app.recording.ui

import app.journey.ui.UpdateTextAction
import app.journey.ui.UpdateYouTextEvent
import app.journey3.FeatureToggle
import app.journey3.JourneyDimensions
import app.journey3.ReferenceVoice
import app.journey3.SpatialPosition
import app.misc.SelectedIndex
import app.share.SharePlatform
import app.ui.model.AmbientVolume
import app.ui.model.AffirmationAction
import app.ui.model.DepthChanged
import app.ui.model.DurationChanged
import app.ui.model.EffectsVolume
import app.ui.model.FavoriteSelected
import app.ui.model.FavoriteTapped
import app.ui.model.IndexChanged
import app.ui.model.ContextProfileTapped
import app.ui.model.MusicVolume
import app.ui.model.RenameActiveFavorite
import app.ui.model.SelectInstantPlaySoundscape
import app.ui.model.SelectSavedJourney
import app.ui.model.SetJourneyDimensions
import app.ui.model.SetPositionLock
import app.ui.model.ShareOnPlatform
import app.ui.model.ShuffleToggleAction
import app.ui.model.SubscriptionLockedToggle
import app.ui.model.ToggleRepeatAction
import app.ui.model.VoiceVolume

/**
 * Turns the value of a UI callback into the action chosen by [kind] and passes it on to [wrapped].
 */
class ActionMapper(val wrapped: Function1<Any?, Unit>, val kind: Int) : Function1<Any?, Unit> {
   /**
    * Picks the branch once per call from the fixed kind; a value of the wrong type makes the cast
    * throw before anything is forwarded, so the handler never sees a half-built action.
    */
   override fun invoke(value: Any?) {
      when (kind) {
         0 -> this.wrapped.invoke(SpeedChanged(value as Float))
         1 -> this.wrapped.invoke(PitchChanged(value as Float))
         2 -> this.wrapped.invoke(TextChanged(value as String))
         3 -> {
            // Each reference voice has its own selection action.
            when (value as ReferenceVoice) {
               ReferenceVoice.FEMALE -> this.wrapped.invoke(FemaleVoiceSelected)
               ReferenceVoice.MALE -> this.wrapped.invoke(MaleVoiceSelected)
               ReferenceVoice.WHISPER -> this.wrapped.invoke(WhisperVoiceSelected)
               ReferenceVoice.NONE -> this.wrapped.invoke(NoVoiceSelected)
            }
         }
         // Index-style kinds forward the Int unchanged inside their wrapper, with no range check
         // here.
         4 -> this.wrapped.invoke(SelectedIndex(value as Int))
         5 -> this.wrapped.invoke(UpdateTextAction(value as String))
         6 -> this.wrapped.invoke(UpdateYouTextEvent(value as String))
         7 -> this.wrapped.invoke(SubscriptionLockedToggle(value as FeatureToggle))
         8 -> this.wrapped.invoke(SetJourneyDimensions(value as JourneyDimensions))
         9 -> this.wrapped.invoke(AmbientVolume(value as Float))
         10 -> this.wrapped.invoke(MusicVolume(value as Float))
         11 -> this.wrapped.invoke(VoiceVolume(value as Float))
         12 -> {
            // The Boolean is only cast and then dropped, so true and false both send the same
            // toggle action; the cast still throws on a non-Boolean value.
            value as Boolean
            this.wrapped.invoke(ToggleRepeatAction)
         }
         // The slider value is truncated toward zero rather than rounded, so 14.9f becomes 14 and
         // -0.5f becomes 0.
         13 -> this.wrapped.invoke(DurationChanged((value as Float).toInt()))
         14 -> this.wrapped.invoke(RenameActiveFavorite(value as String))
         // Unlike the other kinds, the Long itself is forwarded with no action wrapper, so the
         // handler must accept a bare Long.
         15 -> this.wrapped.invoke(value as Long)
         // Null is allowed here and passed through inside the action, so the action can carry the
         // absence of a soundscape.
         16 -> this.wrapped.invoke(SelectInstantPlaySoundscape(value as String?))
         17 -> this.wrapped.invoke(SelectSavedJourney(value as String))
         // Produces the same action as kind 16, so two callbacks can share one downstream meaning.
         18 -> this.wrapped.invoke(SelectInstantPlaySoundscape(value as String?))
         19 -> this.wrapped.invoke(FavoriteSelected(value as Long))
         20 -> this.wrapped.invoke(FavoriteTapped(value as Long))
         21 -> this.wrapped.invoke(IndexChanged(value as Int))
         22 -> this.wrapped.invoke(DepthChanged(value as Int))
         23 -> this.wrapped.invoke(ContextProfileTapped(value as String))
         24 -> this.wrapped.invoke(AffirmationAction(value as Long))
         25 -> this.wrapped.invoke(ShareOnPlatform(value as SharePlatform))
         26 -> this.wrapped.invoke(EffectsVolume(value as Float))
         27 -> {
            // Locking pins the position straight ahead; unlocking clears it.
            if (value as Boolean) {
               this.wrapped.invoke(SetPositionLock(SpatialPosition(0.0f, 0.0f, 1.0f)))
            } else {
               this.wrapped.invoke(SetPositionLock(null))
            }
         }
         // Takes an explicit position, whereas kind 27 only chooses between the fixed forward
         // position and null.
         28 -> this.wrapped.invoke(SetPositionLock(value as SpatialPosition))
         else -> {
            value as Boolean
            this.wrapped.invoke(ShuffleToggleAction)
         }
      }
   }
}
