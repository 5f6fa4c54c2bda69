/*
 * Shows the journey status details inside an animated-visibility block, laid out as a column that
 * is aligned to the top with 24 dp of padding above it.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.journey3.JourneyStatus

private class JourneyContentLambda(private val uiState: State<JourneyStatus?>) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(Modifier.padding(top = 24.dp), verticalArrangement = Arrangement.Top) {
            // Reading uiState.value during composition makes a change to the State trigger a
            // recomposition, and a null status is passed on to JourneyStatusDetails unchanged.
            JourneyStatusDetails(uiState.value)
        }
    }
}
