package audio

import android.content.Context

/** Denoiser binding that RecordingProcessor is built with. */
class DeepFilterNetProcessor(val context: Context)
