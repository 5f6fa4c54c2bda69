package app.pipeline

import app.audiocache.NuggetManifest

/** One cycle resolved by NuggetAssembler (cache hit, partial hit or render), before it is queued. */
data class CycleResult(val index: Int, val manifest: NuggetManifest, val entry: NuggetStreamEntry)
