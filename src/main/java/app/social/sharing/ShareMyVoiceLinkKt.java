/*
 * Compose text button for sharing. ShareMyVoiceLink works out which inputs changed and skips when
 * nothing did. Otherwise it remembers a ShareMyVoiceAction built from the click callback and the
 * current Context and renders a TextButton labelled "Share my voice". On exit it registers a
 * ShareVoiceLambda so Compose can restart it with the same inputs.
 */
package app.social.sharing;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.functions.Function0;

public abstract class ShareMyVoiceLinkKt {
    public static final void ShareMyVoiceLink(String text, Function0 onClick, Modifier modifier, Composer composer, int changed, int defaults) {
        Composer restartComposer = composer.startRestartGroup(1791072004);
        // Bit 0 of defaults marks the modifier as defaulted, bit 2 the click action
        int modifierDefault = defaults & 1;
        int dirty;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            currentModifier = modifier;
            // The modifier slot uses bits 1-2, where 4 means changed and 2 means unchanged.
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
            dirty = changed;
        }
        // OR-ing 48 sets bits 4-5, so the bit-16 part of the skip test always passes.
        int dirtyFlags = dirty | 48;
        int onClickDefault = defaults & 4;
        Function0 onClickAction;
        if (onClickDefault != 0) {
            dirtyFlags = dirty | 432;
            onClickAction = onClick;
        } else if ((changed & 384) == 0) {
            onClickAction = onClick;
            // The click slot uses bits 7-8, where 256 means changed and 128 means unchanged.
            dirtyFlags |= restartComposer.changedInstance(onClick) ? 256 : 128;
        } else {
            onClickAction = onClick;
        }
        String label;
        // For example, with changed 0 and both inputs unchanged, dirtyFlags is 2|48|128 = 178, and
        // 178 & 147 = 146, so the call skips. A changed onClick gives 306 & 147 = 18, so it
        // recomposes.
        if ((dirtyFlags & 147) == 146 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
            label = text;
        } else {
            if (modifierDefault != 0) {
                currentModifier = Modifier.Companion;
            }
            if (onClickDefault != 0) {
                onClickAction = null;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1791072004, dirtyFlags, -1, "com.dalsatro.app.social.sharing.ShareMyVoiceLink (ShareMyVoiceLink.kt:42)");
            }
            Context context = (Context) restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            restartComposer.startReplaceGroup(-1633490746);
            // Rebuild the click action when the callback or the context changes
            boolean invalid = (dirtyFlags & 896) == 256 | restartComposer.changedInstance(context);
            Object remembered = restartComposer.rememberedValue();
            // On first composition the slot holds the Empty sentinel, so the action is built even
            // though nothing is marked invalid.
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = new ShareMyVoiceAction(onClickAction, context);
                restartComposer.updateRememberedValue(remembered);
            }
            Function0 clickHandler = (Function0) remembered;
            restartComposer.endReplaceGroup();
            // Shifting left by 3 and masking with 112 moves the modifier bits into TextButton's
            // second-parameter slot. The value 508 marks the false argument and the six null
            // arguments as defaulted.
            ButtonKt.TextButton(clickHandler, currentModifier, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(373642945, true, new ShareLinkLabel("Share my voice"), restartComposer, 54), restartComposer, 805306368 | ((dirtyFlags << 3) & 112), 508);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            label = "Share my voice";
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // The original changed and defaults values are stored unmodified. ShareVoiceLambda
            // adds bit 0 when it replays the call.
            endRestartGroup.updateScope(new ShareVoiceLambda(currentModifier, label, onClickAction, changed, defaults));
        }
    }
}
