/*
 * Parses stored alarm JSON into AlarmItem lists and computes schedule and display values for them.
 * parseAlarms reads each element through the typed getters and normalizes its sound with
 * normalizeSound. It returns an AlarmListRead whose flag tells a corrupt document apart from an
 * empty one. nextTriggerTime and describeDays both read daysMask as bit 0 for Monday through bit 6
 * for Sunday.
 */
package app.ui2

import app.affirmation.core.CommonUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonParser
import java.util.Calendar

object AlarmHelper {
	fun isPlayable(json: String, alarms: List<*>): Boolean {
	// True only when the list is non-empty, the text is not blank, and the quoted key "sound"
	// appears nowhere in the text, nested values included.
	return alarms.isNotEmpty() && !json.isBlank() && !json.contains("\"sound\"")
}

	fun nextTriggerTime(alarm: AlarmItem, fromMillis: Long): Long {
	val now = Calendar.getInstance()
        now.timeInMillis = fromMillis

        val trigger = Calendar.getInstance()
        trigger.timeInMillis = fromMillis
        trigger.set(Calendar.HOUR_OF_DAY, alarm.hour)
        trigger.set(Calendar.MINUTE, alarm.minute)
        trigger.set(Calendar.SECOND, 0)
        trigger.set(Calendar.MILLISECOND, 0)

        if (alarm.daysMask == 0) {
            // One-shot: today if still ahead of now (+5s buffer), otherwise tomorrow.
            if (trigger.timeInMillis < now.timeInMillis + 5_000L) {
                // Example: from 07:59:57, an 08:00 trigger (08:00:00) is earlier than 08:00:02, so
                // it moves to tomorrow.
                trigger.add(Calendar.DATE, 1)
            }
            return trigger.timeInMillis
        }

        // Repeating: walk up to 8 days ahead, pick the first whose weekday
        // bit is set in daysMask and whose trigger time is still in the future.
        // bit0=Mon..bit6=Sun  ->  Calendar.MONDAY(2)..SUNDAY(1)
        val calendarDayFor = intArrayOf(
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY
        )
        // Eight offsets so the same weekday next week is still reached: with only Monday set, a
        // 07:00 alarm checked on Monday at 09:00 skips offset 0 as past and returns offset 7.
        for (offset in 0..7) {
            val c = trigger.clone() as Calendar
            c.add(Calendar.DATE, offset)
            val idx = calendarDayFor.indexOf(c.get(Calendar.DAY_OF_WEEK))
            if (idx < 0) continue
            if ((alarm.daysMask and (1 shl idx)) != 0) {
                // Only today's slot can be in the past, and unlike the one-shot path there is no 5
                // s buffer here.
                if (offset == 0 && c.timeInMillis <= now.timeInMillis) continue
                return c.timeInMillis
            }
        }
        // Fallback (defensive): tomorrow.
        trigger.add(Calendar.DATE, 1)
        return trigger.timeInMillis
}

	fun describeDays(daysMask: Int): String {
	if (daysMask == 0) return ""
        // Exact match only, so a mask with extra high bits such as 255 takes the per-day path.
        if (daysMask == 0b1111111) return "Everyday"
        val names = arrayOf("", "", "", "", "", "", "")
        // Maps output position to mask bit: position 0 reads bit 6 (Sunday) and positions 1 to 6
        // read bits 0 to 5, which sets the output order.
        val bitIdx = intArrayOf(6, 0, 1, 2, 3, 4, 5)
        val picked = (0 until 7).filter { (daysMask and (1 shl bitIdx[it])) != 0 }
        return picked.joinToString(",") { names[it] }
}

	fun getBooleanOrNull(obj: JsonObject, key: String): Boolean? {
	// Null when the key is missing, holds JSON null, an object or an array, or holds a primitive
	// of another type; the getters below follow the same pattern.
	return (obj.get(key) as? JsonPrimitive)?.takeIf { it.isBoolean }?.asBoolean
}

	fun getIntOrNull(obj: JsonObject, key: String): Int? {
	return (obj.get(key) as? JsonPrimitive)?.takeIf { it.isNumber }?.asInt
}

	fun getStringOrNull(obj: JsonObject, key: String): String? {
	return (obj.get(key) as? JsonPrimitive)?.takeIf { it.isString }?.asString
}

