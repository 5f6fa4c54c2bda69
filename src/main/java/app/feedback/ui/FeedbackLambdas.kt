/*
 * Every label here is a RowScope extension, so it can only be emitted inside a Row-scoped slot
 * such as a button's content. Most labels use the primary color, "Not now" uses the muted
 * onSurfaceVariant color, and the two 13sp labels set no color of their own.
 */
package app.feedback.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppShapes

/**
 * Shared button labels and the data details surface used by the FAQ and help/feedback screens.
 */
@Composable fun RowScope.feedbackOkLabel() = Text("OK", color = AppColors.primary)
@Composable fun RowScope.feedbackLeaveReviewLabel() = Text("Leave a review", color = AppColors.primary)
@Composable fun RowScope.feedbackDoNotAskLabel() = Text("OK", color = AppColors.primary)
@Composable fun RowScope.feedbackNotNowLabel() = Text("Not now", color = AppColors.onSurfaceVariant)
@Composable fun RowScope.feedbackEmailSupportLabel() = Text("Email Support", fontSize = 13.sp)
@Composable fun RowScope.feedbackReportBugLabel() = Text("Report a Bug", fontSize = 13.sp)
/**
 * Places HelpDetailsLambda on a large-shaped surface. The AnimatedVisibilityScope receiver
 * restricts it to AnimatedVisibility content.
 */
@Composable fun AnimatedVisibilityScope.feedbackCardContentSurface() = Surface(shape = AppShapes.large, color = AppColors.surface, content = { HelpDetailsLambda() })
