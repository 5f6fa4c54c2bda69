/*
 * Produces a DecodedSegment when invoked. It raises the shared loaded flag, asks
 * AssemblyCoordinator for the segment's file path, and decodes that file with the session engine's
 * decoder on the IO dispatcher. The samples, rate, channel count and duration then go into a
 * segment under the given name.
 */
package app.audio4

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.pipeline.DecodedSegment

class HrtfLoadLambda(
    private val loadedFlag: Ref.BooleanRef,
    private val loader: AssemblyCoordinator,
    private val name: String,
    private val variant: String,
    private val params: Map<*, *>,
    private val tag: String
) : suspend () -> DecodedSegment {

    override suspend fun invoke(): DecodedSegment {
        // The flag is set before any work, so it reads true even if resolving or decoding then
        // throws.
        loadedFlag.element = true
        val path = loader.resolveSegmentPath(name, variant, params)
        val decoder = loader.session.engine.decoder
        // Decoding runs on the IO dispatcher
        val pcm = withContext(Dispatchers.IO, AudioFileDecodeJob(path, decoder, null))

        val frameCount = pcm.frameCount
        val samples = pcm.samples
        val sampleRate = pcm.sampleRate
        val channelCount = pcm.channelCount
        val durationMs = pcm.durationMs

        return DecodedSegment(name, samples, sampleRate, channelCount, durationMs)
    }
}
