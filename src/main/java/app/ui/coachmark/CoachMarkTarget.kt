package app.ui.coachmark

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned

/** Where each coach-mark anchor sits on screen, by cue id, as last laid out. */
object CoachMarkTargets {
    val bounds = mutableMapOf<String, Rect>()
}

/** Marks this element as the anchor of the coach mark [key]: its bounds are kept in [CoachMarkTargets]. */
fun Modifier.coachMarkTarget(key: String): Modifier =
    onGloballyPositioned { CoachMarkTargets.bounds[key] = it.boundsInRoot() }
