/*
 * Saves a suspended journey-config build from the view model: the locals kept across suspension
 * points, the resume label and the last result. On resumption, invokeSuspend stores the result and
 * calls buildJourneyConfig again with this same object, so the build continues from the saved
 * label.
 */
package app.ui.wizard;

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel;

import java.util.Map;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BuildJourneyConfigContinuation extends ContinuationImpl {
    public boolean isPreview;
    public int label;
    public Map levels;
    public String name;
    public Set selectedIds;
    public JourneyCreationWizardState state;
    public Object result;
    public final JourneyCreationWizardViewModel this$0;

    public BuildJourneyConfigContinuation(JourneyCreationWizardViewModel journeyCreationWizardViewModel, Continuation $completion) {
        super($completion);
        this.this$0 = journeyCreationWizardViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label tells the called function that this is a resumption. It
        // then reuses this continuation rather than wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.buildJourneyConfig$app_directDalsatroRelease(false, this);
    }
}
