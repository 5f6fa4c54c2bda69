/*
 * Supplies button content as a plain function of row scope, composer and change flags, so it can
 * go where the JVM form of a composable lambda is expected; invoking it runs the stored lambda,
 * which draws the bold journey label.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.branding.BrandedText
import app.common.AppUtils

internal object BoldLabelButtonContent : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Held by the object, so every invocation reuses this one lambda instance.
     */
    private val content: @Composable RowScope.() -> Unit = { label() }

    // A composable type can't be a supertype: the content is the composable lambda's JVM form.
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }

    @Composable
    fun label() {
        // The label text is read from AppUtils each time label runs.
        BrandedText(text = AppUtils.beginJourneyLabel, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
