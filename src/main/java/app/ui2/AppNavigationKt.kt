/*
 * Draws the app's five-entry bottom navigation bar and turns route strings into screen changes.
 * AppBottomNavigation only reports taps: it builds the translated entries, highlights the one
 * whose route equals currentDestination, and passes the tapped route to onNavigate.
 * Activity.navigateToRoute is the step that moves between screens. A NavigationActivity hands the
 * route to AppHelpers, and any other activity builds an Intent from the Hilt-provided routing
 * configuration and starts it without a transition animation.
 */
@file:JvmName("AppNavigationKt")

package app.ui2

import android.app.Activity
import android.app.Application
import android.util.Log

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Alarm
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalsatro.app.RoutingConfigEntryPoint

import dagger.hilt.android.EntryPointAccessors

import app.i18n.CatalogLoader
import app.alarm.support.NavigationActivity
import routing.RouteIntents
import app.theme.AppColors

@Composable
fun AppBottomNavigation(
    currentDestination: String,
    onNavigate: (String) -> Unit
) {
    // The labels are translated through CatalogLoader on each recomposition. The route strings are
    // what onNavigate receives and what currentDestination is compared against, so they must match
    // the caller's destination names.
    val navItems = listOf(
        NavItem("main", CatalogLoader.translate("Home"), ImageVectorHolder(Icons.Filled.Home)),
        NavItem("my_content", CatalogLoader.translate("Affirmations"), ImageVectorHolder(Icons.Filled.Mic)),
        NavItem("progress", CatalogLoader.translate("Progress"), ImageVectorHolder(Icons.Filled.BarChart)),
        NavItem("alarms", CatalogLoader.translate("Alarm"), ImageVectorHolder(Icons.Filled.Alarm)),
        NavItem("settings", CatalogLoader.translate("Settings"), ImageVectorHolder(Icons.Filled.Settings))
    )
    
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.getBackground())
            .navigationBarsPadding()
            .padding(top = 6.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The remember calls inside this loop are tied to each entry's position, and the list
        // always has the same five entries in the same order, so each entry keeps its own
        // remembered values across recompositions.
        navItems.forEach { item ->
            val isSelected = currentDestination == item.route
            val contentColor = if (isSelected) AppColors.getSelectedTint() else AppColors.getUnselectedTint()
            // The entry is remembered so its clickable keeps the same interaction source across
            // recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            // Keyed on onNavigate and item, so the lambda is rebuilt only when either one changes.
            // Tapping the Progress entry calls onNavigate("progress").
            val onClick = remember(onNavigate, item) {
                { onNavigate(item.route) }
            }
            
            // weight(1f) gives each of the five columns an equal share of the row. indication =
            // null turns off the visual press feedback.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = item.icon.imageVector,
                    contentDescription = item.label,
                    modifier = Modifier.size(22.dp),
                    tint = contentColor
                )
                // A single line with ellipsis stops a long translation from wrapping under the
                // 22dp icon.
                Text(
                    text = item.label,
                    color = contentColor,
                    fontSize = 10.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Navigates to [route]: a routing activity handles it itself, any other activity
 * starts the Intent built from the routing configuration.
 */
fun Activity.navigateToRoute(route: String) {
    // A routing activity handles the route itself, so no Intent is built here.
    if (this is NavigationActivity) {
        app.util4.AppHelpers.navigateToRoute(this, route)
        return
    }
    // The safe cast makes config null when applicationContext is not an Application, and that path
    // ends in the error log below.
    val application = applicationContext as? Application
    val config = application?.let {
        EntryPointAccessors.fromApplication(it, RoutingConfigEntryPoint::class.java).routingConfiguration()
    }
    // intent is null when no configuration was obtained or when createIntent gives no Intent for
    // this route.
    val intent = config?.let { RouteIntents.createIntent(it, this, route) }
    if (intent != null) {
        startActivity(intent)
        // Passing zero for both animations removes the transition, so switching tabs shows no
        // animation. The call is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    } else {
        // No exception is thrown. The screen simply stays where it is, apart from this log entry.
        Log.e("AppBottomNav", "Failed to create intent for route: $route")
    }
}
