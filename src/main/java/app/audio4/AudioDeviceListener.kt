/*
 * Reacts to any audio device being added or removed by asking the session to re-evaluate its
 * route, ignoring which devices changed.
 */
package app.audio4

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import app.audio2.AudioSession

class AudioDeviceListener(
    private val listener: AudioSession,
) : AudioDeviceCallback() {
    override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) = listener.onAudioRouteChanged()

    override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) = listener.onAudioRouteChanged()
}
