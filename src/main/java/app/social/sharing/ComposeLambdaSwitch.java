/*
 * Restart lambda shared by many composables. It stores up to three untyped arguments, a boolean
 * and the caller's changed flags. When Compose re-runs the scope, invoke(composer, changed) casts
 * them back and replays the composable that kind selects. Each constructor decides which argument
 * lands in first, second and third, and the branch for that kind reads them in a matching order. A
 * constructor used with the wrong kind therefore fails with ClassCastException at invoke. Kinds 7,
 * 8 and 9 hand the raw flags and changed value to a Stripe UI helper and return its result; the
 * others return Unit.
 */
package app.social.sharing;

import app.preferences.ui.RecordingBottomSheetKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.stripe.android.ui.core.elements.CardDetailsController;
import com.stripe.android.ui.core.elements.CardDetailsElementUIKt;
import com.stripe.android.uicore.elements.AddressController;
import com.stripe.android.uicore.elements.AddressElementUIKt;
import com.stripe.android.uicore.elements.IdentifierSpec;
import com.stripe.android.uicore.elements.RowController;
import com.stripe.android.uicore.elements.RowElementUIKt;

import java.io.File;
import java.util.List;
import java.util.Set;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.journey.ui.JourneyHomeScreenKt;
import app.journey.ui.PresetSelectorScreenKt;

import app.ui.model.CustomisationSummaryUiModel;
import app.ui.model.HeroFreshnessPreview;
import app.ui.model.VoicePreviewUiModel;

import app.notifications.settings.NotificationSettingsScreenKt;
import app.ui.collection.AffirmationComponents;
import app.ui.collection.ContentFilterPanel;
import app.education.ui.CategoryPeekBottomSheetKt;
import app.journey3.AffirmationWithOverride;
import app.feedback.ui.FaqItem;
import app.feedback.ui.FaqScreenKt;
import ui.particles.ModePickerOverlayKt;
import app.settings.ui.SettingsScreenKt;

public final class ComposeLambdaSwitch implements Function2 {
    /**
     * Selects the composable in invoke. Kind 14 and any value without its own case label go to the
     * default branch, which calls deleteMyDataChoiceDialog.
     */
    public final int kind;
    /**
     * Untyped slot whose runtime type depends on kind, for example a VoicePreviewUiModel for kind
     * 12 or a File for kind 0.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;
    /**
     * Changed flags of the original call. Most branches set bit 0 and pass them through
     * updateChangedFlags, while kinds 7 to 9 forward them unchanged.
     */
    public final int flags;

    /**
     * General form for a caller-supplied kind whose third argument is any Kotlin Function, such as
     * the Function1 that heroCard receives at kind 11.
     */
    public ComposeLambdaSwitch(Object first, Object second, boolean flag, Function third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
        this.flags = flags;
    }

    /**
     * General form with the order first, flag, second, Function0 third. That order mirrors the
     * calls made by kinds 2 and 10.
     */
    public ComposeLambdaSwitch(Object first, boolean flag, Object second, Function0 third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Fixed to kind 5. The arguments appear in the same order that ContentFilterPanel.FilterChips
     * takes them: set, Function1, Function0, flag.
     */
    public ComposeLambdaSwitch(Set first, Function1 second, Function0 third, boolean flag, int flags) {
        this.kind = 5;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.flags = flags;
    }

    /**
     * Fixed to kind 12. The parameter order equals voicePreviewCard's, so the constructor's third
     * parameter reaches the card as its third argument.
     */
    public ComposeLambdaSwitch(VoicePreviewUiModel first, boolean flag, Function0 third, Function0 second, int flags) {
        this.kind = 12;
        this.first = first;
        this.flag = flag;
        this.third = third;
        this.second = second;
        this.flags = flags;
    }

    /**
     * Fixed to kind 14, which has no case of its own and so reaches the default branch. There,
     * deleteMyDataChoiceDialog(flag, third, first, second) receives the arguments in this
     * constructor's order.
     */
    public ComposeLambdaSwitch(boolean flag, Function0 third, Function1 first, Function0 second, int flags) {
        this.kind = 14;
        this.flag = flag;
        this.third = third;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    /**
     * Fully general form with the boolean first, for a caller-supplied kind. Kinds 1, 7, 8 and 9
     * read their arguments in exactly this order.
     */
    public ComposeLambdaSwitch(boolean flag, Object first, Object second, Object third, int flags, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Fixed to kind 3. The Float goes to third and the Modifier to second, matching
     * WaveformVisualizer(flag, first, third, second).
     */
    public ComposeLambdaSwitch(boolean flag, List first, Float third, Modifier second, int flags) {
        this.kind = 3;
        this.flag = flag;
        this.first = first;
        this.third = third;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 12: {
                ((Integer) changedArg).intValue();
                // Stored flags 0, for example, become 1 before updateChangedFlags, so bit 0 is set
                // on every replay of the card.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                PresetSelectorScreenKt.voicePreviewCard((VoicePreviewUiModel) first, flag, (Function0) third, (Function0) second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 13: {
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ModePickerOverlayKt.ModePickerItem((String) first, (String) second, flag, (Function0) third, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 11: {
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                JourneyHomeScreenKt.heroCard((CustomisationSummaryUiModel) first, (HeroFreshnessPreview) second, flag, (Function1) third, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                CategoryPeekBottomSheetKt.PeekAffirmationRow((AffirmationWithOverride) first, flag, (Function1) second, (Function0) third, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 10: {
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                FaqScreenKt.FaqCard((FaqItem) first, flag, (String) second, (Function0) third, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // The default label sits before later cases but still only catches kinds with no label
            // of their own, namely 14 and unknown values. A Java switch matches case labels
            // regardless of their position.
            default: {
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                SettingsScreenKt.deleteMyDataChoiceDialog(flag, (Function0) third, (Function1) first, (Function0) second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                // Kinds 7 to 9 skip the local flag adjustment. They pass the stored flags and the
                // changed argument straight to the Stripe helper and return whatever it returns.
                return CardDetailsElementUIKt.a(flag, (CardDetailsController) first, (Set) second, (IdentifierSpec) third, flags, composer, ((Integer) changedArg).intValue());
            }
            case 8: {
                return AddressElementUIKt.a(flag, (AddressController) first, (Set) second, (IdentifierSpec) third, flags, composer, ((Integer) changedArg).intValue());
            }
            case 9: {
                return RowElementUIKt.a(flag, (RowController) first, (Set) second, (IdentifierSpec) third, flags, composer, ((Integer) changedArg).intValue());
            }
            case 4: {
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                AffirmationComponents.VoiceChip((String) first, (String) second, flag, (Function1) third, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                NotificationSettingsScreenKt.SoundsSection(flag, (List) first, (Function1) second, (Function2) third, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ContentFilterPanel.FilterChips((Set) first, (Function1) second, (Function0) third, flag, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                RecordingBottomSheetKt.ReferenceVoiceChip((String) first, flag, (Long) second, (Function0) third, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                RecordingBottomSheetKt.WaveformVisualizer(flag, (List) first, (Float) third, (Modifier) second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 0: {
                ((Integer) changedArg).intValue();
                // Kind 0 replays VideoPreview.VideoPreviewPlayer for a File. The flag adjustment
                // is written inline here but is the same as in the other branches.
                VideoPreview.VideoPreviewPlayer((File) first, (Modifier) second, flag, (Function0) third, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
