package share.voice

import app.pipeline.EchoDepth

/** Settings of the short share preview. */
object SharePreviewDefaults {
    val planningTier: EchoDepth = EchoDepth.SUBTLE
}
