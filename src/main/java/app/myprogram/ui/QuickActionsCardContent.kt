/*
 * Draws a Compose card body with a quiet-hours switch and a snooze section, built from the values
 * passed to the constructor. The class holds no state of its own: each control sends the user's
 * choice to the view model through setQuietHours, startSnooze or cancelSnooze. The screen changes
 * only when a new instance with fresh values is built and invoked again. invoke must run inside a
 * composable context.
 */
package app.myprogram.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.focus.settings.QuietHours
import app.focus.settings.SnoozePeriod
import app.i18n.CatalogLoader
import com.dalsatro.app.myprogram.MyProgramViewModel

/**
 * Card content for the quick actions card.
 */
internal class QuickActionsCardContent(
    private val snoozeAction: SnoozePeriod?,
    private val viewModel: MyProgramViewModel,
    private val quietHours: QuietHours
) {
    /**
     * Being an operator, an instance can be called like a function from a composable; it rereads
     * the three constructor values each time it runs.
     */
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: ColumnScope): kotlin.Unit {
            Column(
                modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(
                    text = CatalogLoader.translate("Quick Actions"),
                    style = MaterialTheme.typography.titleMedium
                )

                // Quiet hours toggle
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives this text column all width the switch does not need, so the
                    // switch stays at the row's right edge.
                    Column(
                        modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top
                    ) {
                        Text(
                            text = CatalogLoader.translate("Quiet Hours"),
                            style = MaterialTheme.typography.bodyLarge
                        )
                        // Hours are printed without zero padding, so start 22 and end 7 show as
                        // "22:00 - 7:00".
                        Text(
                            text = if (quietHours.enabled) "${quietHours.startHour}:00 - ${quietHours.endHour}:00"
                            else "Disabled",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    // The switch shows only the passed-in enabled flag and does not flip by
                    // itself. A toggle sends a new QuietHours that keeps both hours and replaces
                    // only the flag, given in the order start, end, enabled.
                    Switch(
                        checked = quietHours.enabled,
                        onCheckedChange = { enabled ->
                            viewModel.setQuietHours(
                                QuietHours(
                                    quietHours.startHour, quietHours.endHour, enabled
                                )
                            )
                        }
                    )
                }

                HorizontalDivider()

                // Snooze buttons
                Text(
                    text = CatalogLoader.translate("Snooze Notifications"),
                    style = MaterialTheme.typography.bodyMedium
                )

                // A non-null snooze replaces the three start buttons with a single cancel button,
                // so a new snooze cannot be started while one is active.
                if (snoozeAction != null) {
                    // Show active snooze with cancel option
                    FilledTonalButton(
                        onClick = { viewModel.cancelSnooze() },
                        modifier = Modifier.fillMaxWidth(),
                        colors = androidx.compose.material3.ButtonDefaults.filledTonalButtonColors(
                            containerColor = MaterialTheme.colorScheme.tertiaryContainer
                        )
                    ) {
                        // A null reason falls back to the word "Snooze" in the label.
                        Text(
                            text = "⏸️ ${snoozeAction.reason ?: "Snooze"} active — Tap to cancel",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                } else {
                    // Each button has weight 1f, so the three share the row width equally after
                    // the two 8 dp gaps.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // 60 × 60,000 ms gives 3,600,000 ms, one hour.
                        FilledTonalButton(
                            onClick = { viewModel.startSnooze(60 * 60_000L, "1h") },
                            modifier = Modifier.weight(1f)
                        ) {
                            Text(
                                text = "1h", style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // 4 × 60 × 60,000 ms gives 14,400,000 ms, four hours.
                        FilledTonalButton(
                            onClick = { viewModel.startSnooze(4 * 60 * 60_000L, "4h") },
                            modifier = Modifier.weight(1f)
                        ) {
                            Text(
                                text = "4h", style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // The length is measured from the current local time to the next local
                        // midnight, so a tap at 22:30 snoozes for 1.5 h, which is 5,400,000 ms.
                        FilledTonalButton(
                            onClick = { viewModel.startSnooze(java.time.Duration.between(java.time.LocalDateTime.now(), java.time.LocalDate.now().plusDays(1).atStartOfDay()).toMillis(), "Tomorrow") },
                            modifier = Modifier.weight(1f)
                        ) {
                            Text(
                                text = "Tomorrow", style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
    }

}
