/*
 * Base activity that gives subclasses a shared options menu, toolbar navigation, a Compose tab
 * strip and top padding for the system bars. Each subclass supplies a config holding a toolbar id
 * and the current route. setupNavigation reads that config, wires the toolbar's navigation click
 * and fills the tab view with the current route. If the tab view has no height yet, it sets the
 * content again after layout, and then it installs the inset listener. The item ids created in
 * onCreateOptionsMenu must match the ids that onOptionsItemSelected maps to route strings.
 */
package app.alarm.support

import app.R
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.MaterialToolbar

/**
 * 공통 옵션 메뉴와 내비게이션을 제공하는 기본 Activity입니다.
 */
abstract class NavigationActivity : androidx.appcompat.app.AppCompatActivity() {

    /**
     * The default is MultiFunction(0), which returns Unit for any arguments, so inset values are
     * ignored. The cast from (Any?, Any?) -> Any? is unchecked and succeeds because function types
     * are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    fun applyWindowInsetPadding(
        onSystemBars: (Int, Int) -> Unit =
            app.alarm.support.MultiFunction(0) as (Int, Int) -> Unit
    ) {
        val contentView =
            findViewById<android.view.View>(
                android.R.id.content
            ) ?: return

        // Read once here and handed to the listener, so each inset pass sets the top padding to
        // this base plus the inset rather than adding to earlier padding.
        val defaultPaddingTop =
            contentView.paddingTop

        val insetsListener =
            app.alarm.support.WindowInsetsListener(
                defaultPaddingTop,
                onSystemBars
            )

        ViewCompat.setOnApplyWindowInsetsListener(
            contentView,
            insetsListener
        )
    }

    /**
     * 하위 Activity에서 각자의 메뉴 설정(Toolbar ID, 현재 Route)을 제공하기 위해 구현합니다.
     */
    abstract fun getNavigationConfig():
            app.alarm.support.NavigationConfig

    /**
     * Arguments are group, item id, sort order and title. Sort orders run 0 to 8 and then 10 and
     * 11, so feed and player come last even though their ids are 7 and 8.
     */
    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        // 순위(Order) 순으로 메뉴 항목 추가
        menu.add(
            0,
            1,
            0,
            getString(R.string.menu_main)
        )
        menu.add(
            0,
            2,
            1,
            getString(R.string.menu_play)
        )
        menu.add(
            0,
            3,
            2,
            getString(R.string.menu_nudges)
        )
        menu.add(
            0,
            4,
            3,
            getString(R.string.menu_alarms)
        )
        menu.add(
            0,
            5,
            4,
            getString(R.string.menu_myprogram)
        )

        // 고정 문자열 제목의 메뉴 항목 추가 (IDs: 9, 10, 11, 12)
        menu.add(
            0,
            9,
            5,
            "Browse Affirmations"
        )
        menu.add(
            0,
            10,
            6,
            "My Affirmations"
        )
        menu.add(
            0,
            11,
            7,
            "Affirmation Progress"
        )
        menu.add(
            0,
            12,
            8,
            "8-Circuit Evolution"
        )

        // Id 6 is not created, so it falls to the superclass in onOptionsItemSelected.
        menu.add(
            0,
            7,
            10,
            getString(R.string.menu_feed)
        )
        menu.add(
            0,
            8,
            11,
            getString(R.string.menu_player)
        )

        return true
    }

    override fun onOptionsItemSelected(
        item: android.view.MenuItem
    ): Boolean {
        val itemId = item.itemId

        // Each id listed here navigates and then returns true to consume the event, while any
        // other id returns the superclass's answer.
        when (itemId) {
            1 ->
                app.util4.AppHelpers.navigateToRoute(
                    this,
                    "main"
                )

            2 ->
                app.util4.AppHelpers.navigateToRoute(
                    this,
                    "play"
                )

            3 ->
                app.util4.AppHelpers.navigateToRoute(
                    this,
                    "nudges"
                )

            4 ->
                app.util4.AppHelpers.navigateToRoute(
                    this,
                    "alarms"
                )

            5 ->
                app.util4.AppHelpers.navigateToRoute(
                    this,
                    "my_program"
                )

            7 ->
                app.util4.AppHelpers.navigateToRoute(
                    this,
                    "feed"
                )

            8 ->
                app.util4.AppHelpers.navigateToRoute(
                    this,
                    "player"
                )

            9 ->
                app.util4.AppHelpers.navigateToRoute(
                    this,
                    "affirmations"
                )

            10 ->
                app.util4.AppHelpers.navigateToRoute(
                    this,
                    "my_affirmations"
                )

            11 ->
                app.util4.AppHelpers.navigateToRoute(
                    this,
                    "affirmation_progress"
                )

            // Id 12 goes to the same "main" route as id 1.
            12 ->
                app.util4.AppHelpers.navigateToRoute(
                    this,
                    "main"
                )

            else ->
                return super.onOptionsItemSelected(
                    item
                )
        }

        return true
    }

    /**
     * Call after the layout is set. Both lookups use !!, so a missing toolbar or my_program_tabs
     * view throws NullPointerException.
     */
    fun setupNavigation() {
        val config = getNavigationConfig()

        val toolbar =
            findViewById<MaterialToolbar>(
                config.toolbarId
            )!!

        val tabLayout =
            findViewById<ComposeView>(
                R.id.my_program_tabs
            )!!

        val currentTab =
            config.currentRoute

        // Toolbar navigation clicks go to ActionClickListener, built with this activity and code
        // 0.
        toolbar.setNavigationOnClickListener(
            app.alarm.support.ActionClickListener(
                this,
                0
            )
        )

        // Compose 탭 영역을 표시하고 콘텐츠를 설정합니다.
        tabLayout.visibility =
            android.view.View.VISIBLE

        tabLayout.height
        tabLayout.width

        // The tab content receives null and the current route, the same arguments the layout
        // listener below uses.
        app.common.AppUtils.setComposeContent(
            tabLayout,
            null,
            currentTab,
            this
        )

        // 아직 측정되지 않았다면 레이아웃 후에 다시 설정합니다.
        if (tabLayout.height == 0) {
            tabLayout.viewTreeObserver
                .addOnGlobalLayoutListener(
                    app.alarm.support.ComposeLayoutListener(
                        tabLayout,
                        null,
                        currentTab,
                        this
                    )
                )
        }

        // 시스템 바 인셋만큼 상단 여백을 맞춥니다.
        applyWindowInsetPadding()
    }
}
