/*
 * Dev-menu coroutine body that posts the first entry of EducationTips.tips as an education-tip
 * nudge notification and reports the result in a snackbar. invoke creates a fresh instance and
 * runs invokeSuspend once with Unit, and nothing in the body suspends. The work is split across
 * two try blocks: the first reads the tip and its title, the second builds and shows the
 * ScheduledNudge.
 */
package app.devmenu.actions;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import app.coroutines.ArityLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.util2.AppHelpers;

import kotlin.collections.CollectionsKt;

import app.retention.EducationTip;
import app.retention.EducationTips;
import app.retention.NudgeCategory;
import app.retention.NudgeNotifier;
import app.retention.OpenEducation;
import app.retention.ScheduledNudge;

import android.app.Application;

import com.dalsatro.app.retention.RetentionCheckWorker;
import com.dalsatro.app.testing.android.DevMenuViewModel;

import java.util.List;

public final class EducationTipCoroutine extends ArityLambda implements Function2<Object, Object, Object> {
    public final DevMenuViewModel viewModel;

    public EducationTipCoroutine(DevMenuViewModel devMenuViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = devMenuViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EducationTipCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EducationTipCoroutine educationTipCoroutine = (EducationTipCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        educationTipCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DevMenuViewModel devMenuViewModel = this.viewModel;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        EducationTip educationTip;
        NudgeCategory nudgeCategory;
        String title;
        try {
            List list = EducationTips.tips;
            // first throws NoSuchElementException on an empty list, which the catch below turns
            // into a failure snackbar before any notification is built.
            educationTip = (EducationTip) CollectionsKt.first(list);
            nudgeCategory = NudgeCategory.EDUCATION_TIP;
            title = educationTip.getTitle();
        } catch (Exception e) {
            devMenuViewModel.stateManager.showSnackbar("❌ Education tip failed: " + e.getMessage());
            return Unit.INSTANCE;
        }
        String id = educationTip.getId();
        try {
            // The nudge carries the tip's title and body, wraps the tip id in OpenEducation, and
            // names daily_reminders_channel as its channel id.
            ScheduledNudge scheduledNudge = new ScheduledNudge(nudgeCategory, title, educationTip.getBody(), new OpenEducation(id), "daily_reminders_channel");
            NudgeNotifier nudgeNotifier = NudgeNotifier.INSTANCE;
            Application application = devMenuViewModel.application;
            // getClass throws NullPointerException if INSTANCE is null, and that surfaces as the
            // failure snackbar.
            nudgeNotifier.getClass();
            nudgeNotifier.show(application, scheduledNudge);
            // The success message includes the tip id, so the tip that was fired can be
            // identified.
            devMenuViewModel.stateManager.showSnackbar("✅ Education tip fired (" + id + ")");
        } catch (Exception e) {
            devMenuViewModel.stateManager.showSnackbar("❌ Education tip failed: " + e.getMessage());
        }
        return Unit.INSTANCE;
    }
}
