/*
 * Draws both the top app bar of the recordings screen and its back button from one class, chosen
 * by kind. The default branch builds a TopAppBar whose navigation slot is a new instance of this
 * same class with kind 0. Its actions slot is a ComposeSlotLambda2 built with 6, and both slots
 * share the same view model. The kind 0 branch remembers a navigateBack function reference on that
 * view model and passes it to an IconButton showing the shared back icon.
 */
package app.preferences.ui;

import app.subscription.ui.ComposeSlotLambda2;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.dalsatro.app.preferences.MyRecordingsViewModel;
import app.social.sharing.ReceiverActionAdapter;
import app.theme.AppColors;

public final class MyRecordingsAppBarLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * 0 draws the back button, and every other value draws the full bar. Only the constructor sets
     * it.
     */
    public final int kind;
    public final MyRecordingsViewModel viewModel;

    public MyRecordingsAppBarLambda(MyRecordingsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        kotlin.reflect.KFunction navigateBack = null;
        Composer composer = (Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        // Kind 0 draws the back navigation button, any other kind the whole top app bar.
        switch (kind) {
            case 0:
                // The usual skip check applies: the body is skipped when the low two bits of the
                // changed mask are 2 and the composer can skip.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-154154499, changed, -1, "com.exampleco.app.preferences.ui.MyRecordingsScreen.<anonymous>.<anonymous> (MyRecordingsScreen.kt:150)");
                    }

                    // startReplaceGroup must be matched by the endReplaceGroup below, and the
                    // remembered value lives inside this group.
                    composer.startReplaceGroup(5004770);
                    MyRecordingsViewModel viewModel = this.viewModel;
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    // A new adapter is made only when the composer sees a different view model
                    // instance, or when nothing has been remembered yet. Otherwise the stored
                    // adapter is reused, so the IconButton receives the same onClick object across
                    // recompositions.
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        // The adapter binds navigateBack() on this view model. The casts below,
                        // first to KFunction and then to Function0, rely on it implementing both.
                        remembered = new ReceiverActionAdapter(0, viewModel, MyRecordingsViewModel.class, "navigateBack", "navigateBack()V", 0, 14);
                        composer.updateRememberedValue(remembered);
                    }
                    navigateBack = (kotlin.reflect.KFunction) remembered;
                    composer.endReplaceGroup();
                    // The click handler is the remembered reference, and the button content is
                    // ComposableLambdas3.backIconLambda.
                    IconButtonKt.IconButton((kotlin.jvm.functions.Function0) navigateBack, null, false, null, null, ComposableLambdas3.backIconLambda, composer, 196608, 30);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                break;
            default:
                // The full bar uses the same skip check as the back button, so it is redrawn
                // whenever the composer cannot skip.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1881682307, changed, -1, "com.exampleco.app.preferences.ui.MyRecordingsScreen.<anonymous> (MyRecordingsScreen.kt:141)");
                    }
                    // The title comes from ComposableLambdas3.myRecordingsTitleLambda, and the
                    // container color comes from AppColors.getTopBarColor(). The key -154154499
                    // given to the navigation slot matches the trace key in the kind 0 branch.
                    // rememberComposableLambda keeps both slot lambdas across recompositions
                    // instead of replacing them each time.
                    AppBarKt.TopAppBar(ComposableLambdas3.myRecordingsTitleLambda, null, ComposableLambdaKt.rememberComposableLambda(-154154499, true, new MyRecordingsAppBarLambda(this.viewModel, 0), composer, 54), ComposableLambdaKt.rememberComposableLambda(-213397836, true, new ComposeSlotLambda2(this.viewModel, 6), composer, 54), null, TopAppBarDefaults.INSTANCE.topAppBarColors_zjMxDiM(AppColors.getTopBarColor(), 0L, 0L, 0L, 0L, composer, TopAppBarDefaults.$stable << 15, 30), null, composer, 3462, 82);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
