package app.journey.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/** The small caption text style that the trim handles' drag step reads (`SeekHandleDragLambda`). */
val captionStyle: TextStyle = TextStyle(fontSize = 12.sp)
