/*
 * Renders a fixed-height tabbed panel whose tab row and horizontal pager share one pager state,
 * with each page's content built by TransitionPagerContent from its page index. The pager holds
 * the visible page: both swipes and tab clicks move it, and an effect keyed on the current page
 * then reports that page upward as a SelectTab action. state.activeTab only seeds the starting
 * page and gates that report.
 */
package app.tester.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.onboarding.TransitionPagerContent
import app.ui.model.TesterAction
import app.ui.model.TesterUiState
import kotlinx.coroutines.launch

@Composable
fun TesterPanel(
    state: TesterUiState,
    onAction: (TesterAction) -> Unit,
    modifier: Modifier
) {
    // List order fixes the page indices, 0 through 3, used by the pager and SelectTab; its size
    // also sets the page count.
    val tabs = listOf("🎚 Volume", "📍 Spatial", "🔧 Engine", "📊 Diagnostics")
    val pagerState = rememberPagerState(initialPage = state.activeTab) { tabs.size }
    val scope = rememberCoroutineScope()

    // Sync pager → state (swipe updates activeTab)
    LaunchedEffect(pagerState.currentPage) {
        // Skips the report when state already matches, e.g. with activeTab 2 the pager starts on
        // page 2 and no action is sent on first composition.
        if (pagerState.currentPage != state.activeTab) {
            onAction(TesterAction.SelectTab(pagerState.currentPage))
        }
    }

    // Fixed 480 dp height over a translucent dark background, with only the top corners rounded.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(480.dp)
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(Color(0xE6121212)),
        verticalArrangement = Arrangement.Top
    ) {
        // The custom indicator ignores tabPositions and draws from pagerState instead.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            containerColor = Color(0xFF1A1A1A),
            contentColor = Color.White,
            indicator = { tabPositions ->
                TesterTabIndicator(pagerState)
            },
            tabs = {
                tabs.forEachIndexed { index, title ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = {
                            scope.launch {
                                // A click only scrolls the pager; the resulting page change
                                // reaches onAction through the effect above.
                                pagerState.animateScrollToPage(index)
                            }
                        },
                        text = {
                            Text(
                                text = title,
                                fontSize = 11.sp,
                                fontWeight = if (pagerState.currentPage == index)
                                    FontWeight.Bold else FontWeight.Normal
                            )
                        }
                    )
                }
            }
        )

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) { page ->
            TransitionPagerContent(
                tab = page,
                state = state,
                onAction = onAction
            )
        }
    }
}
