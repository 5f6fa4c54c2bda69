package app.education

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

// Logs a failed read of the flag and falls back to emitting false.
suspend fun FlowCollector<Boolean>.emitReadFailure(
    flag: CoachFlag,
    cause: Throwable
) {
    Log.e("EduProgressDS", "Error reading " + flag.name, cause)
    emit(false)
}

/**
 * The transform is awaited before emitting, so a transform that throws emits nothing.
 */
suspend fun FlowCollector<Any?>.emitTransformed(transform: suspend (Any?) -> Any?, value: Any?) {
    emit(transform(value))
}

// Unpacks the five combined values and emits the combined result.
suspend fun FlowCollector<Any?>.emitCombined(combine: suspend (Any?, Any?, Any?, Any?, Any?) -> Any?, values: Array<Any?>) {
    // values must hold at least five entries; a shorter array throws before emitting, and extra
    // entries are ignored.
    emit(combine(values[0], values[1], values[2], values[3], values[4]))
}
