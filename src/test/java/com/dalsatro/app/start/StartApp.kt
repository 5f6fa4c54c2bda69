package com.dalsatro.app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see the README): starts the app as a device would, inside Robolectric. The
 * application class the manifest names (FocusApplication) is created first, then the launcher
 * activity (FocusActivity) is driven through create, start and resume, with an optional
 * dalsatro:// link (-Dstart.link=...) or navigate_to extra (-Dstart.navigate_to=...). After the
 * first frame settles it prints the text on screen and saves a PNG (-Dstart.png=..., default
 * target/start.png). Its name matches none of surefire's test patterns, so only -Dtest=StartApp
 * runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", application = com.dalsatro.app.FocusApplication::class)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("application: " + app.javaClass.name)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).setClassName(app, "com.dalsatro.app.FocusActivity")
        val intent = Intent(launcher)
        System.getProperty("start.link")?.takeIf { it.isNotBlank() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(it)
        }
        System.getProperty("start.navigate_to")?.takeIf { it.isNotBlank() }?.let { intent.putExtra("navigate_to", it) }
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<out Activity>
        // The host's part, as the tests' activity rules do it: frames run only as the clock moves (an endless animation
        // on the first screen, a loading spinner, would otherwise keep setup()'s idle drawing frames forever), the
        // device has an Android id and the manifest's androidx.startup provider has run.
        testsupport.prepareActivityStart()
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val root = controller.get().window.decorView
        println("activity: " + controller.get().javaClass.name)
        println("--- text on screen ---")
        collectText(root).forEach { println(it) }
        val png = File(System.getProperty("start.png") ?: "target/start.png")
        png.absoluteFile.parentFile.mkdirs()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("--- saved " + png.absolutePath + " (" + bitmap.width + "x" + bitmap.height + ")")
    }

    /** The text of the visible TextViews and of the Compose semantics nodes, in drawing order. */
    private fun collectText(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val out = mutableListOf<String>()
        if (view is TextView && view.text.isNotEmpty()) out += view.text.toString()
        if (view is ViewRootForTest) collectSemantics(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) out += collectText(view.getChildAt(i))
        return out
    }

    private fun collectSemantics(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
        node.children.forEach { collectSemantics(it, out) }
    }
}
