/*
 * Composable content used by TopAppBarContent for a top bar slot. It renders an IconButton showing
 * ComposableLambdaRegistry.navigationIcon, with a click handler built as a LazyListScrollAction.
 * The handler captures the list state, both MutableStates, the scroll callback and the navigation
 * action, and it is kept across recompositions until one of those changes.
 */
package app.ui.collection;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class IconButtonContent implements Function2 {
    public final Function0 navigationAction;
    public final Function3 scrollPositionCallback;
    public final LazyListState listState;
    public final MutableState navigationState;
    public final MutableState titleState;

    public IconButtonContent(Function0 navigationAction, Function3 scrollPositionCallback, LazyListState listState, MutableState navigationState, MutableState titleState) {
        this.listState = listState;
        this.navigationState = navigationState;
        this.titleState = titleState;
        this.scrollPositionCallback = scrollPositionCallback;
        this.navigationAction = navigationAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1403539367, changed, -1, "com.northpeak.app.preferences.ui.my_content.CollectionDetailScreen.<anonymous>.<anonymous> (CollectionDetailScreen.kt:373)");
            }
            // The replace group brackets the remember logic so its slot reads and writes line up
            // on every pass.
            composer.startReplaceGroup(-1224400529);
            // The non-short-circuit | makes every composer.changed call run and record its value
            // each time; with || the later values would go unrecorded.
            boolean invalid = composer.changed(this.listState) | composer.changed(this.navigationState) | composer.changed(this.titleState) | composer.changed(this.scrollPositionCallback) | composer.changed(this.navigationAction);
            Object remembered = composer.rememberedValue();
            // A new handler (variant 1) is built on first composition, when the slot holds Empty,
            // or when any captured value changed.
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = new LazyListScrollAction(this.listState, this.navigationAction, this.scrollPositionCallback, this.navigationState, this.titleState, 1);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            // The remembered handler becomes onClick; reusing it keeps IconButton from seeing a
            // new lambda on every recomposition.
            IconButtonKt.IconButton(onClick, null, false, null, null, ComposableLambdaRegistry.navigationIcon, composer, 196608, 30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
