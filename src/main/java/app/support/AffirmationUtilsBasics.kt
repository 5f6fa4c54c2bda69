/*
 * Stateless helpers that Java sees as static methods of AffirmationUtilsKt; @JvmMultifileClass
 * lets other files add to that same class, so a name declared here must not match one with the
 * same parameters declared in those files. Each helper works only from its arguments and the
 * platform and keeps nothing between calls.
 */
@file:JvmName("AffirmationUtilsKt")
@file:JvmMultifileClass
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support

import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.room.Room
import androidx.room.RoomDatabase
import app.billing.SubscriptionTier
import app.billing2.SubscriptionDetails
import app.journey3.JourneyPhase
import java.util.Locale

// The parts of the AffirmationUtilsKt class that other files call and that stand on their own
// (preference keys, journey phase, system bars, Room builder, labels, subscription tags); AffirmationUtilsKt.kt holds the rest.

fun newEntryKey(name: String): androidx.datastore.preferences.core.Preferences.Key<Any?> = androidx.datastore.preferences.core.Preferences.Key(name)

/**
 * Has the same body as newEntryKey and newHashKey: each returns a key typed Any? for the given
 * name, so a caller must cast any value read through it.
 */
fun newKeyFor(name: String): androidx.datastore.preferences.core.Preferences.Key<Any?> = androidx.datastore.preferences.core.Preferences.Key(name)

/**
 * Progress is position divided by the last index, with the divisor at least 1; with total 10,
 * position 2 gives 2/9 ≈ 0.22 (RISING), 6 gives 0.67 (PEAK) and 8 gives 0.89 (INTEGRATION), while
 * total 0 or 1 with position 0 gives OPENING.
 */
fun phaseForPosition(position: Int, total: Int): JourneyPhase {
    val progress = position.toFloat() / (total - 1).coerceAtLeast(1)
    return when {
        progress < 0.20f -> JourneyPhase.OPENING
        progress < 0.60f -> JourneyPhase.RISING
        progress < 0.80f -> JourneyPhase.PEAK
        else -> JourneyPhase.INTEGRATION
    }
}

// true lets the window fit system windows; false lays content out behind the system bars.
fun Window.setSystemBarsVisible(visible: Boolean) {
    // From API 30, WindowCompat sets the fitting directly; older versions edit the decor view's
    // flag bits, so any other visibility flags already set are kept.
    if (Build.VERSION.SDK_INT >= 30) {
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(this, visible)
    } else {
        val layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        @Suppress("DEPRECATION")
        val current = decorView.systemUiVisibility
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility = if (visible) {
            // Visible clears the three layout flags and hidden sets them, leaving every other bit
            // of current unchanged.
            current and layoutFlags.inv()
        } else {
            current or layoutFlags
        }
    }
}

fun newHashKey(name: String): androidx.datastore.preferences.core.Preferences.Key<Any?> = androidx.datastore.preferences.core.Preferences.Key(name)

@Composable
fun privacyTitle(): String = stringResource(2131952006)

fun <T : RoomDatabase> buildRoomDatabase(context: Context, klass: Class<T>, name: String): RoomDatabase.Builder<T> {
    // require throws IllegalArgumentException with this message; a blank name is either empty or
    // only whitespace.
    require(!name.isBlank()) {
        "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
    }
    require(name != ":memory:") {
        "Cannot build a database with the special name ':memory:'. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
    }
    return Room.databaseBuilder(context, klass, name)
}

fun countryNameForCode(code: String): String {
    // Upper-casing is used only for matching: "pf" gives "Danu", but an unmatched code such as
    // "xx" comes back exactly as passed.
    return when (code.uppercase(Locale.ROOT)) {
        "US", "UM", "UF", "UY" -> "Your voice"
        "PF" -> "Danu"
        "PM" -> "Ogma"
        "FF" -> "Macha"
        "SF" -> "Ériu"
        else -> code
    }
}

fun mapSubscriptionState(details: SubscriptionDetails?): Pair<String, String> {
    // Null details give FREE through the elvis operator; otherwise the tier is whatever fromValue
    // returns for the tier string.
    val tier = details?.let { SubscriptionTier.fromValue(it.tier) } ?: SubscriptionTier.FREE
    val status = when {
        // The conditions are checked in order: a PREMIUM-or-higher tier that is not trialing gives
        // "paid", a trialing PREMIUM subscription gives "trialing", and a lower tier that is not
        // trialing gives "free".
        tier >= SubscriptionTier.PREMIUM && (details == null || !details.isTrialing) -> "paid"
        details?.isTrialing == true -> "trialing"
        else -> "free"
    }
    return tier.name to status
}
