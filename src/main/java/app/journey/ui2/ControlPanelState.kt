/*
 * Holds the control panel's values as Compose snapshot state, so any composable that reads a
 * property recomposes after that property is written, and frame callbacks see the latest value.
 * The class has no methods, so callers read and assign the properties directly.
 */
package app.journey.ui2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.journey3.CrrfRole
import app.journey3.JourneyPhase
import app.pipeline.GamificationSnapshot
import app.pipeline.VoiceSpatialSnapshot

/**
 * Float, Int and most Long properties use primitive-specialised holders that avoid boxing, and the
 * rest use mutableStateOf.
 */
internal class ControlPanelState {
    var progress by mutableFloatStateOf(0.5f)
    var offset by mutableFloatStateOf(0f)
    var scale by mutableFloatStateOf(0f)
    var alpha by mutableFloatStateOf(0f)
    var callType by mutableStateOf(CrrfRole.CALL)
    var phase by mutableStateOf(JourneyPhase.OPENING)
    var visible by mutableStateOf(true)
    var startNanos by mutableLongStateOf(0L)
    var lastNanos by mutableLongStateOf(0L)
    var query by mutableStateOf("")
    var speed by mutableFloatStateOf(0f)
    var label by mutableStateOf("")
    var flag by mutableStateOf(false)
    var width by mutableIntStateOf(0)
    var height by mutableIntStateOf(0)
    var elapsed by mutableLongStateOf(0L)
    var status by mutableStateOf(VoiceSpatialSnapshot.DEFAULT)
    var count by mutableIntStateOf(0)
    var index by mutableIntStateOf(0)
    var mode by mutableStateOf(GamificationSnapshot.DEFAULT)
    var dismissed by mutableStateOf(false)
    var text by mutableStateOf("")
    var duration by mutableStateOf(0L)
    var retries by mutableIntStateOf(0)
    var weight by mutableFloatStateOf(0f)
    var level by mutableIntStateOf(0)
    /**
     * Defaults to -1, unlike the zero-initialised Long timestamps above.
     */
    var deadline by mutableLongStateOf(-1L)
}
