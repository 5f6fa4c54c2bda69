/*
 * Coroutine body that turns a category key into a BugCategory and passes it to the view model's
 * selectBugCategory. It scans BugCategory.getEntries in order for the first entry whose getKey
 * equals the key. A null key, or one matching no entry, selects nothing. create copies the key and
 * view model into a fresh instance, and invoke runs it at once; the body never suspends.
 */
package app.feedback.ui;

import com.dalsatro.app.feedback.HelpFeedbackViewModel;

import java.util.Iterator;

public final class SelectBugCategoryContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String categoryKey;
    public final HelpFeedbackViewModel viewModel;

    public SelectBugCategoryContinuation(String str, HelpFeedbackViewModel helpFeedbackViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.categoryKey = str;
        this.viewModel = helpFeedbackViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new SelectBugCategoryContinuation(this.categoryKey, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SelectBugCategoryContinuation) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object obj;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before doing any work.
        kotlin.ResultKt.throwOnFailure($result);
        String key = this.categoryKey;
        // A null key skips the search entirely.
        if (key != null) {
            // find the category whose key matches
            Iterator<Object> it = (Iterator) BugCategory.getEntries().iterator();
            while (true) {
                // obj is reset before each check, so running out of entries leaves it null; if two
                // entries share a key, the first wins.
                obj = null;
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                // The match is exact and case-sensitive: key "crash" does not match an entry whose
                // key is "Crash".
                if (((BugCategory) next).getKey().equals(key)) {
                    obj = next;
                    break;
                }
            }
            BugCategory category = (BugCategory) obj;
            if (category != null) {
                this.viewModel.selectBugCategory(category);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
