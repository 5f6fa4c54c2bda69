/*
 * Completion listener that clears the view model's previewing voice when playback ends, but only
 * for the preview it was created for.
 */
package app.recording2;

import android.media.MediaPlayer;

import com.dalsatro.app.preferences.MyContentViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
   /**
    * Snapshot of previewGeneration taken at creation; if the listener is built with 3 and the view
    * model later moves to 4, completion leaves the state alone.
    */
   public final int generation;
   public final MyContentViewModel viewModel;

   public PreviewCompletionListener(MyContentViewModel viewModel, int generation) {
      this.generation = generation;
      this.viewModel = viewModel;
   }

   @Override
   public final void onCompletion(MediaPlayer player) {
      MyContentViewModel viewModel = this.viewModel;
      // Only clear the previewing voice if no newer preview has started since.
      if (this.generation == viewModel.previewGeneration) {
         ((MutableStateFlow) viewModel._previewingVoice).setValue(null);
      }
   }
}
