/*
 * Completion listener whose kind picks the reaction when a MediaPlayer finishes. Kind 0 hands off
 * to RecordingSheetViewModel.releaseOnCompletion. Kind 1 releases the player and clears it from
 * the recording view model and its UI state. Any other kind runs the onboarding voice-preview
 * handler, and the onboarding constructor always sets kind 2.
 */
package app.recording2;

import android.media.MediaPlayer;

import androidx.lifecycle.ViewModel;

import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel;
import com.dalsatro.app.preferences.RecordingSheetViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class MediaCompletionHandler implements MediaPlayer.OnCompletionListener {
   public final int kind;
   public final MediaPlayer player;
   /**
    * Typed as ViewModel so both constructors can share it; each branch casts it back to the type
    * it expects.
    */
   public final ViewModel viewModel;

   public MediaCompletionHandler(MediaPlayer player, RecordingSheetViewModel viewModel, int kind) {
      this.kind = kind;
      this.player = player;
      this.viewModel = viewModel;
   }

   public MediaCompletionHandler(OnboardingWizardViewModel viewModel, MediaPlayer player) {
      this.kind = 2;
      this.viewModel = viewModel;
      this.player = player;
   }

   @Override
   public final void onCompletion(MediaPlayer completed) {
      switch (this.kind) {
         case 0:
            RecordingSheetViewModel.releaseOnCompletion(this.player, (RecordingSheetViewModel) this.viewModel, completed);
            return;
         case 1:
            {
               // The player is released first, then the field is nulled and the state published,
               // so the view model no longer points at the released player.
               this.player.release();
               RecordingSheetViewModel recordingModel = (RecordingSheetViewModel) this.viewModel;
               recordingModel.mediaPlayer = null;
               MutableStateFlow uiState = recordingModel._uiState;
               Object value;
               // Only the field at bit 18 of the first mask takes the new (null) value; all others are kept.
               do {
                  // Retries until compareAndSet succeeds, so an update made by another writer
                  // between getValue and the swap is not overwritten.
                  value = uiState.getValue();
               } while (!uiState.compareAndSet(value,
                       RecordingSheetUiState.copy$default((RecordingSheetUiState) value, null, null, null, 0L, 0.0F, null, false, false, null, false, false,
                       false, false, null, false, false, null, null, null, false, false, null, null, 0L, 0.0F,
                       0.0F, false, false, null, 0.0F, 0.0F, false, null, false, 0.0F, null, false, false, null,
                       null, null, false, null, 0L, null, -262145, 16383)));
               return;
            }
         default:
            OnboardingWizardViewModel.playVoicePreview$lambda$47$lambda$46((OnboardingWizardViewModel) this.viewModel, this.player, completed);
      }
   }
}
