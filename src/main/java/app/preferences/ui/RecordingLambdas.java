/*
 * Holds the shared ComposableLambda wrappers for the recording sheet. Each wrapper is created
 * once, when the class loads, by composableLambdaInstance from a numeric key and a plain function
 * object. Several wrap classes in this package, such as the start, stop, play preview, delete,
 * dismiss and tips bodies. The rest wrap objects taken from sibling holders. Four fields also have
 * static getters, and the others are read directly.
 */
package app.preferences.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class RecordingLambdas {
    /**
     * All fields are final and are initialized in declaration order during class loading, each
     * with the tracked argument set to false.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1197509963, false, HandleBarComposableKt.handleBarContent);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1533506722, false, CloseIcon.INSTANCE);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(774558995, false, ScissorsButtonContentKt.scissorsButtonContent);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(2114863356, false, VolumeButtonLabelKt.VolumeButtonLabel);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-1911093930, false, SaveRecordingButtonContentKt.getSaveRecordingButtonContent());
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-460470412, false, ComposableLambdas.okButtonLambda);
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-563111789, false, ComposableLambdas.notNowButtonLambda);
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-1107752559, false, PlayPreviewButtonContentKt.PlayPreviewButtonContent);
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(-2066795556, false, ComposableLambdas.awesomeButtonLambda);
    /**
     * The keys of the named wrappers equal the trace keys logged inside the wrapped bodies. For
     * example, 841947723 is used both here and in StartRecordingIconLambda.invoke.
     */
    public static final ComposableLambda startRecordingIcon = ComposableLambdaKt.composableLambdaInstance(841947723, false, StartRecordingIconLambda.INSTANCE);
    public static final ComposableLambda stopRecordingIcon = ComposableLambdaKt.composableLambdaInstance(654311529, false, StopRecordingIconLambda.INSTANCE);
    public static final ComposableLambda playPreviewIcon = ComposableLambdaKt.composableLambdaInstance(1763884756, false, PlayPreviewIconLambda.INSTANCE);
    public static final ComposableLambda lambda13 = ComposableLambdaKt.composableLambdaInstance(-1173957137, false, RefreshIcon.INSTANCE);
    public static final ComposableLambda lambda14 = ComposableLambdaKt.composableLambdaInstance(-587796698, false, SaveIcon.INSTANCE);
    /**
     * deleteIcon and dismissIcon wrap the stateless Delete and Close icon bodies, at sizes 28 and
     * 14 respectively.
     */
    public static final ComposableLambda deleteIcon = ComposableLambdaKt.composableLambdaInstance(884749003, false, DeleteIconLambda.INSTANCE);
    public static final ComposableLambda lambda16 = ComposableLambdaKt.composableLambdaInstance(-751246931, false, SettingsButtonContent.INSTANCE);
    public static final ComposableLambda dismissIcon = ComposableLambdaKt.composableLambdaInstance(1362754637, false, DismissIconLambda.INSTANCE);
    public static final ComposableLambda lambda18 = ComposableLambdaKt.composableLambdaInstance(-493611410, false, NoiseWarningCloseIcon.INSTANCE);
    public static final ComposableLambda lambda19 = ComposableLambdaKt.composableLambdaInstance(256568592, false, ComposableLambdas.gotItButtonLambda);
    /**
     * Unlike its neighbours, recordingTipsText wraps a text body rather than an icon: a bold
     * translated heading.
     */
    public static final ComposableLambda recordingTipsText = ComposableLambdaKt.composableLambdaInstance(1758560292, false, RecordingTipsLambda.INSTANCE);
    public static final ComposableLambda lambda21 = ComposableLambdaKt.composableLambdaInstance(1313409536, false, ComposableLambdas.notNowOutlinedLambda);
    public static final ComposableLambda lambda22 = ComposableLambdaKt.composableLambdaInstance(665591618, false, ComposableLambdas.recordPromptLambda);

    /**
     * Returns the CloseIcon wrapper. It is the same object on every call, because the field is
     * final.
     */
    public static ComposableLambda getLambda2() {
        return lambda2;
    }

    /**
     * Returns the wrapper built from SaveRecordingButtonContentKt.getSaveRecordingButtonContent()
     * at class load.
     */
    public static ComposableLambda getLambda5() {
        return lambda5;
    }

    /**
     * Returns the VolumeButtonLabel wrapper.
     */
    public static ComposableLambda getLambda4() {
        return lambda4;
    }

    /**
     * Returns the scissorsButtonContent wrapper.
     */
    public static ComposableLambda getLambda3() {
        return lambda3;
    }
}
