/*
 * Rebuilds the storage and history screen when Compose restarts its scope. The constructor
 * captures every argument of StorageAndHistoryComponents.StorageAndHistoryScreen plus two
 * changed-flag words. invoke casts its first argument to the Composer, refreshes both flag words
 * and calls the screen again with the captured values in the same order. No state is shared beyond
 * these final fields, so one instance can be invoked any number of times.
 */
package app.progress.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.flow.StorageScreenState;
import kotlin.jvm.functions.Function1;

/**
 * Recomposes StorageAndHistoryScreen with the captured arguments.
 */
public final class BigFormLambda implements Function2<Object, Object, Object> {
    public final StorageScreenState viewModel;
    public final JourneyHistoryUiState currentEntry;
    public final Function0 onCancel;
    public final Function1 onConfirm;
    public final Function0 onDismiss;
    public final Function0 onReset;
    public final Function0 onToggle;
    public final Function0 onTitleClick;
    public final Function1 onSubtitleClick;
    public final Function1 onItemClick;
    public final Function1 onSelect;
    public final Function0 onLongSelect;
    public final Function0 changedFlags;
    public final Function0 changedFlags2;
    public final Function1 toggle;
    public final Function0 extraCallback;
    public final Function0 trailingCallback;
    public final Modifier active;
    /**
     * openSource and sessionSummary are not screen data: invoke uses them only as the two
     * changed-flag words handed back to StorageAndHistoryScreen.
     */
    public final int openSource;
    public final int sessionSummary;

    /**
     * Arguments are stored unchanged with no null checks, so the next recomposition receives
     * exactly what was captured here.
     */
    public BigFormLambda(StorageScreenState viewModel, JourneyHistoryUiState currentEntry,
                         Function0 onCancel, Function1 onConfirm,
                         Function0 onDismiss, Function0 onReset,
                         Function0 onToggle, Function0 onTitleClick,
                         Function1 onSubtitleClick, Function1 onItemClick,
                         Function1 onSelect, Function0 onLongSelect,
                         Function0 changedFlags, Function0 changedFlags2,
                         Function1 toggle, Function0 extraCallback,
                         Function0 trailingCallback, Modifier active,
                         int openSource, int sessionSummary) {
        this.viewModel = viewModel;
        this.currentEntry = currentEntry;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onReset = onReset;
        this.onToggle = onToggle;
        this.onTitleClick = onTitleClick;
        this.onSubtitleClick = onSubtitleClick;
        this.onItemClick = onItemClick;
        this.onSelect = onSelect;
        this.onLongSelect = onLongSelect;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.toggle = toggle;
        this.extraCallback = extraCallback;
        this.trailingCallback = trailingCallback;
        this.active = active;
        this.openSource = openSource;
        this.sessionSummary = sessionSummary;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // ORing in 1 sets the lowest flag bit, which Compose treats as a forced call, so the
        // restarted screen runs its body instead of skipping; only the first flag word gets this
        // bit.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.openSource | 1);
        int updatedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.sessionSummary);
        Function0 trailingCallback = this.trailingCallback;
        Modifier active = this.active;
        // Many arguments share Function0 or Function1, so a reordered list still
        // compiles but attaches callbacks to the wrong parameters. Keep this call in parameter
        // order.
        StorageAndHistoryComponents.StorageAndHistoryScreen(this.viewModel, this.currentEntry, this.onCancel, this.onConfirm, this.onDismiss, this.onReset, this.onToggle, this.onTitleClick, this.onSubtitleClick, this.onItemClick, this.onSelect, this.onLongSelect, this.changedFlags, this.changedFlags2, this.toggle, this.extraCallback, trailingCallback, active, composer, updatedFlags, updatedFlags1, 0);
        // Function2 must return an Object, so Unit is returned because the screen call yields no
        // result.
        return kotlin.Unit.INSTANCE;
    }
}
