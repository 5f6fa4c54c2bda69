package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.branding.DalsatroLogo

/** The purchase-celebration card with the brand logo and its done button. */
@Composable
internal fun CelebrationCard(title: String, body: String, onDone: () -> Unit) {
    // Fills the screen and centres on both axes, so short copy sits mid-screen and the padding
    // keeps it off the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        DalsatroLogo(size = 96.dp, animated = true)
        Spacer(Modifier.height(32.dp))
        // Title and body are centre-aligned because either can wrap onto several lines.
        Text(title, style = MaterialTheme.typography.headlineMedium, color = MaterialTheme.colorScheme.onBackground, textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
        Text(body, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
        Spacer(Modifier.height(40.dp))
        // The label comes from DialogComposables.dialogLambda; this card only supplies the click
        // handler and full width.
        Button(
            onClick = onDone,
            modifier = Modifier.fillMaxWidth(),
            // The label lambda is called with the row scope and composer: a ComposableLambda is a
            // Function2 to Kotlin's cast checks, so it can't be cast to a RowScope content type.
            content = { DialogComposables.dialogLambda.invoke(this, currentComposer, 0) },
        )
    }
}
