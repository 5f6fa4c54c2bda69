package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.i18n.CatalogLoader

/** The redeem dialog's button labels: done after an accepted code, retry after an error, submit otherwise. */
object SubscriptionScreenComposables {
    val primaryButtonContent: @Composable RowScope.() -> Unit = { Text(CatalogLoader.t("Done")) }
    val secondaryButtonContent: @Composable RowScope.() -> Unit = { Text(CatalogLoader.t("Try again")) }
    val submitButtonContent: @Composable RowScope.() -> Unit = { Text(CatalogLoader.t("Redeem")) }
}
