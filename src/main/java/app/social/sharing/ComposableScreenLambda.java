/*
 * Draws one of several small Compose bodies, chosen by an integer index, each wired to one click
 * callback supplied at construction. The class acts as a two-argument function that Compose calls
 * with a Composer and an int of change flags. invoke casts both arguments and tests whether it may
 * skip. Otherwise it emits a back-arrow IconButton, a top app bar, a scaffold, or a note followed
 * by a TextButton. Cases 16, 15 and 14 nest: the scaffold's top bar is a remembered instance of
 * case 15, whose navigation icon is a remembered instance of case 14, and all three pass the same
 * callback down.
 */
package app.social.sharing;

import app.education.ui.HowItWorksDialogComposables;
import app.i18n.CatalogLoader;
import app.myprogram.ui.MyProgramComposables;
import app.player.ui2.MyAffirmationsDetailComposables;
import app.privacy.PrivacyComposableSingletons;
import app.theme.AppColors;
import app.ui.wizard.WizardComposables;
import compose.ComposeJava;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.TextUnitKt;

// Composable bodies of several screens that all take one click callback; index picks the body.
public final class ComposableScreenLambda implements Function2<Object, Object, Object> {
    /**
     * Picks the body that invoke draws: 2, 4, 7, 9 to 16, 18 and 23 (the other cases drew titles
     * and labels that exist nowhere; README "Files left out"). Any other value draws case 18's body.
     * The constructor does not check the value.
     */
    public final int index;
    /**
     * The one action every case wires up. It is the IconButton's onClick in the icon cases and the
     * TextButton's onClick in case 18 and the default. It is also the value handed to the new
     * instances built in cases 15 and 16. Nothing checks it for null.
     */
    public final Function0<Unit> onClick;

    /**
     * Stores both values as given. An unlisted index is not rejected here; it falls into the
     * default branch when invoke runs.
     */
    public ComposableScreenLambda(int i, Function0<Unit> onClick) {
        this.index = i;
        this.onClick = onClick;
    }

