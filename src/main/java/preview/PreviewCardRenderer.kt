package preview

import android.content.Context

/** The preview card binding (SwitchingProvider id 249); nothing calls a member of it. */
class PreviewCardRenderer(
    private val context: Context,
    private val audioConfig: PreviewAudioConfig,
)
