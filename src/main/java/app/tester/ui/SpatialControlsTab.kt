/*
 * Builds the scrollable spatial-audio settings tab and a drag pad for picking a locked azimuth and
 * elevation. SpatialControlsTab takes every setting it shows from the TesterUiState it receives;
 * its only local state is the open or closed flag of each of its three dropdowns. Controls pass
 * user input toward onAction through small remembered handler objects, so a change shows only once
 * the caller supplies an updated state. PositionTouchPad turns a drag point into azimuth and
 * elevation and passes a copied SpatialPosition to its callback.
 */
package app.tester.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audio.spatial.CurveType
import app.audio.spatial.MotionPattern
import app.journey3.SpatialPosition
import app.ui.model.HrtfMode
import app.ui.model.TesterUiState
import app.ui.soundscape.MoodStateSetter
import app.recording.ui.ClickHandler2
import app.progress.ui.ActionInvoker

/**
 * Touch pad for moving the locked position; its axes are labelled
 * in azimuth and elevation.
 */
@Composable
fun PositionTouchPad(
    position: SpatialPosition,
    onPositionChange: (SpatialPosition) -> Unit,
    modifier: Modifier
) {
    // pointerInput is keyed on Unit, so the drag coroutine is not restarted when the composable
    // recomposes. Reading position and callback through these updated-state holders lets that
    // long-lived coroutine see the latest values rather than the ones captured on first
    // composition.
    val currentPosition = rememberUpdatedState(position)
    val currentOnPositionChange = rememberUpdatedState(onPositionChange)
    Box(
        modifier
            .fillMaxWidth()
            .aspectRatio(1.5f)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White.copy(alpha = 0.08f))
            .pointerInput(Unit) {
                detectDragGestures { change, _ ->
                    change.consume()
                    // Each drag point is divided by the pad's pixel size and clamped to 0..1, so a
                    // finger dragged past an edge pins the value at that edge instead of
                    // overshooting.
                    val x = (change.position.x / size.width).coerceIn(0f, 1f)
                    val y = (change.position.y / size.height).coerceIn(0f, 1f)
                    // Maps x from 0..1 to azimuth -90..+90 and y from 0..1 (top to bottom) to
                    // elevation +45..-15. For example, a point at 25% width and 50% height gives
                    // 0.25*180-90 = -45 azimuth and 45-0.5*60 = 15 elevation. copy keeps the
                    // distance and any other fields of the current position.
                    currentOnPositionChange.value(
                        currentPosition.value.copy(
                            azimuth = x * 180f - 90f,
                            elevation = 45f - y * 60f
                        )
                    )
                }
            }
    ) {
        // The corner and edge labels match the ends of the mapping above: +45 at the top, -15 at
        // the bottom, and -90 and +90 on the left and right. The weighted spacer pushes the
        // azimuth row and the bottom label to the bottom of the pad.
        Column(Modifier.fillMaxWidth().padding(4.dp)) {
            Text("+45\u00b0 El", color = Color.White.copy(alpha = 0.3f), fontSize = 9.sp)
            Spacer(Modifier.weight(1f))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text("-90\u00b0 Az", color = Color.White.copy(alpha = 0.3f), fontSize = 9.sp)
                Text("+90\u00b0 Az", color = Color.White.copy(alpha = 0.3f), fontSize = 9.sp)
            }
            Text("-15\u00b0 El", color = Color.White.copy(alpha = 0.3f), fontSize = 9.sp)
        }
    }
}

