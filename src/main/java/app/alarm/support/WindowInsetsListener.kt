/*
 * Inset listener that sets the view's top padding to a fixed base plus the system-bar top inset,
 * then passes the top and bottom insets to a callback.
 */
package app.alarm.support

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * 뷰의 상단 여백을 시스템 바 인셋만큼 늘리고 상단/하단 인셋 값을 콜백으로 전달합니다.
 */
class WindowInsetsListener :
    OnApplyWindowInsetsListener {

    /**
     * The base top padding.
     */
    val state: Int
    /**
     * The insets callback.
     */
    val target: Any

    constructor(state: Int, onSystemBars: (Int, Int) -> Unit) {
        this.state = state
        // The callback is stored as Any and cast back to its function type on every inset pass.
        this.target = onSystemBars
    }

    @Suppress("UNCHECKED_CAST")
    override fun onApplyWindowInsets(
        v: android.view.View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBarInsets =
            insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )

        val top = systemBarInsets.top

        // Starting from the stored base keeps repeated passes from stacking: a base of 16 with a
        // top inset of 24 gives 40 every time.
        v.setPadding(
            v.paddingLeft,
            state + top,
            v.paddingRight,
            v.paddingBottom
        )

        (target
                as (Int, Int) -> Unit)
            .invoke(
                top,
                systemBarInsets.bottom
            )

        // Returns the same insets object unchanged.
        return insets
    }
}
