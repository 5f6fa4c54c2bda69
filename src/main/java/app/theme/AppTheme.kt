package app.theme

import androidx.compose.runtime.Composable

/** The app theme under the name its screens call it by: DalsatroTheme. */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    DalsatroTheme(darkTheme, content)
}

/** The same theme for Java callers, under each name they use. */
object AppTheme {
    @JvmStatic
    @Composable
    fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
        DalsatroTheme(darkTheme, content)
    }

    @JvmStatic
    @Composable
    fun Themed(darkTheme: Boolean, content: @Composable () -> Unit) {
        DalsatroTheme(darkTheme, content)
    }

    @JvmStatic
    @Composable
    fun wrap(darkTheme: Boolean, content: @Composable () -> Unit) {
        DalsatroTheme(darkTheme, content)
    }
}
