package app.ui.branding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * The wizard's top bar: [navigationIcon] at the start, the wordmark in the middle and [actions] at
 * the end; [transparent] lets the screen's background show through.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WizardScaffold(
    navigationIcon: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit,
    transparent: Boolean,
) {
    CenterAlignedTopAppBar(
        title = TopBarLogo(28.dp, true),
        navigationIcon = navigationIcon,
        actions = actions,
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = if (transparent) Color.Transparent else AppColors.background,
        ),
    )
}
