package app.social.sharing;

import app.education.ui.HowItWorksDialogComposables;
import app.i18n.CatalogLoader;
import app.journey.ui.PlayerComposableLambdas;
import app.myprogram.ui.MyProgramComposables;
import app.player.PlayerComposables;
import app.player.ui2.MyAffirmationsDetailComposables;
import app.privacy.PrivacyComposableSingletons;
import app.progress.ui.JourneyComposableLambdas;
import app.progress.ui.ProgressComposableLambdas;
import app.quickplay.QuickPlayComposables;
import app.recording.ui.RecordingComposables;
import app.retention.ui.RetentionComposables;
import app.settings.ui.DataErasureLambdas;
import app.subscription.ui.RestorePurchaseComposables;
import app.subscription.ui.SubscriptionComposables;
import app.subscription.ui.SubscriptionHubComposables;
import app.theme.AppColors;
import app.theme.AppShapes;
import app.ui.wizard.WizardComposables;
import social.attestation.SocialAttestationComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.TextUnitKt;

// Composable bodies of several screens that all take one click callback; index picks the body.
public final class ComposableScreenLambda implements Function2<Object, Object, Object> {
    /**
     * Picks the body that invoke draws. Values 0 to 28 each have their own case. Any other value,
     * negative or above 28, falls to the default branch and draws the data-erasure close button.
     * The constructor does not check the value.
     */
    public final int index;
    /**
     * The same callback feeds every button or icon drawn here. Where a case nests another
     * instance, the inner one receives this same callback, so an outer bar and its icon act
     * through one function.
     */
    public final Function0<Unit> onClick;

    public ComposableScreenLambda(int i, Function0<Unit> onClick) {
        this.index = i;
        this.onClick = onClick;
    }

