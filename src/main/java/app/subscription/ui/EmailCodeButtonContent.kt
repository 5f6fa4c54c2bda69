/*
 * Supplies the row content for the email-code button. While recovery is in progress, it shows an
 * 18dp spinner and an 8dp gap before the translated label. Because uiState.value is read inside
 * the composable lambda, changes to that State recompose the row. The class has the plain
 * Function3 JVM shape, and invoke forwards the row scope, composer and int unchanged to the stored
 * lambda.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

class EmailCodeButtonContent(
    val uiState: State<RestorePurchaseUiState>
) : Function3<RowScope, Composer, Int, Unit> {

    private val content: @Composable RowScope.() -> Unit = {
        if (uiState.value.isRecovering) {
            // onPrimary keeps the spinner visible against a button filled with the primary color.
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = MaterialTheme.colorScheme.onPrimary
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(text = CatalogLoader.translate("Email me a code"))
    }

    // A composable type can't be a supertype: the content is the composable lambda's JVM form.
    override fun invoke(modifier: RowScope, state3: Composer, objectName: Int) {
        (content as ComposableLambda).invoke(modifier, state3, objectName)
    }
}
