package app.alarm.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppDimens

object SpacerItemLambda {
    @Composable
    fun LazyItemScope.Content() {
        // Height is a fixed 56 dp plus AppDimens.tabletWidth.
        Spacer(modifier = Modifier.height(56.dp + AppDimens.tabletWidth))
    }
}
