package app.preferences.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalsatro.app.R
import app.theme.AppColors

/** Header line of the my-content list: mic emoji followed by the prompt text. */
@Composable
fun LazyItemScope.MyContentHeaderContent() {
    // The LazyItemScope receiver means this can only be emitted as an item of a lazy list.
    Text(
        text = buildString {
            // The emoji and its trailing space are added in code, so the string resource holds
            // only the prompt text.
            append("🎙️ ")
            append(stringResource(id = R.string.myContentPreferencePrompt))
        },
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        color = AppColors.captionText,
        style = MaterialTheme.typography.bodySmall
    )
}

/** The header as a lazy-list item value, for the Java lambda holder (ComposableLambdas2.headerContent). */
@JvmField
val myContentHeaderItem: @Composable LazyItemScope.() -> Unit = { MyContentHeaderContent() }
