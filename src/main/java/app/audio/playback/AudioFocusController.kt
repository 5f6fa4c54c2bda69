/*
 * Mirrors Android audio focus changes into a hasFocus flag, an AudioFocusState flow and callbacks
 * on an optional EventRouter. The focus-change listener sets these for each system event it
 * handles. abandonFocus releases the stored request and resets the flow to NONE, but only while
 * focus is held.
 */
package app.audio.playback

import android.media.AudioFocusRequest
import android.media.AudioManager

import app.context.AppContextHolder
import app.ui2.EventRouter
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Audio Focus Controller - Manages Android audio focus.
 */
class AudioFocusController(contextProvider: AppContextHolder) {
    
    /**
     * The !! throws at construction if the system returns no AudioManager.
     */
    private val audioManager = contextProvider.context.getSystemService(AudioManager::class.java)!!
    
    private var audioFocusRequest: AudioFocusRequest? = null
    private var listener: EventRouter? = null
    private var hasFocus = false
    
    private val stateFlow = MutableStateFlow(AudioFocusState.NONE)
    
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                hasFocus = true
                stateFlow.value = AudioFocusState.GAIN
                listener?.onFocusGain()
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                hasFocus = false
                stateFlow.value = AudioFocusState.LOSS
                listener?.onFocusLoss()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                hasFocus = false
                stateFlow.value = AudioFocusState.LOSS_TRANSIENT
                listener?.onFocusLossTransient()
            }
            // Ducking leaves hasFocus unchanged, so abandonFocus still releases the request after
            // a duck event.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                stateFlow.value = AudioFocusState.LOSS_TRANSIENT_CAN_DUCK
                listener?.onFocusLossTransientCanDuck()
            }
        }
    }
    
    fun abandonFocus() {
        // Returns early when focus is not held, so repeated calls skip the abandon and leave the
        // flow unchanged.
        if (!hasFocus) return
        
        audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        
        hasFocus = false
        stateFlow.value = AudioFocusState.NONE
    }
}
