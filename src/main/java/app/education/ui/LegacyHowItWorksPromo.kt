/*
 * Shows a card promoting the how-it-works hub only when the education progress store allows it.
 * The card starts hidden. A one-time effect then asks shouldPromoteLegacyHowItWorks, passing the
 * current lesson version and content epoch. The same visibility state, the coroutine scope and the
 * progress object go to LegacyPromoContent, so the content can hide the card itself.
 */
package app.education.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.theme.AppColors
import app.theme.AppShapes
import com.dalsatro.app.features.education.ui.EducationProgressEntryPoint
import dagger.hilt.android.EntryPointAccessors

@Composable
fun LegacyHowItWorksPromo(onOpenHowItWorks: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Fetches the progress object through a Hilt entry point on the application context and caches
    // it for as long as the context is unchanged.
    val eduProgress = remember(context) {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            EducationProgressEntryPoint::class.java,
        ).educationProgress()
    }
    val promoVisibleState = remember { mutableStateOf(false) }
    var visible by promoVisibleState
    // The effect runs once each time this enters composition, and nothing is drawn until it sets
    // the result.
    LaunchedEffect(Unit) {
        visible = eduProgress.shouldPromoteLegacyHowItWorks(
            currentLessonVersion = EducationEdgePolicy.LESSON_VERSION,
            currentContentEpoch = EducationEdgePolicy.CONTENT_EPOCH,
        )
    }
    // Returns early, so a hidden promo takes up no space at all.
    if (!visible) return
    Surface(
        modifier = modifier
            .fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surfaceCard,
    ) {
        LegacyPromoContent(scope, eduProgress, onOpenHowItWorks, promoVisibleState)
    }
}
