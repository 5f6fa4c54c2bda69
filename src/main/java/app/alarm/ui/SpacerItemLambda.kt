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
        // Height is the add button's 56 dp plus its 88 dp bottom margin (AddAlarmFab), so the last
        // row clears the button.
        Spacer(modifier = Modifier.height(56.dp + AppDimens.cardWidth))
    }
}
