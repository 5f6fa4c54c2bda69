/*
 * Re-invokes one of fourteen branch targets that each take a Boolean and a Function0, acting as a
 * Compose restart lambda over the captured pair. screenIndex chooses the target. Indices 0 and 8
 * to 12, plus the default, call app composables with a mask re-derived from changedBits and return
 * Unit. Indices 1 to 7 call Stripe library functions with the raw mask, the Composer and the
 * Integer, and return whatever those calls return.
 */
package app.ui.soundscape;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.link.ui.verification.VerificationScreenKt;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.paymentelement.embedded.form.FormActivityUIKt;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionScreenKt;
import com.stripe.android.paymentsheet.ui.AddressOptionsAppBarKt;

import app.onboarding.OnboardingSteps;

import app.journey.ui.PresetSelectorScreenKt;

import app.recording.ui.SinewaveRecordingScreenKt;

import app.retention.ui.RetentionNotificationSettingsContent;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared restart lambda for composables taking (boolean, callback); screenIndex selects the target.
public final class ScreenContentLambda implements Function2 {
    /**
     * The constructor takes this last; 13 and any other value outside 0 to 12 reach
     * customConfigButton.
     */
    public final int screenIndex;
    /**
     * Passed as the first argument to every target, ahead of the callback.
     */
    public final boolean enabled;
    /**
     * Handed on without being called here; whether and when it runs is left to the target.
     */
    public final Function0 callback;
    /**
     * Used two ways: OR-ed with 1 and adjusted by updateChangedFlags for the app targets, or
     * passed untouched for indices 1 to 7.
     */
    public final int changedBits;

    public ScreenContentLambda(boolean enabled, Function0 callback, int changedBits, int screenIndex) {
        this.screenIndex = screenIndex;
        this.enabled = enabled;
        this.callback = callback;
        this.changedBits = changedBits;
    }

    /**
     * Each branch casts both arguments before any call, so a null or non-Integer second argument
     * throws before the target runs.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.screenIndex) {
            case 0: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                // For example, a captured mask of 2 enters updateChangedFlags as 3; the Integer
                // argument does not feed this value.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                SoundscapePickerKt.noMusicRow(this.enabled, this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                Function0 callback = this.callback;
                int changedBits = this.changedBits;
                // From here through index 7, the raw mask, Composer and Integer go to a library
                // function whose return value is passed straight back.
                return VerificationScreenKt.c(this.enabled, callback, changedBits, composer, intValue);
            }
            case 2: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                Function0 callback = this.callback;
                int changedBits = this.changedBits;
                // Indices 2 and 3 call two different WalletScreenKt functions with identical
                // arguments, so the index alone decides which one runs.
                return WalletScreenKt.p(this.enabled, callback, changedBits, composer, intValue);
            }
            case 3: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                Function0 callback = this.callback;
                int changedBits = this.changedBits;
                return WalletScreenKt.m(this.enabled, callback, changedBits, composer, intValue);
            }
            case 4: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                Function0 callback = this.callback;
                int changedBits = this.changedBits;
                return FormActivityUIKt.d(this.enabled, callback, changedBits, composer, intValue);
            }
            case 5: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                Function0 callback = this.callback;
                int changedBits = this.changedBits;
                // Indices 5 and 6 likewise split between two CvcRecollectionScreenKt functions
                // that get the same arguments.
                return CvcRecollectionScreenKt.e(this.enabled, callback, changedBits, composer, intValue);
            }
            case 6: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                Function0 callback = this.callback;
                int changedBits = this.changedBits;
                return CvcRecollectionScreenKt.f(this.enabled, callback, changedBits, composer, intValue);
            }
            case 7: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                Function0 callback = this.callback;
                int changedBits = this.changedBits;
                // This is the last raw-mask branch; index 8 returns to the Unit-returning pattern.
                return AddressOptionsAppBarKt.a(this.enabled, callback, changedBits, composer, intValue);
            }
            case 8: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // From here on, each branch calls an app composable with the enabled flag, the
                // callback and the adjusted mask, then returns Unit.
                OnboardingSteps.MicPermissionStep(this.enabled, this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                SinewaveRecordingScreenKt.recordButton(this.enabled, this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                RetentionNotificationSettingsContent.MasterNotificationToggle(this.enabled, this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Indices 11, 12 and the default all target PresetSelectorScreenKt and differ only
                // in which function they call.
                PresetSelectorScreenKt.musicToggleRow(this.enabled, this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                PresetSelectorScreenKt.continueBar(this.enabled, this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                PresetSelectorScreenKt.customConfigButton(this.enabled, this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
