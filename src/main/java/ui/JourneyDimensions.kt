/*
 * Defines one fixed Compose width constant for journey content layouts.
 */
package ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Being in dp, Compose converts it to pixels by screen density.
 */
val JourneyContentWidth: Dp = 168.dp
