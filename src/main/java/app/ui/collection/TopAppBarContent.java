/*
 * Composable content that builds a Material3 TopAppBar from three remembered slot lambdas: a
 * CollectionNameField for the title, an IconButtonContent for the navigation icon and a
 * WizardSlotContent (variant 1) for the actions. The captured states are shared between slots.
 * titleState reaches both the title field and the icon button, and actionsState reaches both the
 * title field and the actions slot, so a change made through one is seen by the other.
 */
package app.ui.collection;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.journey3.CategoryWithStats;
import app.theme.AppColors;
import app.ui.wizard.WizardSlotContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TopAppBarContent implements Function2 {
    public final MutableState titleState;
    public final MutableState actionsState;
    public final String title;
    public final CategoryWithStats category;
    public final LazyListState listState;
    public final MutableState navigationState;
    public final Function3 scrollPositionCallback;
    public final Function0 navigationAction;

    public TopAppBarContent(MutableState titleState, MutableState actionsState, String title, CategoryWithStats category, LazyListState listState, MutableState navigationState, Function3 scrollPositionCallback, Function0 navigationAction) {
        this.titleState = titleState;
        this.actionsState = actionsState;
        this.title = title;
        this.category = category;
        this.listState = listState;
        this.navigationState = navigationState;
        this.scrollPositionCallback = scrollPositionCallback;
        this.navigationAction = navigationAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Composition is skipped only when the low bits of changed equal 2 and the composer allows
        // skipping; otherwise the whole bar is rebuilt.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-326193773, changed, -1, "com.northpeak.app.preferences.ui.my_content.CollectionDetailScreen.<anonymous> (CollectionDetailScreen.kt:315)");
            }
            // The same titleState instance is passed to IconButtonContent as its titleState, so
            // the title field and the icon button's scroll action read one state.
            MutableState mutableState = this.titleState;
            String str = this.title;
            // rememberComposableLambda keeps one lambda instance per key across recompositions and
            // updates the block it wraps, so TopAppBar receives stable slot arguments.
            ComposableLambda titleLambda = ComposableLambdaKt.rememberComposableLambda(1307461463, true, new CollectionNameField(mutableState, this.actionsState, str, this.category), composer, 54);
            // Only the container color is set, from AppColors; the other color arguments are left
            // as 0L together with the trailing default and changed masks.
            AppBarKt.TopAppBar(titleLambda, null,
                    ComposableLambdaKt.rememberComposableLambda(-1403539367, true, new IconButtonContent(this.navigationAction, this.scrollPositionCallback, this.listState, this.navigationState, mutableState), composer, 54),
                    ComposableLambdaKt.rememberComposableLambda(-1747151742, true, new WizardSlotContent(this.actionsState, 1), composer, 54),
                    null,
                    TopAppBarDefaults.INSTANCE.topAppBarColors_zjMxDiM(AppColors.getTopBarContainerColor(), 0L, 0L, 0L, 0L, composer, TopAppBarDefaults.$stable << 15, 30),
                    null, composer, 3462, 82);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
