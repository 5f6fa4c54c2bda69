/*
 * Shows a centred header above search results, made of a magnifier icon, a title built from the
 * current search text and a fixed hint line beneath it.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.AppColors

/**
 * 搜索结果提示项
 *
 * 显示放大镜图标、带 titleState 文本的标题以及一行提示说明.
 */
class SearchResultHeader(private val titleState: State<String>) {
    /**
     * Because Content is a LazyItemScope extension, it can only be called inside a lazy list item.
     */
    @Composable
    fun LazyItemScope.Content() {
        // Reading the state during composition makes the header recompose whenever titleState
        // changes.
        val title = titleState.value
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("🔍", fontSize = 32.sp)
            Spacer(Modifier.height(8.dp))
            // The title is substituted into the search_result_found format string, and the hint
            // below it is fixed text.
            Text(stringResource(R.string.search_result_found, title),
                color = AppColors.i, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            Text(
                stringResource(R.string.search_result_empty_hint),
                color = AppColors.k, fontSize = 13.sp,
                modifier = Modifier.padding(top = 4.dp),
            )
        }
    }
}
