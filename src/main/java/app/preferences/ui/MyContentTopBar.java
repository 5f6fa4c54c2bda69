/*
 * Composable body for the content screen's top bar. It builds two remembered composable lambdas: a
 * title fed by the view model, the search query and the full affirmation list, and an actions area
 * fed by the search query, the expanded accessibility id, the search visibility flag and the
 * selection state. It then hands both to TopAppBar with a themed container colour. Both lambdas
 * get the same searchQuery state object, so they read one shared query.
 */
package app.preferences.ui;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.myprogram.ui.TopBarActionsLambda;
import app.theme.AppColors;

import com.dalsatro.app.preferences.MyContentViewModel;

public final class MyContentTopBar implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Fields hold state objects, not their values, so the lambdas built below read the current
     * values each time they run.
     */
    public final MutableState $expandedAccessibilityId;
    public final State $fullAffirmations;
    public final State $isSelectionActive;
    public final MutableState $searchQuery;
    public final MutableState $showSearch;
    public final MyContentViewModel $viewModel;

    public MyContentTopBar(MyContentViewModel myContentViewModel, MutableState mutableState, State state, MutableState mutableState2, MutableState mutableState3, State state2) {
        this.$viewModel = myContentViewModel;
        this.$searchQuery = mutableState;
        this.$fullAffirmations = state;
        this.$expandedAccessibilityId = mutableState2;
        this.$showSearch = mutableState3;
        this.$isSelectionActive = state2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2015906358, intValue, -1, "com.dalsatro.app.preferences.ui.MyContentScreen.<anonymous> (MyContentScreen.kt:479)");
            }
            State fullAffirmations = this.$fullAffirmations;
            MyContentViewModel viewModel = this.$viewModel;
            MutableState searchQuery = this.$searchQuery;
            // rememberComposableLambda keeps one lambda instance across recompositions and swaps
            // in the new block, so TopAppBar gets a stable slot even though a new
            // MyContentTopBarTitle is created on each pass.
            ComposableLambda composableLambda = ComposableLambdaKt.rememberComposableLambda(1918304506, true, new MyContentTopBarTitle(viewModel, searchQuery, fullAffirmations), composer, 54);
            MutableState expandedAccessibilityId = this.$expandedAccessibilityId;
            MutableState showSearch = this.$showSearch;
            State isSelectionActive = this.$isSelectionActive;
            // The title fills the first slot and the actions lambda the fourth; the null arguments
            // leave the other slots and options at their defaults. Only the first colour argument
            // is set, from AppColors.getTopBarColor; the zero values leave the other colours to
            // the defaults.
            AppBarKt.TopAppBar(composableLambda, null, null, ComposableLambdaKt.rememberComposableLambda(-2068389403, true, new TopBarActionsLambda(searchQuery, expandedAccessibilityId, showSearch, isSelectionActive), composer, 54), null, TopAppBarDefaults.INSTANCE.topAppBarColors_zjMxDiM(AppColors.getTopBarColor(), 0L, 0L, 0L, 0L, composer, TopAppBarDefaults.$stable << 15, 30), null, composer, 3078, 86);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
