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

import I7.z_2;

import X7.a_2;
import X7.d_2;

/**
 * One restart block is shared by nine unrelated composables. Arguments are stored untyped in five
 * fields, and each constructor places them differently. The casts in a variant's branch must
 * therefore match the field layout of the constructor that created it.
 */
public final class ScreenContentRecomposer implements d_2 {
    // selects which composable is recomposed with the captured arguments
    public final int variant;
    public final Object state;
    public final Object handler;
    public final Object option;
    public final Object action;
    public final Object detail;
    public final int changedFlags;

    public ScreenContentRecomposer(WalletUiState walletUiState, Function1 function1, Function1 function12, a_2 composableFunction0, a_2 composableFunction02, int i) {
        this.variant = 3;
        this.state = walletUiState;
        this.handler = function1;
        this.option = function12;
        this.action = composableFunction0;
        this.detail = composableFunction02;
        this.changedFlags = i;
    }

    /**
     * Layout: obj2 goes in detail, obj3 in option, obj4 in handler, and the a_2 in action.
     * Variants 2 and 6 read this layout.
     */
    public ScreenContentRecomposer(Object obj, Object obj2, Object obj3, Object obj4, a_2 composableFunction0, int i, int i2) {
        this.variant = i2;
        this.state = obj;
        this.detail = obj2;
        this.option = obj3;
        this.handler = obj4;
        this.action = composableFunction0;
        this.changedFlags = i;
    }

    /**
     * Layout: obj2 goes in action, obj3 in detail, obj4 in option, and obj5 in handler. Variants
     * 0, 1, 4 and 5 read this layout. Pairing a variant with the other generic constructor throws
     * ClassCastException on the first replay, not at construction.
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

    public ScreenContentRecomposer(List list, Long l, Function1 function1, Function1 function12, a_2 composableFunction0, int i) {
        this.variant = 7;
        this.state = list;
        this.detail = l;
        this.handler = function1;
        this.option = function12;
        this.action = composableFunction0;
        this.changedFlags = i;
    }

    public ScreenContentRecomposer(NewSettingsUiState newSettingsUiState, Function1 function1, a_2 composableFunction0, Modifier modifier, a_2 composableFunction02, int i) {
        this.variant = 8;
        this.state = newSettingsUiState;
        this.handler = function1;
        this.action = composableFunction0;
        this.option = modifier;
        this.detail = composableFunction02;
        this.changedFlags = i;
    }

    @Override // X7.d_2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Each branch casts the incoming argument to Integer and throws if it is anything else.
        // The typed branches OR 1 into the captured flags to force the replay.
        switch (this.variant) {
            case 0: {
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                BackupProgress backupProgress = (BackupProgress) this.state;
                a_2 composableFunction0 = (a_2) this.action;
                a_2 composableFunction02 = (a_2) this.detail;
                a_2 composableFunction03 = (a_2) this.option;
                Function1 function1 = (Function1) this.handler;
                BackupRestoreScreenKt.backupActionSection(backupProgress, composableFunction0, composableFunction02, composableFunction03, function1, composer, iUpdateChangedFlags);
                return z_2.a;
            }
            case 1: {
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PauseState pauseState = (PauseState) this.state;
                a_2 composableFunction04 = (a_2) this.action;
                a_2 composableFunction05 = (a_2) this.detail;
                a_2 composableFunction06 = (a_2) this.option;
                a_2 composableFunction07 = (a_2) this.handler;
                SubscriptionHubScreenKt.trustBannerView(pauseState, composableFunction04, composableFunction05, composableFunction06, composableFunction07, composer, iUpdateChangedFlags2);
                return z_2.a;
            }
            case 2: {
                // Variants 2 to 4 forward the captured flags and the incoming int unchanged, with
                // no updateChangedFlags here, and return the callee's result. Unboxing a null
                // second argument throws.
                int iIntValue = (Integer) obj2;
                return SignUpScreenKt.f((TextFieldController) this.state, (PhoneNumberController) this.detail, (TextFieldController) this.option, (SignUpScreenState) this.handler, (a_2) this.action, this.changedFlags, composer, iIntValue);
            }
            case 3: {
                int iIntValue = (Integer) obj2;
                return WalletScreenKt.l((WalletUiState) this.state, (Function1) this.handler, (Function1) this.option, (a_2) this.action, (a_2) this.detail, this.changedFlags, composer, iIntValue);
            }
            case 4: {
                int iIntValue = (Integer) obj2;
                return UpdatePaymentMethodUIKt.e((String) this.state, (String) this.action, (String) this.detail, (String) this.option, (Modifier) this.handler, this.changedFlags, composer, iIntValue);
            }
            case 5: {
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PlaybackState playbackState = (PlaybackState) this.state;
                a_2 composableFunction08 = (a_2) this.action;
                a_2 composableFunction09 = (a_2) this.detail;
                a_2 composableFunction010 = (a_2) this.option;
                a_2 composableFunction011 = (a_2) this.handler;
                JourneyScreens.playbackControls(playbackState, composableFunction08, composableFunction09, composableFunction010, composableFunction011, composer, iUpdateChangedFlags3);
                return z_2.a;
            }
            case 6: {
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SheetState sheetState = (SheetState) this.state;
                PresetSelectorUiState presetSelectorUiState = (PresetSelectorUiState) this.detail;
                List list = (List) this.option;
                Function1 function12 = (Function1) this.handler;
                a_2 composableFunction012 = (a_2) this.action;
                CustomConfigSheetKt.CustomConfigSheet(sheetState, presetSelectorUiState, list, function12, composableFunction012, composer, iUpdateChangedFlags4);
                return z_2.a;
            }
            case 7: {
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List list2 = (List) this.state;
                Long l = (Long) this.detail;
                Function1 function13 = (Function1) this.handler;
                Function1 function14 = (Function1) this.option;
                a_2 composableFunction013 = (a_2) this.action;
                JourneyHomeScreenKt.savedJourneysSheet(list2, l, function13, function14, composableFunction013, composer, iUpdateChangedFlags5);
                return z_2.a;
            }
            // This branch is reached by variant 8 and by any value outside 0 to 7. An unknown
            // variant is still cast to the settings types and fails there.
            default: {
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                NewSettingsUiState newSettingsUiState = (NewSettingsUiState) this.state;
                Function1 function15 = (Function1) this.handler;
                a_2 composableFunction014 = (a_2) this.action;
                Modifier modifier = (Modifier) this.option;
                a_2 composableFunction015 = (a_2) this.detail;
                SettingsScreenKt.settingsScreen(newSettingsUiState, function15, composableFunction014, modifier, composableFunction015, composer, iUpdateChangedFlags6);
                return z_2.a;
            }
        }
    }
}
