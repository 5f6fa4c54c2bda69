/*
 * Zero-argument callback whose kind selects one RecordingSheetViewModel operation. Kind 0 yields
 * the recording preferences. Kinds 1 through 14 each call one trim, noise, volume, preview,
 * prompt, milestone, reference or banner action and return Unit. Any other kind dismisses the
 * error.
 */
package app.recording2;

import android.app.Application;
import android.content.Context;

import com.dalsatro.app.preferences.RecordingSheetViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecordingSheetAction implements Function0 {
   /**
    * Fixed at construction, so each instance always performs the same single action.
    */
   public final int kind;
   public final RecordingSheetViewModel viewModel;

   public RecordingSheetAction(RecordingSheetViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      // Only kind 0 returns a meaningful value; every other branch returns Unit.
      switch (this.kind) {
         case 0:
            // The view model's lazy prefs: its recording preferences file.
            return this.viewModel.getApplication().getSharedPreferences("recording_prefs", Context.MODE_PRIVATE);
         case 1:
            // Kinds 1 to 14 map one-to-one onto view model methods, so reordering the cases
            // changes which action existing instances run.
            this.viewModel.autoTrim();
            return Unit.INSTANCE;
         case 2:
            this.viewModel.applyTrim();
            return Unit.INSTANCE;
         case 3:
            this.viewModel.dismissTrimEditor();
            return Unit.INSTANCE;
         case 4:
            this.viewModel.toggleNoiseGate();
            return Unit.INSTANCE;
         case 5:
            this.viewModel.autoNormalizeVolume();
            return Unit.INSTANCE;
         case 6:
            this.viewModel.startPreview();
            return Unit.INSTANCE;
         case 7:
            this.viewModel.dismissPreviewPrompt();
            return Unit.INSTANCE;
         case 8:
            this.viewModel.acceptYouPerspectivePrompt();
            return Unit.INSTANCE;
         case 9:
            this.viewModel.dismissYouPerspectivePrompt();
            return Unit.INSTANCE;
         case 10:
            this.viewModel.dismissMilestone();
            return Unit.INSTANCE;
         case 11:
            this.viewModel.stopReference();
            return Unit.INSTANCE;
         case 12:
            this.viewModel.dismissNoiseBanner();
            return Unit.INSTANCE;
         case 13:
            this.viewModel.openTrimEditor();
            return Unit.INSTANCE;
         case 14:
            this.viewModel.toggleVolumeAdjust();
            return Unit.INSTANCE;
         // Catches every kind outside 0 to 14, including negatives, so an unexpected kind still
         // dismisses the error.
         default:
            this.viewModel.dismissError();
            return Unit.INSTANCE;
      }
   }
}
