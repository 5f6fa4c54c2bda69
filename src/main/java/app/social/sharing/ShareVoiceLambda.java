/*
 * Restart lambda for three composables that take a text, a callback and a modifier. Kind 0 replays
 * ShareMyVoiceLink, kind 1 replays soundscapeSelectionChip, and any other kind calls the Stripe
 * SavedPaymentMethodTabKt helper and returns its result. For kinds 0 and 1 the stored flags get
 * bit 0 set and pass through updateChangedFlags, while flags2 is passed on unchanged.
 */
package app.social.sharing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.stripe.android.paymentsheet.ui.SavedPaymentMethodTabKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.soundscape.SoundscapePickerKt;

public final class ShareVoiceLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final String text;
    public final Function0 onClick;
    public final int flags;
    /**
     * Second int, passed through untouched. For kind 0 it is ShareMyVoiceLink's defaults mask, so
     * a defaulted modifier or click stays defaulted on replay.
     */
    public final int flags2;

    /**
     * Fixes kind 0. Parameters are ordered modifier, text, onClick to match the restart
     * registration in ShareMyVoiceLink.
     */
    public ShareVoiceLambda(Modifier modifier, String text, Function0 onClick,
                        int flags, int flags2) {
        this.kind = 0;
        this.modifier = modifier;
        this.text = text;
        this.onClick = onClick;
        this.flags = flags;
        this.flags2 = flags2;
    }

    public ShareVoiceLambda(String text, Function0 onClick, Modifier modifier,
                        int flags, int flags2, int kind) {
        this.kind = kind;
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 1: {
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                SoundscapePickerKt.soundscapeSelectionChip(
                        text, onClick, modifier, composer, updatedFlags, flags2);
                return Unit.INSTANCE;
            }
            default: {
                // Unlike the other branches, this one forwards the raw flags and the changed
                // argument straight to the helper.
                int changed = ((Integer) changedArg).intValue();
                int capturedFlags = flags;
                int capturedFlags2 = flags2;
                return SavedPaymentMethodTabKt.a(
                        text, onClick, modifier, capturedFlags, capturedFlags2, composer, changed);
            }
            case 0: {
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ShareMyVoiceLinkKt.ShareMyVoiceLink(
                        text, onClick, modifier, composer, updatedFlags, flags2);
                return Unit.INSTANCE;
            }
        }
    }
}
