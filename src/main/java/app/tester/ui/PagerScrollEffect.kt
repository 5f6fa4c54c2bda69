/*
 * Animates the pager to page whenever either key changes; a new page cancels any scroll still
 * running.
 */
package app.tester.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun PagerScrollEffect(pagerState: PagerState, page: Int) {
    LaunchedEffect(pagerState, page) {
        pagerState.animateScrollToPage(page)
    }
}