/**
 * Spatial Controls tab — HRTF mode, PRTF, circuit selection,
 * position lock, spatial parameters.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpatialControlsTab(
    state: TesterUiState,
    onAction: (TesterAction) -> Unit,
    modifier: Modifier
) {
    // The scroll state starts at offset 0 and is remembered, so the scroll position survives
    // recomposition.
    Column(
        modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState(0))
            .padding(horizontal = 16.dp),
        Arrangement.spacedBy(4.dp)
    ) {
        Spacer(Modifier.height(8.dp))
        sectionHeader("\ud83d\udccd Spatial Radar")
        // isPlaying and animationFrame are fixed here, so state.voicePositions is the only radar
        // input that changes with state.
        SpatialRadar(
            voices = state.voicePositions,
            isPlaying = true,
            animationFrame = 0f,
            modifier = Modifier.fillMaxWidth()
        )
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        sectionHeader("\ud83c\udfa7 HRTF Mode")
        // Emits one radio row per HrtfMode entry, in declaration order. The button is selected
        // only when the mode equals state.hrtfMode.
        HrtfMode.entries.forEach { mode ->
            Row(
                Modifier.fillMaxWidth().padding(vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                RadioButton(
                    selected = (state.hrtfMode == mode),
                    onClick = remember(onAction, mode) { ActionInvoker(29, onAction, mode) }
                    ,
                    colors = RadioButtonDefaults.colors(Color(4291576832L))
                )
                // The when is used as an expression with an enum subject, so it must cover all
                // four entries; adding a mode without a label here stops compilation.
                Text(
                    when (mode) {
                        HrtfMode.AUTO -> "Auto (position-based)"
                        HrtfMode.FORMULA -> "Formula Only"
                        HrtfMode.VIKING -> "Viking Measured"
                        HrtfMode.A_B_TEST -> "A/B Test"
                    },
                    Modifier.padding(start = 4.dp),
                    color = Color.White,
                    fontSize = 14.sp
                )
            }
        }
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        sectionHeader("\ud83d\udd0c Circuit Override")
        // Gives nine names: "Auto" followed by "C1" through "C8".
        val circuitNames = listOf("Auto") + (1..8).map { "C$it" }
        // Each dropdown keeps its own expanded flag, so opening one menu leaves the others closed.
        val circuitExpanded = remember { mutableStateOf(false) }
        ExposedDropdownMenuBox(
            expanded = circuitExpanded.value,
            onExpandedChange = remember { MoodStateSetter(circuitExpanded, 9) },
            modifier = Modifier
        ) {
            IntDropdownBox(state, circuitExpanded, circuitNames, onAction)
        }
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        sectionHeader("\ud83c\udf00 Motion Pattern")
        // The list is "Auto" followed by the MotionPattern names in declaration order, so it has
        // one more item than the enum has entries.
        val patternNames = listOf("Auto") + MotionPattern.entries.map { it.name }
        val patternExpanded = remember { mutableStateOf(false) }
        ExposedDropdownMenuBox(
            expanded = patternExpanded.value,
            onExpandedChange = remember { MoodStateSetter(patternExpanded, 10) },
            modifier = Modifier
        ) {
            EnumDropdownBox(state, patternExpanded, patternNames, onAction)
        }
        Spacer(Modifier.height(4.dp))
        // The curve list follows the same pattern as the motion list: "Auto" first, then every
        // CurveType name in declaration order.
        val curveNames = listOf("Auto") + CurveType.entries.map { it.name }
        val curveExpanded = remember { mutableStateOf(false) }
        ExposedDropdownMenuBox(
            expanded = curveExpanded.value,
            onExpandedChange = remember { MoodStateSetter(curveExpanded, 11) },
            modifier = Modifier
        ) {
            SpatialControlsDropdown(state, curveExpanded, curveNames, onAction)
        }
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        sectionHeader("\ud83d\udccc Position Lock")
        // The lock state is derived only from lockedPosition being non-null; the switch below
        // keeps no checked state of its own.
        val isLocked = state.lockedPosition != null
        Row(
            Modifier.fillMaxWidth(),
            Arrangement.SpaceBetween,
            Alignment.CenterVertically
        ) {
            Text("Lock Position", color = Color.White, fontSize = 14.sp)
            Switch(
                checked = isLocked,
                onCheckedChange = remember(onAction) { ClickHandler2(onAction, 27) }
                
            )
        }
        if (isLocked) {
            // Reading lockedPosition a second time gives a nullable value again, so the elvis
            // operator supplies a non-null position for the readout and the pad.
            val pos = state.lockedPosition ?: SpatialPosition()
            // Rounds for display only: azimuth and elevation to one decimal place and distance to
            // two. For example, a distance of 1.234 shows as 1.23. format uses the default locale,
            // so the decimal separator can be a comma.
            val azimuth = "%.1f".format(pos.azimuth)
            val elevation = "%.1f".format(pos.elevation)
            val distance = "%.2f".format(pos.distance)
            Text(
                "Az: ${azimuth}\u00b0 El: ${elevation}\u00b0 D: ${distance}",
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 12.sp
            )
            // The pad exists only while a position is locked. Each drag emits a whole new position
            // through the callback, and the readout above changes once the caller feeds back the
            // updated lockedPosition.
            PositionTouchPad(
                position = pos,
                onPositionChange = remember(onAction) { ClickHandler2(onAction, 28) }
                ,
                modifier = Modifier.fillMaxWidth().padding(0.dp, 4.dp)
            )
        }
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        sectionHeader("\ud83d\udd27 Spatial Features")
        Row(
            Modifier.fillMaxWidth(),
            Arrangement.SpaceBetween,
            Alignment.CenterVertically
        ) {
            Text("PRTF Processing", color = Color.White, fontSize = 14.sp)
            // The switch mirrors state.prtfEnabled and changes only after the caller updates that
            // field.
            Switch(
                checked = state.prtfEnabled,
                onCheckedChange = remember(onAction) { ClickHandler2(onAction, 29) }
                
            )
        }
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        sectionHeader("\ud83d\udccf Spatial Parameters")
        // Immersion spans 0 to 1. The handler is remembered per onAction, as with the other
        // controls.
        labeledSlider(
            "Immersion",
            state.immersion,
            0f,
            1f,
            remember(onAction) { ActionDispatcher2(onAction, 0) }
        )
        // Distance Scale spans 0.5 to 3, so this slider cannot set a value below 0.5.
        labeledSlider(
            "Distance Scale",
            state.distanceScale,
            0.5f,
            3f,
            remember(onAction) { ActionDispatcher2(onAction, 1) }
        )
        Spacer(Modifier.height(16.dp))
    }
}