    /**
     * Compose calls this with a Composer and a boxed int of change flags, typed as Object because
     * of Function2<Object, Object, Object>. Each case casts them, so any other argument types fail
     * with a ClassCastException at the cast. Whether a case draws or skips, the result is
     * Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object composer, Object num) {
        // Read once into a local so that the nested instances built in cases 15 and 16 capture
        // exactly the callback this instance holds.
        Function0<Unit> onClick = this.onClick;
        Unit unit = Unit.INSTANCE;
        // Each case repeats one shape: cast, skip test, optional trace start, draw, optional trace
        // end, return. Dropping a return would let control fall through into the next case's body
        // and draw twice.
        switch (this.index) {
            case 2:
                Composer composer4 = (Composer) composer;
                int changed3 = ((Number) num).intValue();
                // Skipping needs both conditions: the low two bits of the flags equal 2 and the
                // composer reports it is skipping. For example, flags 6 give 6 & 3 = 2, so the
                // body may be skipped; flags 7 give 3, so it always draws. When skipping,
                // skipToGroupEnd moves past whatever this body emitted last time.
                if ((changed3 & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // The trace start takes a constant key, the change flags and a label
                        // naming the source screen and line. It only labels trace output and does
                        // not change what is drawn.
                        ComposerKt.traceEventStart(1111103173, changed3, -1, "com.example.app.social.ui.SocialAttestationScreen.<anonymous>.<anonymous> (SocialAttestationScreen.kt:149)");
                    }
                    // A top bar's back arrow; the screen's own icon lambda exists nowhere.
                    Function2 attestationNavigationIcon = WizardComposables.arrowBackLambda;
                    // The callback becomes the button's onClick and the icon lambda its content,
                    // with null or false in the slots between. The two trailing ints, 196608 and
                    // 30, are the same in every icon case, so a change to this call's arguments
                    // must be copied to all of them.
                    IconButtonKt.IconButton(onClick, null, false, null, null, attestationNavigationIcon, composer4, 196608, 30);
                    // Ends the trace event begun above; both calls sit behind the same
                    // isTraceInProgress test.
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
                    Function2 wizardNavigationIcon = WizardComposables.arrowBackLambda;
                    IconButtonKt.IconButton(onClick, null, false, null, null, wizardNavigationIcon, composer6, 196608, 30);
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
                    Function2 restoreNavigationIcon = WizardComposables.arrowBackLambda;
                    IconButtonKt.IconButton(onClick, null, false, null, null, restoreNavigationIcon, composer9, 196608, 30);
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
                    Function2 hubNavigationIcon = WizardComposables.arrowBackLambda;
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
                    // Case 10 draws its icon from MyProgramComposables instead of the wizard back
                    // arrow that cases 2, 4, 7, 9, 11 and 23 share.
                    Function2 programNavigationIcon = MyProgramComposables.composableLambda02;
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
                    Function2 playerNavigationIcon = WizardComposables.arrowBackLambda;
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
                    // Case 12 uses the affirmations detail screen's own back icon; otherwise it is
                    // the same as the shared icon cases.
                    Function2 affirmationsNavigationIcon = MyAffirmationsDetailComposables.backIcon;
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
                    // Case 13 takes its icon from the privacy composables; the button itself is
                    // the same as in the other icon cases.
                    Function2 privacyNavigationIcon = PrivacyComposableSingletons.lambda_235097885;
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
                    // Case 14 is the innermost of the nested trio. Case 15 builds it, but an
                    // instance created directly with index 14 draws the same icon button.
                    Function2 howItWorksNavigationIcon = HowItWorksDialogComposables.navigationIcon;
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
                    // The surface color is read on each run. It becomes the top bar's container
                    // color, and the other four color arguments are passed as 0L.
                    long surface2 = AppColors.getSurface();
                    // The title comes from HowItWorksDialogComposables.title, and the navigation
                    // icon is a remembered lambda wrapping a new case-14 instance. Its key,
                    // 1863390896, equals the trace key used in case 14, so the two should change
                    // together. rememberComposableLambda keeps one lambda object at this spot
                    // across recompositions and updates its block.
                    ComposeJava.TopAppBar((Function2) HowItWorksDialogComposables.title, null, (Function2) ComposableLambdaKt.rememberComposableLambda(1863390896, true, new ComposableScreenLambda(14, onClick), composer17, 54), null, null, ComposeJava.topAppBarColors_zjMxDiM(surface2, 0L, 0L, 0L, 0L, composer17, 0, 30), null, composer17, 390, 90);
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
                    long surface3 = AppColors.getSurface();
                    // The scaffold's top bar is a remembered case-15 lambda, under key 1251305526,
                    // which matches case 15's trace key. Its container color is the surface color
                    // and its body is HowItWorksDialogComposables.content, cast to Function3.
                    // Every other slot is null or zero.
                    ComposeJava.Scaffold_TvnljyQ(null, (Function2) ComposableLambdaKt.rememberComposableLambda(1251305526, true, new ComposableScreenLambda(15, onClick), composer18, 54), null, null, null, 0, surface3, 0L, null, (Function3) HowItWorksDialogComposables.content, composer18, 0, 0, 445);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 18:
            // Case 18 and default share one body. Any index not listed, such as 0, 5 or -1, lands
            // here and draws the recordings note and button instead of failing.
            default:
                Composer composer20 = (Composer) composer;
                int changed19 = ((Number) num).intValue();
                if ((changed19 & 3) == 2 && composer20.getSkipping()) {
                    composer20.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-828373312, changed19, -1, "com.example.app.progress.ui.StorageAndHistoryScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StorageAndHistoryScreen.kt:234)");
                    }
                    Object catalog = CatalogLoader.INSTANCE;
                    // The note is a translated string in the onSurface color at 13 sp; the
                    // remaining text arguments are null, zero or false.
                    ComposeJava.Text__4IGK_g(CatalogLoader.translate("Managed in My Recordings. This screen does not delete them."), null, AppColors.getOnSurface(), TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 3072, 0, 131058);
                    // The button opens My Recordings, under that screen's title.
                    Function3 recordingsButtonLabel = (Function3<RowScope, Composer, Integer, Unit>) (row, labelComposer, labelChanged) -> {
                        // The label draws the translated "My Recordings" with the composer it is
                        // given and ignores the row scope and flags. It is built anew on each run
                        // of this body rather than remembered.
                        ComposeJava.Text__4IGK_g(CatalogLoader.translate("My Recordings"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, labelComposer, 0, 0, 131070);
                        return Unit.INSTANCE;
                    };
                    // Both texts are emitted in order into whatever layout calls this body, the
                    // note first and then the button that runs the shared callback.
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, recordingsButtonLabel, composer20, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            // Although it sits after default in the source, Java matches case labels by value, so
            // index 23 reaches this body and not the default.
            case 23:
                Composer composer25 = (Composer) composer;
                int changed24 = ((Number) num).intValue();
                if ((changed24 & 3) == 2 && composer25.getSkipping()) {
                    composer25.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1440860090, changed24, -1, "com.example.app.retention.ui.RetentionNotificationSettingsScreen.<anonymous>.<anonymous> (RetentionNotificationSettingsScreen.kt:59)");
                    }
                    // Case 23 reuses the wizard back arrow; its only difference from cases 2, 4,
                    // 7, 9 and 11 is the trace key and label.
                    Function2 retentionNavigationIcon = WizardComposables.arrowBackLambda;
                    IconButtonKt.IconButton(onClick, null, false, null, null, retentionNavigationIcon, composer25, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
        }
    }
}