    /**
     * The composer argument must be a Composer and num must be a Number holding the change bits,
     * or the casts below throw ClassCastException. Every path returns Unit.INSTANCE, whether the
     * body was skipped or drawn.
     */
    @Override
    public final Object invoke(Object composer, Object num) {
        // Read once into a local so that the nested instances built in cases 3, 8, 15, 16 and 24
        // capture exactly the callback this instance holds.
        Function0<Unit> onClick = this.onClick;
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                Composer composer2 = (Composer) composer;
                int changed = ((Number) num).intValue();
                // The usual Compose skip test. Low two bits equal to 2 means no input changed, and
                // if the composer is also skipping, the previous output is kept. Any other bit
                // pattern, or a composer that is not skipping, runs the body again.
                if ((changed & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The trace start and end calls are guarded by the same check so that each
                    // start has its matching end. The label string is used only for tracing.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1077990943, changed, -1, "com.example.app.social.sharing.UgcTermsDialog.<anonymous> (ShareMyVoiceScreen.kt:366)");
                    }
                    ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
                    long primary = AppColors.primary;
                    // Only the container colour is given. The trailing 14 is 2 + 4 + 8, which
                    // marks the three following colour arguments as defaulted. That is why they
                    // are passed as 0L.
                    ButtonColors buttonColors = buttonDefaults.buttonColors_ro_MJ88(primary, 0L, 0L, 0L, composer2, ButtonDefaults.$stable << 12, 14);
                    RoundedCornerShape roundedCornerShape = AppShapes.medium;
                    ComposableLambda confirmButtonLabel = ShareVoiceComposables.confirmButtonLabel;
                    // This Button passes a shape and colours, unlike the plain Button in case 5.
                    // Its default mask 486 is 510 with 8 and 16 cleared, the bits for those two
                    // argument positions. Passing a different set of arguments means the mask must
                    // change with it.
                    ButtonKt.Button(onClick, null, false, roundedCornerShape, buttonColors, null, null, null, null, confirmButtonLabel, composer2, 805306368, 486);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 1:
                Composer composer3 = (Composer) composer;
                int changed2 = ((Number) num).intValue();
                if ((changed2 & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-539449507, changed2, -1, "com.example.app.social.sharing.UgcTermsDialog.<anonymous> (ShareMyVoiceScreen.kt:375)");
                    }
                    // Cases 0 and 1 belong to the same terms dialog: a filled confirm button and a
                    // text-style dismiss button, each driven by its own instance's callback.
                    ComposableLambda dismissButtonLabel = ShareVoiceComposables.dismissButtonLabel;
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, dismissButtonLabel, composer3, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 2:
                Composer composer4 = (Composer) composer;
                int changed3 = ((Number) num).intValue();
                if ((changed3 & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1111103173, changed3, -1, "com.example.app.social.ui.SocialAttestationScreen.<anonymous>.<anonymous> (SocialAttestationScreen.kt:149)");
                    }
                    // Case 2 is drawn only as the navigation icon of case 3's top bar. It is
                    // remembered there under 1111103173, the same key its trace uses.
                    ComposableLambda attestationNavigationIcon = SocialAttestationComposables.navigationIcon;
                    IconButtonKt.IconButton(onClick, null, false, null, null, attestationNavigationIcon, composer4, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 3:
                Composer composer5 = (Composer) composer;
                int changed4 = ((Number) num).intValue();
                if ((changed4 & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1033273525, changed4, -1, "com.example.app.social.ui.SocialAttestationScreen.<anonymous> (SocialAttestationScreen.kt:141)");
                    }
                    TopAppBarDefaults topAppBarDefaults = TopAppBarDefaults.INSTANCE;
                    long surface = AppColors.surface;
                    // The remember key 1111103173 and index 2 must stay in step with case 2. A
                    // different index would draw another screen's body inside this bar. The inner
                    // lambda is kept across recompositions and carries this instance's callback.
                    AppBarKt.TopAppBar(SocialAttestationComposables.title, null, ComposableLambdaKt.rememberComposableLambda(1111103173, true, new ComposableScreenLambda(2, onClick), composer5, 54), null, null, topAppBarDefaults.topAppBarColors_zjMxDiM(surface, 0L, 0L, 0L, 0L, composer5, TopAppBarDefaults.$stable << 15, 30), null, composer5, 390, 90);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 4:
                Composer composer6 = (Composer) composer;
                int changed5 = ((Number) num).intValue();
                if ((changed5 & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1354476539, changed5, -1, "com.example.app.example.ui.wizard.JourneyCreationWizardScreen.<anonymous>.<anonymous> (JourneyCreationWizardScreen.kt:147)");
                    }
                    ComposableLambda wizardNavigationIcon = WizardComposables.navigationIcon;
                    IconButtonKt.IconButton(onClick, null, false, null, null, wizardNavigationIcon, composer6, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 5:
                Composer composer7 = (Composer) composer;
                int changed6 = ((Number) num).intValue();
                if ((changed6 & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-860235993, changed6, -1, "com.example.app.subscription.ui.RecoveryPeakDialog.<anonymous> (RecoverySaveDialogFragment.kt:152)");
                    }
                    // Cases 5 and 6 are the two buttons of one recovery dialog. Confirm uses a
                    // filled Button and dismiss a TextButton, both with default shape and colours,
                    // hence mask 510.
                    ComposableLambda recoveryConfirmLabel = SubscriptionComposables.confirmButtonLabel;
                    ButtonKt.Button(onClick, null, false, null, null, null, null, null, null, recoveryConfirmLabel, composer7, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 6:
                Composer composer8 = (Composer) composer;
                int changed7 = ((Number) num).intValue();
                if ((changed7 & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1710122981, changed7, -1, "com.example.app.subscription.ui.RecoveryPeakDialog.<anonymous> (RecoverySaveDialogFragment.kt:157)");
                    }
                    ComposableLambda recoveryDismissLabel = SubscriptionComposables.dismissButtonLabel;
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, recoveryDismissLabel, composer8, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 7:
                Composer composer9 = (Composer) composer;
                int changed8 = ((Number) num).intValue();
                if ((changed8 & 3) == 2 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1566085471, changed8, -1, "com.example.app.subscription.ui.RestorePurchaseScreen.<anonymous>.<anonymous> (RestorePurchaseScreen.kt:91)");
                    }
                    ComposableLambda restoreNavigationIcon = RestorePurchaseComposables.navigationIcon;
                    // Case 7 is drawn only inside case 8's top bar, under key −1566085471.
                    IconButtonKt.IconButton(onClick, null, false, null, null, restoreNavigationIcon, composer9, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 8:
                Composer composer10 = (Composer) composer;
                int changed9 = ((Number) num).intValue();
                if ((changed9 & 3) == 2 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(584505127, changed9, -1, "com.example.app.subscription.ui.RestorePurchaseScreen.<anonymous> (RestorePurchaseScreen.kt:88)");
                    }
                    // Same pattern as case 3, but without custom colours, so the colours position
                    // stays defaulted and the mask is 122. The key −1566085471 and index 7 must
                    // match case 7.
                    AppBarKt.TopAppBar(RestorePurchaseComposables.title, null, ComposableLambdaKt.rememberComposableLambda(-1566085471, true, new ComposableScreenLambda(7, onClick), composer10, 54), null, null, null, null, composer10, 390, 122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 9:
                Composer composer11 = (Composer) composer;
                int changed10 = ((Number) num).intValue();
                if ((changed10 & 3) == 2 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1707080310, changed10, -1, "com.example.app.subscription.ui.SubscriptionHubScreen.<anonymous>.<anonymous> (SubscriptionHubScreen.kt:236)");
                    }
                    ComposableLambda hubNavigationIcon = SubscriptionHubComposables.navigationIcon;
                    // Cases 9 to 13, 23 and 7 all draw a back-style icon button with mask 30,
                    // meaning every optional argument keeps its default. Only the icon content
                    // differs.
                    IconButtonKt.IconButton(onClick, null, false, null, null, hubNavigationIcon, composer11, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 10:
                Composer composer12 = (Composer) composer;
                int changed11 = ((Number) num).intValue();
                if ((changed11 & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1361718663, changed11, -1, "com.example.app.myprogram.MyProgramScreen.<anonymous>.<anonymous> (MyProgramActivity.kt:115)");
                    }
                    ComposableLambda programNavigationIcon = MyProgramComposables.navigationIcon;
                    IconButtonKt.IconButton(onClick, null, false, null, null, programNavigationIcon, composer12, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 11:
                Composer composer13 = (Composer) composer;
                int changed12 = ((Number) num).intValue();
                if ((changed12 & 3) == 2 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2108252787, changed12, -1, "com.example.app.player.PlayerScreen.<anonymous>.<anonymous>.<anonymous> (PlayerActivity.kt:180)");
                    }
                    ComposableLambda playerNavigationIcon = PlayerComposables.navigationIcon;
                    IconButtonKt.IconButton(onClick, null, false, null, null, playerNavigationIcon, composer13, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 12:
                Composer composer14 = (Composer) composer;
                int changed13 = ((Number) num).intValue();
                if ((changed13 & 3) == 2 && composer14.getSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1245230526, changed13, -1, "com.example.app.player.ui.MyAffirmationsDetailScreen.<anonymous>.<anonymous> (MyAffirmationsDetailFragment.kt:150)");
                    }
                    ComposableLambda affirmationsNavigationIcon = MyAffirmationsDetailComposables.navigationIcon;
                    IconButtonKt.IconButton(onClick, null, false, null, null, affirmationsNavigationIcon, composer14, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 13:
                Composer composer15 = (Composer) composer;
                int changed14 = ((Number) num).intValue();
                if ((changed14 & 3) == 2 && composer15.getSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1573234240, changed14, -1, "com.example.app.privacy.PrivacyHubScreen.<anonymous>.<anonymous> (PrivacyCenterFragment.kt:117)");
                    }
                    ComposableLambda privacyNavigationIcon = PrivacyComposableSingletons.navigationIcon;
                    IconButtonKt.IconButton(onClick, null, false, null, null, privacyNavigationIcon, composer15, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 14:
                Composer composer16 = (Composer) composer;
                int changed15 = ((Number) num).intValue();
                if ((changed15 & 3) == 2 && composer16.getSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1863390896, changed15, -1, "com.example.app.features.education.ui.HowItWorksDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HowItWorksDialog.kt:78)");
                    }
                    // Case 14 sits two levels down: the scaffold in case 16 holds the top bar of
                    // case 15, which holds this icon. All three share one callback, so pressing
                    // the icon fires the callback given to case 16.
                    ComposableLambda howItWorksNavigationIcon = HowItWorksDialogComposables.navigationIcon;
                    IconButtonKt.IconButton(onClick, null, false, null, null, howItWorksNavigationIcon, composer16, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 15:
                Composer composer17 = (Composer) composer;
                int changed16 = ((Number) num).intValue();
                if ((changed16 & 3) == 2 && composer17.getSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1251305526, changed16, -1, "com.example.app.features.education.ui.HowItWorksDialog.<anonymous>.<anonymous>.<anonymous> (HowItWorksDialog.kt:69)");
                    }
                    TopAppBarDefaults topAppBarDefaults2 = TopAppBarDefaults.INSTANCE;
                    long surface2 = AppColors.surface;
                    // The key 1863390896 with index 14 must stay matched to case 14. The surface
                    // colour keeps this bar in line with the scaffold background set in case 16.
                    AppBarKt.TopAppBar(HowItWorksDialogComposables.title, null, ComposableLambdaKt.rememberComposableLambda(1863390896, true, new ComposableScreenLambda(14, onClick), composer17, 54), null, null, topAppBarDefaults2.topAppBarColors_zjMxDiM(surface2, 0L, 0L, 0L, 0L, composer17, TopAppBarDefaults.$stable << 15, 30), null, composer17, 390, 90);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 16:
                Composer composer18 = (Composer) composer;
                int changed17 = ((Number) num).intValue();
                if ((changed17 & 3) == 2 && composer18.getSkipping()) {
                    composer18.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2032152434, changed17, -1, "com.example.app.features.education.ui.HowItWorksDialog.<anonymous>.<anonymous> (HowItWorksDialog.kt:66)");
                    }
                    long surface3 = AppColors.surface;
                    // The top bar slot receives case 15, remembered under 1251305526, the key case
                    // 15 traces with. The body slot is the dialog's fixed content, which does not
                    // take the callback.
                    ScaffoldKt.Scaffold_TvnljyQ(null, ComposableLambdaKt.rememberComposableLambda(1251305526, true, new ComposableScreenLambda(15, onClick), composer18, 54), null, null, null, 0, surface3, 0L, null, HowItWorksDialogComposables.content, composer18, 805306416, 445);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 17:
                Composer composer19 = (Composer) composer;
                int changed18 = ((Number) num).intValue();
                if ((changed18 & 3) == 2 && composer19.getSkipping()) {
                    composer19.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1406039391, changed18, -1, "com.example.app.progress.ui.ProgressScreen.<anonymous>.<anonymous>.<anonymous> (ProgressScreen.kt:213)");
                    }
                    ComposableLambda progressButtonLabel = ProgressComposableLambdas.textButtonLabel;
                    // Cases 17, 19, 20, 21 and 22 differ only in the label lambda. Each is a
                    // TextButton with all optional arguments defaulted.
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, progressButtonLabel, composer19, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 18:
                Composer composer20 = (Composer) composer;
                int changed19 = ((Number) num).intValue();
                if ((changed19 & 3) == 2 && composer20.getSkipping()) {
                    composer20.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-828373312, changed19, -1, "com.example.app.progress.ui.StorageAndHistoryScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StorageAndHistoryScreen.kt:234)");
                    }
                    Object catalog = CatalogLoader.INSTANCE;
                    // The note is emitted before the button, so in whatever layout the caller
                    // provides it comes first. Its size is fixed at 13 sp rather than taken from a
                    // text style, and the text goes through CatalogLoader.translate each time this
                    // body runs.
                    TextKt.Text__4IGK_g(CatalogLoader.translate("Managed in My Recordings. This screen does not delete them."), null, AppColors.onSurface, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 3072, 0, 131058);
                    ComposableLambda recordingsButtonLabel = JourneyComposableLambdas.recordingsButtonLabel;
                    // This button and the note above share one group. A skip of the group keeps
                    // both as previously drawn.
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, recordingsButtonLabel, composer20, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 19:
                Composer composer21 = (Composer) composer;
                int changed20 = ((Number) num).intValue();
                if ((changed20 & 3) == 2 && composer21.getSkipping()) {
                    composer21.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(230597640, changed20, -1, "com.example.app.progress.ui.StorageAndHistoryScreen.<anonymous>.<anonymous>.<anonymous> (StorageAndHistoryScreen.kt:363)");
                    }
                    ComposableLambda historyButtonLabel = JourneyComposableLambdas.textButtonLabel;
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, historyButtonLabel, composer21, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 20:
                Composer composer22 = (Composer) composer;
                int changed21 = ((Number) num).intValue();
                if ((changed21 & 3) == 2 && composer22.getSkipping()) {
                    composer22.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(195040633, changed21, -1, "com.example.app.quickplay.QuickPlayScreen.<anonymous> (QuickPlayActivity.kt:2340)");
                    }
                    ComposableLambda quickPlayButtonLabel = QuickPlayComposables.textButtonLabel;
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, quickPlayButtonLabel, composer22, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 21:
                Composer composer23 = (Composer) composer;
                int changed22 = ((Number) num).intValue();
                if ((changed22 & 3) == 2 && composer23.getSkipping()) {
                    composer23.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1224032787, changed22, -1, "com.example.app.recording.ui.RecordingQualityWarningDialog.<anonymous> (SinewaveRecordingScreen.kt:1957)");
                    }
                    ComposableLambda recordingConfirmLabel = RecordingComposables.confirmButtonLabel;
                    // Cases 21 and 22 are the confirm and dismiss buttons of one recording warning
                    // dialog. Unlike cases 5 and 6, both are text buttons.
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, recordingConfirmLabel, composer23, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 22:
                Composer composer24 = (Composer) composer;
                int changed23 = ((Number) num).intValue();
                if ((changed23 & 3) == 2 && composer24.getSkipping()) {
                    composer24.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-838170385, changed23, -1, "com.example.app.recording.ui.RecordingQualityWarningDialog.<anonymous> (SinewaveRecordingScreen.kt:1962)");
                    }
                    ComposableLambda recordingDismissLabel = RecordingComposables.dismissButtonLabel;
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, recordingDismissLabel, composer24, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 23:
                Composer composer25 = (Composer) composer;
                int changed24 = ((Number) num).intValue();
                if ((changed24 & 3) == 2 && composer25.getSkipping()) {
                    composer25.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1440860090, changed24, -1, "com.example.app.retention.ui.RetentionNotificationSettingsScreen.<anonymous>.<anonymous> (RetentionNotificationSettingsScreen.kt:59)");
                    }
                    ComposableLambda retentionNavigationIcon = RetentionComposables.navigationIcon;
                    IconButtonKt.IconButton(onClick, null, false, null, null, retentionNavigationIcon, composer25, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 24:
                Composer composer26 = (Composer) composer;
                int changed25 = ((Number) num).intValue();
                if ((changed25 & 3) == 2 && composer26.getSkipping()) {
                    composer26.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1278600768, changed25, -1, "com.example.app.retention.ui.RetentionNotificationSettingsScreen.<anonymous> (RetentionNotificationSettingsScreen.kt:56)");
                    }
                    // The key 1440860090 and index 23 must stay matched to case 23. No custom
                    // colours are passed, so the mask is 122 as in case 8.
                    AppBarKt.TopAppBar(RetentionComposables.title, null, ComposableLambdaKt.rememberComposableLambda(1440860090, true, new ComposableScreenLambda(23, onClick), composer26, 54), null, null, null, null, composer26, 390, 122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 25:
                Composer composer27 = (Composer) composer;
                int changed26 = ((Number) num).intValue();
                if ((changed26 & 3) == 2 && composer27.getSkipping()) {
                    composer27.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1820275782, changed26, -1, "com.example.app.journey.ui.android.InstantPlayReplaceDialog.<anonymous> (SessionSummaryScreen.kt:2354)");
                    }
                    ComposableLambda replaceDialogButtonLabel = PlayerComposableLambdas.replaceDialogButtonLabel;
                    // The callback decides what the replace action does. This body only draws the
                    // label and forwards the click.
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, replaceDialogButtonLabel, composer27, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 26:
                Composer composer28 = (Composer) composer;
                int changed27 = ((Number) num).intValue();
                if ((changed27 & 3) == 2 && composer28.getSkipping()) {
                    composer28.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1461213831, changed27, -1, "com.example.app.settings.ui.DataErasureResultDialog.<anonymous> (NewSettingsScreen.kt:958)");
                    }
                    ComposableLambda erasureConfirmLabel = DataErasureLambdas.confirmButtonLabel;
                    // Cases 26, 27 and 28 and the default branch draw the data-erasure result
                    // dialog's buttons. Each needs its own instance, and each instance's callback
                    // runs only on its own button.
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, erasureConfirmLabel, composer28, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 27:
                Composer composer29 = (Composer) composer;
                int changed28 = ((Number) num).intValue();
                if ((changed28 & 3) == 2 && composer29.getSkipping()) {
                    composer29.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1330655159, changed28, -1, "com.example.app.settings.ui.DataErasureResultDialog.<anonymous> (NewSettingsScreen.kt:962)");
                    }
                    ComposableLambda erasureDismissLabel = DataErasureLambdas.dismissButtonLabel;
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, erasureDismissLabel, composer29, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 28:
                Composer composer30 = (Composer) composer;
                int changed29 = ((Number) num).intValue();
                if ((changed29 & 3) == 2 && composer30.getSkipping()) {
                    composer30.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1292070056, changed29, -1, "com.example.app.settings.ui.DataErasureResultDialog.<anonymous> (NewSettingsScreen.kt:969)");
                    }
                    ComposableLambda erasureDoneLabel = DataErasureLambdas.doneButtonLabel;
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, erasureDoneLabel, composer30, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            // Reached for index 29 and also for any index outside 0 to 28. A mistyped index
            // therefore shows a close button instead of failing.
            default:
                Composer composer31 = (Composer) composer;
                int changed30 = ((Number) num).intValue();
                if ((changed30 & 3) == 2 && composer31.getSkipping()) {
                    composer31.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1630357606, changed30, -1, "com.example.app.settings.ui.DataErasureResultDialog.<anonymous> (NewSettingsScreen.kt:940)");
                    }
                    ComposableLambda erasureCloseLabel = DataErasureLambdas.closeButtonLabel;
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, erasureCloseLabel, composer31, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
        }
    }
}
