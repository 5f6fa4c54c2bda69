/*
 * Composes a LazyRow whose items each run ColoredItemLambda over three categories, and idles the
 * main looper so composition finishes. It then walks the unmerged semantics tree and expects the
 * three labels in list order.
 */
package app.ui.soundscape

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.backgroundmusic.Category
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.findRoot

/** The soundscape picker's mood tags: each track's categories drawn as tags through ColoredItemLambda, as the list hands it in. */
@RunWith(RobolectricTestRunner::class)
class ColoredItemLambdaTest {
    @Test
    fun moodTagRowShowsEachCategoryLabelInOrder() {
        val moods = listOf(Category.NATURE, Category.CALM, Category.TRANSCENDENT)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            LazyRow {
                // Each item runs the picker's item content on the list's composer, as the lazy list calls it.
                items(moods.size) { index -> ColoredItemLambda(moods).invoke(this, index, currentComposer, 0) }
            }
        }
        // Idling runs the pending composition and layout before the semantics are read.
        shadowOf(Looper.getMainLooper()).idle()

        val root = findRoot(activity.window.decorView)!!
        val texts = mutableListOf<String>()
        // The unmerged tree keeps each text on its own node, so one label per category is
        // collected rather than texts merged into a parent.
        collectTexts(root.semanticsOwner.unmergedRootSemanticsNode, texts)
        assertEquals(listOf("Nature", "Calm", "Transcendent"), texts)
    }

    /**
     * Pre-order walk: a node's own Text values come before its children's, and children are taken
     * in their order, so the list follows the tree's order.
     */
    private fun collectTexts(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
        node.children.forEach { collectTexts(it, out) }
    }
}
