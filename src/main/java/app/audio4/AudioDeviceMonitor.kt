package app.audio4

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager

/**
 * Watches the audio outputs while a journey assembles and plays: when an output goes away
 * (headphones unplugged, Bluetooth lost) [onOutputRemoved] runs, so the journey does not go on
 * through the speaker. [start] registers, [pause] unregisters.
 */
class AudioDeviceMonitor(private val context: Context, private val onOutputRemoved: () -> Unit) {
    private var registered = false

    private val callback = object : AudioDeviceCallback() {
        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
            if (removedDevices.any { it.isSink }) onOutputRemoved()
        }
    }

    fun start() {
        if (registered) return
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        audioManager.registerAudioDeviceCallback(callback, null)
        registered = true
    }

    fun pause() {
        if (!registered) return
        (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.unregisterAudioDeviceCallback(callback)
        registered = false
    }
}
