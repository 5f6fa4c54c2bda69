/*
 * Adapts the journey engine to JourneyPlayerController: state and position are re-emitted as the
 * controller's types through eagerly shared flows, and the cycle index is looked up in the current
 * plan on each read.
 */
package recording

import app.audio4.JourneyPlayer
import app.recording.JourneyPlayerController
import app.recording.PlaybackPosition
import app.recording.PlaybackState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Singleton binding that holds the journey player for player commands: the JourneyPlayerController the
 * journey view models and the playback service take. The engine's states map onto the controller's by ordinal.
 */
class PlayerCommandHandler(val journeyPlayer: JourneyPlayer) : JourneyPlayerController {
    /**
     * Starts eagerly in its own scope and is seeded from the engine's current state, so the first
     * read already matches the engine.
     */
    override val playbackState: StateFlow<PlaybackState> = journeyPlayer.playbackState
        .map { PlaybackState.entries[it.ordinal] }
        .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.Default), SharingStarted.Eagerly,
            PlaybackState.entries[journeyPlayer.playbackState.value.ordinal])

    override val positionMs: StateFlow<Long> get() = journeyPlayer.position

    override val playbackPosition: StateFlow<PlaybackPosition> = journeyPlayer.positionState
        .map { PlaybackPosition(it.currentMs, it.totalMs, it.progress) }
        .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.Default), SharingStarted.Eagerly, PlaybackPosition(0L, 0L, 0f))

    /**
     * Takes the last cycle, in plan order, that has started by the current position: with cycles
     * at 0, 27000 and 54000 and position 30000, that is the second. No plan or no started cycle
     * gives 0.
     */
    override val cycleIndex: Int
        get() = journeyPlayer.currentPlan?.crrfCycles
            ?.lastOrNull { it.startMs <= journeyPlayer.position.value }?.cycleIndex ?: 0

    override fun play() = journeyPlayer.play()

    override fun stopAudio() = journeyPlayer.stop()
}
