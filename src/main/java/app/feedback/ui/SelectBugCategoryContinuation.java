package app.feedback.ui;

import com.dalsatro.app.feedback.HelpFeedbackViewModel;

import java.util.Iterator;

/**
 * Selects the bug category whose key equals categoryKey. A null key, or a key with no match,
 * leaves the selection untouched.
 */
public final class SelectBugCategoryContinuation extends O7.j_2 implements X7.d_2 {
    public final String categoryKey;
    public final HelpFeedbackViewModel viewModel;

    public SelectBugCategoryContinuation(String str, HelpFeedbackViewModel helpFeedbackViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.categoryKey = str;
        this.viewModel = helpFeedbackViewModel;
    }

    @Override
    public final M7.c_2 create(Object scope, M7.c_2 continuation) {
        return new SelectBugCategoryContinuation(this.categoryKey, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SelectBugCategoryContinuation) create(scope, (M7.c_2) completion)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object obj;
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J($result);
        String key = this.categoryKey;
        if (key != null) {
            // find the category whose key matches
            Iterator<Object> it = BugCategory.entries.iterator();
            // Linear search. The first category with an equal key wins, and the comparison is
            // case-sensitive.
            while (true) {
                obj = null;
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (((BugCategory) next).key.equals(key)) {
                    obj = next;
                    break;
                }
            }
            BugCategory category = (BugCategory) obj;
            // An unknown key is ignored rather than treated as an error.
            if (category != null) {
                this.viewModel.selectBugCategory(category);
            }
        }
        return I7.z_2.a;
    }
}
