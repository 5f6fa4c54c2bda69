/*
 * Builds the list of bundled alarm sounds and dispatches it as AlarmSoundsDiscovered. Raw
 * resources whose names pass the filter are kept only if their data opens with the Ogg header, and
 * the list is then ordered with SoundOrderComparator. If none qualify, or anything throws, the two
 * dalsatro defaults are dispatched instead.
 */
package app.alarm.ui

import app.state.AlarmSoundsDiscovered
import com.dalsatro.app.R
import com.dalsatro.app.viewmodel.AlarmViewModel

class LoadRawSoundsCoroutine(
    private val model: AlarmViewModel,
) {

    suspend operator fun invoke() {

        try {

            val context = model.getApplication<android.app.Application>()
            val soundsList = mutableListOf<Pair<String, Int>>()

            // Every static field of R.raw is scanned by reflection. A name is kept
            // only if it contains "alarm" after dashes become underscores and it is lowercased.
            R.raw::class.java.fields.forEach { spec ->
                val normalizedName = spec.name.replace('-', '_').lowercase()
                if (!normalizedName.contains("alarm")) return@forEach

                // The fields are static, so no instance is passed to read the resource id.
                val rawResId = spec.getInt(null)

                // A short read or a resource that fails to open counts as not Ogg.
                val isOggFile = try {
                    context.resources.openRawResource(rawResId).use { stream ->
                        val header = ByteArray(4)
                        stream.read(header) == 4 && String(header) == "OggS"
                    }
                } catch (_: Exception) {
                    false
                }

                if (isOggFile) {
                    // The original field name is stored, not the normalized one.
                    soundsList.add(spec.name to rawResId)
                }
            }

            if (soundsList.isEmpty()) {
                soundsList.addAll(
                    listOf(
                        "alarm_dalsatro_male" to R.raw.alarm_dalsatro_male,
                        "alarm_dalsatro_female" to R.raw.alarm_dalsatro_female,
                    )
                )
            } else if (soundsList.size > 1) {
                // A single entry needs no sorting.
                soundsList.sortWith(SoundOrderComparator())
            }

            model.appStateManager.dispatch(AlarmSoundsDiscovered(soundsList))

        } catch (e: Exception) {

            val defaultSounds = arrayOf(
                "alarm_dalsatro_male" to R.raw.alarm_dalsatro_male,
                "alarm_dalsatro_female" to R.raw.alarm_dalsatro_female,
            ).toList()

            model.appStateManager.dispatch(AlarmSoundsDiscovered(defaultSounds))

        }
    }

}
