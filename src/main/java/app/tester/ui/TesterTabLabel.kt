/*
 * Shows a tab title that turns bold and takes the indicator's colour when its index equals the
 * pager's current page, and is dim white otherwise.
 */
package app.tester.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun TesterTabLabel(pagerState: PagerState, index: Int, title: String) {
    val isSelected = pagerState.currentPage == index
    Text(
        text = title,
        color = if (isSelected) Color(0xFFCC4400) else Color.White.copy(alpha = 0.6f),
        fontSize = 11.sp,
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
    )
}
