/*
 * A single function object that runs one of many small bodies, chosen by caseId, with target
 * holding the one captured object that body casts to its expected type. The caller must pair each
 * caseId with a matching target and argument type, or the casts throw ClassCastException at
 * invoke. The bodies read a backup manifest from a zip stream, forward UI values to view models or
 * route navigation, copy ProgramSettings with one field replaced, render collection and map
 * elements as text, or hide the software keyboard. Side-effect bodies return Unit and value bodies
 * return the computed object.
 */
package app.backup

import com.dalsatro.app.player.PlayerActivity
import com.dalsatro.app.player.ui.PlayerHubFragment
import com.dalsatro.app.social.sharing.ShareMyVoiceViewModel
import com.dalsatro.app.social.ui.SocialAttestationViewModel
import com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel
import com.dalsatro.app.subscription.ui.android.SubscriptionViewModel
import com.dalsatro.app.myprogram.MyProgramActivity
import com.dalsatro.app.myprogram.MyProgramViewModel
import app.focus.settings.ProgramSettings
import app.focus.settings.NudgeStyle
import app.focus.settings.Theme
import app.focus.settings.ContentMix
import app.subscription.ui.CancelReason
import app.subscription.ui.FetchRequestHolder as SubscriptionEvent
import app.social.sharing.MediaPlayerDisposer
import app.social.sharing.ListIndexLambda
import android.content.Context
import android.media.MediaPlayer
import android.view.TextureView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.fragment.app.FragmentActivity
import app.util4.AppHelpers
import app.ui2.navigateToRoute
import app.pipeline.ArchetypePreset
import app.ui.soundscape.ColoredItemLambda
import app.backgroundmusic.Category
import app.coherence.SpeechPlacement
import java.io.InputStream
import java.util.zip.ZipInputStream
import kotlinx.serialization.KSerializer
import kotlin.jvm.functions.Function1

/** Shared function object; [caseId] selects the body and [target] is the captured value. */
class DispatchingFunction(
    val target: Any?,
    val caseId: Int,
) : Function1<Any?, Any?> {
    /**
     * Any caseId not listed here, such as 1 or 5, falls into the else branch, which casts p to
     * KeyboardActionScope.
     */
    override fun invoke(p: Any?): Any? {
        when (caseId) {
            0 -> {
                val inputStream = p as InputStream
                val self = target as BackupRestoreManager
                // use closes the ZipInputStream, and with it the passed stream, including on the
                // early return from inside the loop.
                ZipInputStream(inputStream).use { zis ->
                    var entry = zis.nextEntry
                    while (entry != null) {
                        // Names are compared exactly, so only a root-level manifest.json matches
                        // and a path like "x/manifest.json" is skipped; the first match ends the
                        // scan.
                        if (entry.name == "manifest.json") {
                            // readBytes reads only the current entry up to its end, not the rest
                            // of the archive.
                            val manifestJson = String(zis.readBytes(), Charsets.UTF_8)
                            // Decoding uses the manager's own json configuration; malformed
                            // manifest JSON throws here instead of producing null.
                            return self.json.decodeFromString(BackupManifest.serializer(), manifestJson)
                        }
                        entry = zis.nextEntry
                    }
                }
                // Null signals that the archive had no root manifest.json entry.
                return null
            }
            2 -> {
                val it = p as DisposableEffectScope
                // Builds the disposer from the effect scope and the captured player, with selector
                // 0.
                return MediaPlayerDisposer(it, target as MediaPlayer, 0)
            }
            3 -> {
                val it = p as Context
                // The captured TextureView is returned for any Context passed.
                return target as TextureView
            }
            4 -> {
                val it = p as Boolean
                (target as SocialAttestationViewModel).setHonourAttested(it)
                return Unit
            }
            7 -> {
                val LazyListScope = p as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val list = target as List<Category?>
                // A null key function means items are keyed by position; the third argument
                // supplies each index's content type and the wrapped ColoredItemLambda draws the
                // item, and null categories are allowed by the list type.
                LazyListScope.items(list.size, null, ListIndexLambda(list, 2), composableLambdaInstance(-632812321, true, ColoredItemLambda(list)) as @Composable LazyItemScope.(Int) -> Unit)
                return Unit
            }
            9 -> {
                val semantics = p as SemanticsPropertyReceiver
                // For example, a preset named "Calm" is announced as "About Calm".
                semantics.contentDescription = "About " + (target as ArchetypePreset).name
                return Unit
            }
            12 -> {
                val it = p as String
                @Suppress("UNCHECKED_CAST")
                return with(target as HashMap<String, SpeechPlacement?>) { get(it.trim()) }
            }
            13 -> {
                val it = p as CancelReason
                (target as CancelSubscriptionViewModel).selectReason(it)
                return Unit
            }
            14 -> {
                val it = p as String
                (target as MyProgramActivity).navigateToRoute(it)
                return Unit
            }
            15 -> {
                // The Boolean is only type-checked; the view model toggles whether it is true or
                // false.
                p as Boolean
                (target as MyProgramViewModel).toggleTestMode()
                return Unit
            }
            16 -> {
                // copy keeps every other setting and replaces only contentMix; the next two cases
                // do the same for nudgeStyle and theme.
                return (p as ProgramSettings).copy(contentMix = target as ContentMix)
            }
            17 -> {
                return (p as ProgramSettings).copy(nudgeStyle = target as NudgeStyle)
            }
            18 -> {
                return (p as ProgramSettings).copy(theme = target as Theme)
            }
            19 -> {
                val event = p as SubscriptionEvent
                (target as SubscriptionViewModel).onEvent(event)
                return Unit
            }
            22 -> {
                // A collection that contains itself prints the marker instead of recursing; a null
                // element becomes "null".
                return if (p === (target as AbstractCollection<*>)) "(this Collection)" else p.toString()
            }
            23 -> {
                val t = p as Map.Entry<*, *>
                // Key and value are each replaced by the marker when they are the map itself, so
                // an entry a to 1 renders as "a=1".
                return with(target as AbstractMap<*, *>) { (if (t.key === this) "(this Map)" else t.key).toString() + '=' + (if (t.value === this) "(this Map)" else t.value).toString() }
            }
            24 -> {
                val it = p as List<*>
                // The captured serializer is returned whatever list of argument serializers is
                // passed.
                return target as KSerializer<*>
            }
            25 -> {
                val it = p as String
                (target as FragmentActivity as? AppCompatActivity)?.let { activity ->
                    activity.navigateToRoute(it)
                }
                return Unit
            }
            27 -> {
                val it = p as String
                (target as PlayerActivity).navigateToRoute(it)
                return Unit
            }
            28 -> {
                val it = p as String
                ((target as PlayerHubFragment).requireActivity() as? AppCompatActivity)?.let { activity ->
                    AppHelpers.navigateToRoute(activity, it)
                }
                return Unit
            }
            else -> {
                val KeyboardActionScope = p as KeyboardActionScope
                (target as SoftwareKeyboardController?)?.hide()
                return Unit
            }
        }
    }
}
