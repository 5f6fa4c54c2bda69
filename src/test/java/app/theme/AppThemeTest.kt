package app.theme

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The theme every screen wraps itself in: AppTheme over DalsatroTheme, as the screens' Java and Kotlin callers reach it. */
@RunWith(RobolectricTestRunner::class)
class AppThemeTest {
    @Test
    fun appThemeProvidesThePaletteItsColourSchemeFollowsAndScalesText() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var palette: BrandPalette? = null
        var background = Color.Unspecified
        var outerFontScale = 0f
        var innerFontScale = 0f
        activity.setContent {
            outerFontScale = LocalDensity.current.fontScale
            AppTheme(darkTheme = false) {
                palette = LocalBrandPalette.current
                background = MaterialTheme.colorScheme.background
                innerFontScale = LocalDensity.current.fontScale
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(palette)
        val provided = palette!!
        // The Material scheme is the light one exactly when the palette of the hour is the day palette.
        val expected = if (provided.isDayMode) AppColors.DayBackground else AppColors.NightBackground
        assertEquals(expected, background)
        assertEquals(outerFontScale * 1.18f, innerFontScale, 0.0001f)
    }
}