	fun getStringList(obj: JsonObject, key: String): ArrayList<String>? {
	// Null only when the key is missing or is not an array; non-string elements are dropped, so
	// such an array yields an empty list.
	val arr = obj.get(key) as? JsonArray ?: return null
		val list = ArrayList<String>()
		for (el in arr) {
			val s = (el as? JsonPrimitive)?.takeIf { it.isString }?.asString
if (s != null) list.add(s)
		}
		return list
}

	fun normalizeSound(s: String?): String {
	// Guarantees a non-empty key: null, empty and the unsuffixed base key all map to the male
	// variant.
	return if (s.isNullOrEmpty() || s == "alarm_dalsatro") "alarm_dalsatro_male" else s
}

	fun soundLabel(raw: String?): String {
	val sound = normalizeSound(raw)
		return when {
			sound.startsWith("rec:") -> "My voice"
sound.startsWith("instant:") -> "Journey"
sound == "alarm_dalsatro_male" || sound == "alarm_dalsatro_female" ->
				sound.replace('_', ' ')
.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar { ch -> ch.uppercase() } }
else -> {
				var name = sound.replace('_', ' ').replace('-', ' ')
// Example: podcast_reading_time_morning-walk becomes "podcast reading time morning walk", loses
// this prefix, and is title-cased to "Morning Walk".
name = name.replaceFirst(Regex("(?i)^podcast reading time\\s+"), "")
name = name.replaceFirst(Regex("(?i)^(alarm|reminder|sb|reading|podcast|notif)\\s+"), "")
				name.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar { ch -> ch.uppercase() } }
}
}
}

	fun parseAlarms(json: String): AlarmListRead {
	val emptySuccess = AlarmListRead(emptyList<AlarmItem>(), true)
		val emptyFailure = AlarmListRead(emptyList<AlarmItem>(), false)
		// Blank input is a successful read with no alarms, while unparsable text or a non-array
		// root sets the failure flag.
		if (json.isBlank()) return emptySuccess
		val root = try {
			JsonParser.parseString(json)
} catch (_: Exception) {
			return emptyFailure
}
		if (root !is JsonArray) return emptyFailure

		val list = ArrayList<AlarmItem>()
		for (el in root) {
			val obj = el as? JsonObject ?: continue
val rawSound = getStringOrNull(obj, "sound") ?: getStringOrNull(obj, "")?.let {
				val n = normalizeSound(it)
				// A fallback sound is kept only when its normalized form starts with rec:,
				// instant: or alarm_, or is wakeup, terminate or random; otherwise the default key
				// is used.
				if (n.startsWith("rec:") || n.startsWith("instant:") || n.startsWith("alarm_") || n == "wakeup" || n == "terminate" || n == "random") it else null
} ?: "alarm_dalsatro_male"
val hour = CommonUtils.coerceInt(getIntOrNull(obj, "hour") ?: getIntOrNull(obj, "") ?: 0, 0, 23)
val minute = CommonUtils.coerceInt(getIntOrNull(obj, "minute") ?: getIntOrNull(obj, "") ?: 0, 0, 59)
val sound = normalizeSound(rawSound)
val enabled = getBooleanOrNull(obj, "enabled") ?: getBooleanOrNull(obj, "") ?: false
// An element without an integer id is skipped entirely, even though its other fields were already
// read.
val id = getIntOrNull(obj, "id") ?: getIntOrNull(obj, "") ?: continue
val daysMask = getIntOrNull(obj, "daysMask") ?: getIntOrNull(obj, "") ?: 0
val surpriseOrder = getStringList(obj, "surpriseOrder") ?: getStringList(obj, "") ?: emptyList()
val surpriseIndex = getIntOrNull(obj, "surpriseIndex") ?: getIntOrNull(obj, "") ?: 0
val vibrate = getBooleanOrNull(obj, "vibrate") ?: getBooleanOrNull(obj, "") ?: false
val label = getStringOrNull(obj, "label") ?: getStringOrNull(obj, "") ?: ""
val snoozeDurationMinutes = getIntOrNull(obj, "snoozeDurationMinutes") ?: getIntOrNull(obj, "") ?: 10

list.add(
				AlarmItem(
					hour = hour,
					minute = minute,
					sound = sound,
					enabled = enabled,
					id = id,
					daysMask = daysMask,
					surpriseOrder = surpriseOrder,
					surpriseIndex = surpriseIndex,
					vibrate = vibrate,
					label = label,
					snoozeDurationMinutes = snoozeDurationMinutes
)
)
}
		return AlarmListRead(list, true)
}
}
