package app.social.sharing

import android.widget.VideoView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import java.io.File

/**
 * Plays the rendered share clip in a loop. A recording preview still playing when the clip appears
 * is ended through onStopPreview, so the two never sound together.
 */
@Composable
fun ShareVideoPreview(file: File, modifier: Modifier, previewPlaying: Boolean, onStopPreview: () -> Unit) {
    LaunchedEffect(file) { if (previewPlaying) onStopPreview() }
    AndroidView(
        factory = { context ->
            VideoView(context).apply {
                setOnPreparedListener { player -> player.isLooping = true; start() }
                tag = file.absolutePath
                setVideoPath(file.absolutePath)
            }
        },
        update = { view ->
            if (view.tag != file.absolutePath) {
                view.tag = file.absolutePath
                view.setVideoPath(file.absolutePath)
            }
        },
        modifier = modifier,
    )
}
