package testsupport

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.rules.RuleChain
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Shadows.shadowOf

/** The Compose root inside an activity's view tree, for reading a screen's semantics in a Robolectric test. */
fun findRoot(view: View): RootForTest? {
    if (view is RootForTest) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
    return null
}

/** An activity hosts several Compose roots (tabs, drawers, overlays): the one whose texts include [text]. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
fun screenShowing(activity: Activity, text: String): RootForTest? {
    fun roots(v: View): List<RootForTest> = (if (v is RootForTest) listOf(v) else emptyList()) +
        (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
    fun texts(n: SemanticsNode): List<String> = listOfNotNull(n.text()) + n.children.flatMap { texts(it) }
    // The activity's windows and those opened over it (bottom sheets, dialogs), as the window manager holds them.
    val field = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews").apply { isAccessible = true }
    val windows = listOf(activity.window.decorView) + (field.get(android.view.WindowManagerGlobal.getInstance()) as List<*>).filterIsInstance<View>()
    val all = windows.distinct().flatMap { roots(it) }
    // Compose measures and lays out a changed screen in its view's draw pass, which Robolectric never runs (its windows
    // have no surface): a list whose items arrive or that scrolls after its first layout would keep showing its old
    // rows. The screen is laid out first, as a device's next frame would.
    all.forEach { it.measureAndLayoutForTest() }
    return all.firstOrNull { text in texts(it.semanticsOwner.unmergedRootSemanticsNode) }
}

/** The first semantics node (depth first) that [match] accepts. */
fun find(root: RootForTest, match: (SemanticsNode) -> Boolean): SemanticsNode? {
    fun walk(node: SemanticsNode): SemanticsNode? = if (match(node)) node else node.children.firstNotNullOfOrNull { walk(it) }
    return walk(root.semanticsOwner.rootSemanticsNode)
}

/** Taps the clickable control whose text, one of its texts (a row's title) or content description is [label], then lets the main looper run. */
fun click(root: RootForTest, label: String) {
    val node = find(root) {
        (label in it.descriptions() || it.text() == label || it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label }) &&
            SemanticsActions.OnClick in it.config
    }
    assertNotNull("no control $label", node)
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}

fun SemanticsNode.descriptions() = config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

/** The compose host activity is not in the app's manifest: [compose] runs inside a chain that registers it first. */
fun hostedComposeRule(compose: ComposeContentTestRule): RuleChain = RuleChain.outerRule(object : TestWatcher() {
    override fun starting(description: Description) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    }
}).around(compose)
