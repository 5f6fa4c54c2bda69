/*
 * Captures the arguments of one of six composable calls in a shared set of untyped slots and
 * replays that call when invoke receives a Composer. Each constructor fixes the selector and
 * decides which argument lands in which slot. invoke then casts the slots back in the matching
 * order for that selector. Slots are reused across shapes: getFirst holds an AppUpdateRelease for
 * selector 2, a String for selector 4 and a Function1 for the rest. Changing a constructor without
 * the matching invoke branch gives a ClassCastException or a wrong argument order.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.LinkConfigurationCoordinator;
import com.stripe.android.link.ui.inline.LinkElementKt;
import com.stripe.android.link.ui.inline.LinkSignupMode;
import com.stripe.android.link.ui.inline.UserInput;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.alarm.ui.AlarmEditorSheetKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.notifications.settings.NotificationSettingsScreenKt;
import app.ui.common.TextCardsKt;
import app.update.AppUpdateRelease;
import app.update.DownloadMode;
import app.update.UpdateGuideScreenKt;

public final class ComposableCallWrapper implements Function2 {
    // Set by the constructor used; picks the composable that invoke calls.
    public final int $selector;
    /**
     * Untyped slot whose meaning depends on the selector, such as the update release for 2 or the
     * second string for 4.
     */
    public final Object getFirst;
    public final Object getFourth;
    public final Object getSecond;
    public final Object getThird;
    /**
     * The single boolean argument of every shape, passed in whatever position its target expects.
     */
    public final boolean flag;
    public final Object getFifth;
    /**
     * Flags word from the caller. Most branches set its low bit and pass it through
     * updateChangedFlags, but selector 3 hands it on unchanged.
     */
    public final int changed;

    /**
     * Selector 2: invoke passes the release, text, flag, download mode and both callbacks to
     * UpdateGuideScreen in this constructor order.
     */
    public ComposableCallWrapper(AppUpdateRelease appUpdateRelease, String str, boolean z, DownloadMode downloadMode, Function0 composableFunction0, Function0 composableFunction02, int i) {
        this.$selector = 2;
        this.getFirst = appUpdateRelease;
        this.getSecond = str;
        this.flag = z;
        this.getThird = downloadMode;
        this.getFourth = composableFunction0;
        this.getFifth = composableFunction02;
        this.changed = i;
    }

    /**
     * Selector 3: the slots are filled out of order. invoke reads them back as user input,
     * coordinator, configuration, signup mode, flag and callback for LinkElementKt.a.
     */
    public ComposableCallWrapper(UserInput userInput, LinkConfigurationCoordinator linkConfigurationCoordinator, LinkConfiguration linkConfiguration, LinkSignupMode linkSignupMode, boolean z, Function1 function1, int i) {
        this.$selector = 3;
        this.getSecond = userInput;
        this.getFourth = linkConfigurationCoordinator;
        this.getFifth = linkConfiguration;
        this.getThird = linkSignupMode;
        this.flag = z;
        this.getFirst = function1;
        this.changed = i;
    }

    /**
     * Selector 4, traced: str goes to getSecond, str2 to getFirst, str3 to getFifth and str4 to
     * getThird. invoke reads getSecond, getFirst, getFifth, getThird, so TextCard receives the
     * four strings in the order given here.
     */
    public ComposableCallWrapper(String str, String str2, String str3, String str4, boolean z, Function0 composableFunction0, int i) {
        this.$selector = 4;
        this.getSecond = str;
        this.getFirst = str2;
        this.getFifth = str3;
        this.getThird = str4;
        this.flag = z;
        this.getFourth = composableFunction0;
        this.changed = i;
    }

    /**
     * Selector 5, which invoke reaches through default: the list, selected text, flag and three
     * Function1 callbacks go to SoundPicker in this order.
     */
    public ComposableCallWrapper(List list, String str, boolean z, Function1 function1, Function1 function12, Function1 function13, int i) {
        this.$selector = 5;
        this.getFourth = list;
        this.getSecond = str;
        this.flag = z;
        this.getFirst = function1;
        this.getFifth = function12;
        this.getThird = function13;
        this.changed = i;
    }

    /**
     * Selector 1: the flag, two strings, a Function1 and two Function0 callbacks reach
     * QuietHoursSection in this order.
     */
    public ComposableCallWrapper(boolean z, String str, String str2, Function1 function1, Function0 composableFunction0, Function0 composableFunction02, int i) {
        this.$selector = 1;
        this.flag = z;
        this.getSecond = str;
        this.getThird = str2;
        this.getFirst = function1;
        this.getFourth = composableFunction0;
        this.getFifth = composableFunction02;
        this.changed = i;
    }

    /**
     * Selector 0: the flag, text, a Function1 and three Function0 callbacks. The last callback
     * sits in getThird, and invoke reads it last, so freeVariant gets the callbacks in constructor
     * order.
     */
    public ComposableCallWrapper(boolean z, String str, Function1 function1, Function0 composableFunction0, Function0 composableFunction02, Function0 composableFunction03, int i) {
        this.$selector = 0;
        this.flag = z;
        this.getSecond = str;
        this.getFirst = function1;
        this.getFourth = composableFunction0;
        this.getFifth = composableFunction02;
        this.getThird = composableFunction03;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updatedFlags;
        Unit unit = Unit.INSTANCE;
        switch ($selector) {
            case 0:
                SubscriptionHubScreenKt.freeVariant(this.flag, (String) this.getSecond, (Function1) this.getFirst, (Function0) this.getFourth, (Function0) this.getFifth, (Function0) this.getThird, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
            case 1:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NotificationSettingsScreenKt.QuietHoursSection(this.flag, (String) this.getSecond, (String) this.getThird, (Function1) this.getFirst, (Function0) this.getFourth, (Function0) this.getFifth, composer, updatedFlags);
                return unit;
            case 2:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                UpdateGuideScreenKt.UpdateGuideScreen((AppUpdateRelease) this.getFirst, (String) this.getSecond, this.flag, (DownloadMode) this.getThird, (Function0) this.getFourth, (Function0) this.getFifth, composer2, updatedFlags);
                return unit;
            case 3:
                Composer composer3 = (Composer) obj;
                // This branch forwards obj2's int and the raw flags, and returns the result of
                // LinkElementKt.a rather than Unit.
                int intValue = ((Integer) obj2).intValue();
                Function1 function1 = (Function1) this.getFirst;
                int i = this.changed;
                return LinkElementKt.a((UserInput) this.getSecond, (LinkConfigurationCoordinator) this.getFourth, (LinkConfiguration) this.getFifth, (LinkSignupMode) this.getThird, this.flag, function1, i, composer3, intValue);
            case 4:
                TextCardsKt.TextCard((String) this.getSecond, (String) this.getFirst, (String) this.getFifth, (String) this.getThird, this.flag, (Function0) this.getFourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
            // Reached by selector 5, the only value any constructor sets that no explicit case
            // handles.
            default:
                AlarmEditorSheetKt.SoundPicker((List) this.getFourth, (String) this.getSecond, this.flag, (Function1) this.getFirst, (Function1) this.getFifth, (Function1) this.getThird, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
        }
    }
}
