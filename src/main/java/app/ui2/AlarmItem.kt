package app.ui2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents an alarm entry displayed in the alarms list.
 */
data class AlarmItem(
    @SerializedName("hour") var hour: Int,
    @SerializedName("minute") var minute: Int,
    @SerializedName("sound") var sound: String,
    @SerializedName("enabled") var enabled: Boolean,
    @SerializedName("id") val id: Int,
    @SerializedName("daysMask") var daysMask: Int,
    @SerializedName("surpriseOrder") var surpriseOrder: List<String>,
    @SerializedName("surpriseIndex") var surpriseIndex: Int,
    @SerializedName("vibrate") var vibrate: Boolean,
    @SerializedName("label") var label: String,
    @SerializedName("snoozeDurationMinutes") var snoozeDurationMinutes: Int
) : Serializable
