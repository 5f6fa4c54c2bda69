/*
 * Lets one Function2 class replay any of nine composable calls during recomposition, chosen by
 * variant. The calls are the backup action section, a trust banner, playback controls, a custom
 * config sheet, a saved journeys sheet, a settings screen, and library composables named f, l and
 * e. Five untyped slots carry the arguments. Each variant casts them back in the order of the
 * constructor that filled them, so one slot holds a Modifier for one variant and a List or
 * Function1 for another. Variants 3, 7 and 8 have typed constructors that fix the variant, while
 * the two Object constructors take it as their last argument.
 */
package app.backup.ui;

import app.audio4.PlaybackState;
import app.backup.BackupProgress;
import app.billing.PauseState;
import app.journey.ui.CustomConfigSheetKt;
import app.journey.ui.JourneyHomeScreenKt;
import app.settings.actions.NewSettingsUiState;
import app.settings.ui.SettingsScreenKt;
import app.subscription.ui.SubscriptionHubScreenKt;
import app.ui.compose.JourneyScreens;
import app.ui.model.PresetSelectorUiState;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.signup.SignUpScreenState;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.link.ui.wallet.WalletUiState;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt;
import com.stripe.android.uicore.elements.PhoneNumberController;
import com.stripe.android.uicore.elements.TextFieldController;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentRecomposer implements Function2 {
    // selects which composable is recomposed with the captured arguments
    public final int variant;
    /**
     * Slot types differ by variant and are checked only by the casts in invoke. A wrong type
     * surfaces as a ClassCastException when that branch runs, not at construction.
     */
    public final Object state;
    public final Object handler;
    public final Object option;
    public final Object action;
    public final Object detail;
    /**
     * Forwarded raw to variants 2, 3 and 4; every other variant first sets the lowest bit and runs
     * the value through updateChangedFlags.
     */
    public final int changedFlags;

    /**
     * Fixes variant 3. The two Function1 values go into handler and option, which variant 3 passes
     * as the callee's second and third arguments.
     */
    public ScreenContentRecomposer(WalletUiState walletUiState, Function1 function1, Function1 function12, Function0 composableFunction0, Function0 composableFunction02, int i) {
        this.variant = 3;
        this.state = walletUiState;
        this.handler = function1;
        this.option = function12;
        this.action = composableFunction0;
        this.detail = composableFunction02;
        this.changedFlags = i;
    }

    /**
     * Layout: obj2 goes in detail, obj3 in option, obj4 in handler, and the Function0 in action.
     * Variants 2 and 6 read this layout.
     */
    public ScreenContentRecomposer(Object obj, Object obj2, Object obj3, Object obj4, Function0 composableFunction0, int i, int i2) {
        this.variant = i2;
        this.state = obj;
        this.detail = obj2;
        this.option = obj3;
        this.handler = obj4;
        this.action = composableFunction0;
        this.changedFlags = i;
    }

    /**
     * With this layout, obj2 to obj5 land in order in the callee's second to fifth parameters for
     * variants 0, 1, 4 and 5. Building those variants with the other Object constructor would
     * scramble which slot reaches which parameter.
     */
    public ScreenContentRecomposer(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2) {
        this.variant = i2;
        this.state = obj;
        this.action = obj2;
        this.detail = obj3;
        this.option = obj4;
        this.handler = obj5;
        this.changedFlags = i;
    }

    /**
     * Fixes variant 7. The Long in detail is never unboxed, so a null value reaches
     * savedJourneysSheet unchanged.
     */
    public ScreenContentRecomposer(List list, Long l, Function1 function1, Function1 function12, Function0 composableFunction0, int i) {
        this.variant = 7;
        this.state = list;
        this.detail = l;
        this.handler = function1;
        this.option = function12;
        this.action = composableFunction0;
        this.changedFlags = i;
    }

    /**
     * Fixes variant 8, which has no case of its own and is served by the default branch. The
     * Modifier is carried in option and the second Function0 in detail.
     */
    public ScreenContentRecomposer(NewSettingsUiState newSettingsUiState, Function1 function1, Function0 composableFunction0, Modifier modifier, Function0 composableFunction02, int i) {
        this.variant = 8;
        this.state = newSettingsUiState;
        this.handler = function1;
        this.action = composableFunction0;
        this.option = modifier;
        this.detail = composableFunction02;
        this.changedFlags = i;
    }

    /**
     * The composer is obj, and the int in obj2 is passed on only by variants 2 to 4. Those three
     * variants return whatever their callee returns, and every other branch returns Unit.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0: {
                ((Integer) obj2).intValue();
                // Example: stored flags of 6 become 7 before updateChangedFlags, and flags of 7
                // stay 7 because the bit is already set.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                BackupProgress backupProgress = (BackupProgress) this.state;
                Function0 composableFunction0 = (Function0) this.action;
                Function0 composableFunction02 = (Function0) this.detail;
                Function0 composableFunction03 = (Function0) this.option;
                Function1 function1 = (Function1) this.handler;
                BackupRestoreScreenKt.backupActionSection(backupProgress, composableFunction0, composableFunction02, composableFunction03, function1, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PauseState pauseState = (PauseState) this.state;
                Function0 composableFunction04 = (Function0) this.action;
                Function0 composableFunction05 = (Function0) this.detail;
                Function0 composableFunction06 = (Function0) this.option;
                Function0 composableFunction07 = (Function0) this.handler;
                SubscriptionHubScreenKt.trustBannerView(pauseState, composableFunction04, composableFunction05, composableFunction06, composableFunction07, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 2: {
                // Variants 2 to 4 unbox obj2 and hand it, together with the unmodified
                // changedFlags, straight to their callee without any flag adjustment here.
                int iIntValue = (Integer) obj2;
                return SignUpScreenKt.f((TextFieldController) this.state, (PhoneNumberController) this.detail, (TextFieldController) this.option, (SignUpScreenState) this.handler, (Function0) this.action, this.changedFlags, composer, iIntValue);
            }
            case 3: {
                int iIntValue = (Integer) obj2;
                return WalletScreenKt.l((WalletUiState) this.state, (Function1) this.handler, (Function1) this.option, (Function0) this.action, (Function0) this.detail, this.changedFlags, composer, iIntValue);
            }
            case 4: {
                int iIntValue = (Integer) obj2;
                return UpdatePaymentMethodUIKt.e((String) this.state, (String) this.action, (String) this.detail, (String) this.option, (Modifier) this.handler, this.changedFlags, composer, iIntValue);
            }
            case 5: {
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PlaybackState playbackState = (PlaybackState) this.state;
                Function0 composableFunction08 = (Function0) this.action;
                Function0 composableFunction09 = (Function0) this.detail;
                Function0 composableFunction010 = (Function0) this.option;
                Function0 composableFunction011 = (Function0) this.handler;
                JourneyScreens.playbackControls(playbackState, composableFunction08, composableFunction09, composableFunction010, composableFunction011, composer, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            }
            case 6: {
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SheetState sheetState = (SheetState) this.state;
                // Variant 6 reads the layout of the Function0 constructor: detail, option and
                // handler feed the callee's second to fourth parameters, and action feeds the
                // last.
                PresetSelectorUiState presetSelectorUiState = (PresetSelectorUiState) this.detail;
                List list = (List) this.option;
                Function1 function12 = (Function1) this.handler;
                Function0 composableFunction012 = (Function0) this.action;
                CustomConfigSheetKt.CustomConfigSheet(sheetState, presetSelectorUiState, list, function12, composableFunction012, composer, iUpdateChangedFlags4);
                return Unit.INSTANCE;
            }
            case 7: {
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List list2 = (List) this.state;
                Long l = (Long) this.detail;
                Function1 function13 = (Function1) this.handler;
                Function1 function14 = (Function1) this.option;
                Function0 composableFunction013 = (Function0) this.action;
                JourneyHomeScreenKt.savedJourneysSheet(list2, l, function13, function14, composableFunction013, composer, iUpdateChangedFlags5);
                return Unit.INSTANCE;
            }
            // Reached by variant 8 and by any variant value outside 0 to 7. Calling getClass on
            // the Integer only dereferences it, throwing NullPointerException if obj2 is null.
            default: {
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                NewSettingsUiState newSettingsUiState = (NewSettingsUiState) this.state;
                Function1 function15 = (Function1) this.handler;
                Function0 composableFunction014 = (Function0) this.action;
                Modifier modifier = (Modifier) this.option;
                Function0 composableFunction015 = (Function0) this.detail;
                SettingsScreenKt.settingsScreen(newSettingsUiState, function15, composableFunction014, modifier, composableFunction015, composer, iUpdateChangedFlags6);
                return Unit.INSTANCE;
            }
        }
    }
}
