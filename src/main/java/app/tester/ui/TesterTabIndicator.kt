/*
 * Draws the tab row's underline beneath the tab that matches the pager's current page, in the same
 * colour a selected tab label uses.
 */
package app.tester.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun TesterTabIndicator(pagerState: PagerState, tabPositions: List<TabPosition>) {
    val currentPage = pagerState.currentPage
    // The indicator is skipped when the page has no matching tab position, which avoids an
    // out-of-range lookup.
    if (currentPage < tabPositions.size) {
        with(TabRowDefaults) {
            SecondaryIndicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[currentPage]),
                color = Color(0xFFCC4400)
            )
        }
    }
}
