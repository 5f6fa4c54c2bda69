/*
 * Renders the ad button's label as one string resource in semi-bold. It is called like a
 * composable function through its invoke operator.
 */
package app.phone.ad

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.R

object PhoneAdButtonLabel {
    @Composable
    operator fun invoke(): Unit {
        Text(stringResource(R.string.btn_open_cefr_app), fontWeight = FontWeight.SemiBold)
    }
}
