package app.quickplay;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Shared composable blocks built once, when the class loads. Each is wrapped with a fixed key, and
 * no block is created per call.
 */
public abstract class ComposableSingletons {
    /**
     * Each key must stay unique among these fields. backIconLambda and infoLambda reuse the keys
     * their bodies pass to traceEventStart, so a key changed here must also change there.
     */
    public static final ComposableLambda backIconLambda = ComposableLambdaKt.composableLambdaInstance(-1768460843, false, BackIconLambda.INSTANCE);
    public static final ComposableLambda dialogLambda = ComposableLambdaKt.composableLambdaInstance(-1640186617, false, AudioQaReport.DIALOG);
    public static final ComposableLambda labelLambda = ComposableLambdaKt.composableLambdaInstance(-638358520, false, AudioQaReport.LABEL);
    public static final ComposableLambda titleLambda = ComposableLambdaKt.composableLambdaInstance(-526767990, false, AudioQaReport.TITLE);
    public static final ComposableLambda subtitleLambda = ComposableLambdaKt.composableLambdaInstance(-1144746929, false, BlitzItem.SUBTITLE);
    public static final ComposableLambda buttonLambda = ComposableLambdaKt.composableLambdaInstance(-1088951664, false, BlitzItem.BUTTON);
    public static final ComposableLambda infoLambda = ComposableLambdaKt.composableLambdaInstance(-768989314, false, InfoIconLambda.INSTANCE);
    public static final ComposableLambda heading2Lambda = ComposableLambdaKt.composableLambdaInstance(1352734247, false, AudioQaReport.HEADING2);
    public static final ComposableLambda listLambda = ComposableLambdaKt.composableLambdaInstance(846345838, false, BlitzItem.LIST);
    public static final ComposableLambda emptyLambda = ComposableLambdaKt.composableLambdaInstance(902141103, false, BlitzItem.EMPTY);
    public static final ComposableLambda iconLambda = ComposableLambdaKt.composableLambdaInstance(38124388, false, AudioServiceOrchestrator.INSTANCE);
    public static final ComposableLambda closeLambda = ComposableLambdaKt.composableLambdaInstance(2113012742, false, AgreementState.INSTANCE);
    public static final ComposableLambda confirmLambda = ComposableLambdaKt.composableLambdaInstance(-943651262, false, BlitzItem.CONFIRM);
    public static final ComposableLambda cancelLambda = ComposableLambdaKt.composableLambdaInstance(1731993670, false, BlitzItem.CANCEL);
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(-139219085, false, BlitzItem.FOOTER);
    public static final ComposableLambda tipLambda = ComposableLambdaKt.composableLambdaInstance(-682948042, false, AudioQaReport.TIP);
    public static final ComposableLambda exitOfferLambda = ComposableLambdaKt.composableLambdaInstance(850742118, false, AudioQaReport.EXIT_OFFER);
    public static final ComposableLambda exitOfferButtonLambda = ComposableLambdaKt.composableLambdaInstance(-323230723, false, AudioQaReport.EXIT_OFFER_BUTTON);
    public static final ComposableLambda toggleLambda = ComposableLambdaKt.composableLambdaInstance(-1727347910, false, BlitzItem.TOGGLE);
    public static final ComposableLambda menuLambda = ComposableLambdaKt.composableLambdaInstance(-1726543409, false, AudioQaReport.MENU);
    public static final ComposableLambda sheetLambda = ComposableLambdaKt.composableLambdaInstance(1561231864, false, AudioQaReport.SHEET);
    public static final ComposableLambda rowLambda = ComposableLambdaKt.composableLambdaInstance(-543842075, false, BlitzItem.ROW);
    /**
     * chipLambda and cardLambda wrap repository INSTANCE objects, so those objects must implement
     * the same block interface as the icon classes.
     */
    public static final ComposableLambda chipLambda = ComposableLambdaKt.composableLambdaInstance(-2052436259, false, AudioTrackRepository.INSTANCE);
    public static final ComposableLambda cardLambda = ComposableLambdaKt.composableLambdaInstance(-89890158, false, UserRepository.INSTANCE);
    public static final ComposableLambda settingLambda = ComposableLambdaKt.composableLambdaInstance(1674119077, false, AudioQaReport.SETTING);

    /**
     * Only some fields have getters. The rest, such as exitOfferLambda, are read as public fields
     * directly, so renaming a field affects those callers too.
     */
    public static ComposableLambda getButtonLambda() {
        return buttonLambda;
    }

    public static ComposableLambda getSubtitleLambda() {
        return subtitleLambda;
    }

    public static ComposableLambda getFooterLambda() {
        return footerLambda;
    }

    public static ComposableLambda getDialogLambda() {
        return dialogLambda;
    }

    public static ComposableLambda getBackIconLambda() {
        return backIconLambda;
    }

    public static ComposableLambda getInfoLambda() {
        return infoLambda;
    }

    public static ComposableLambda getConfirmLambda() {
        return confirmLambda;
    }

    public static ComposableLambda getCancelLambda() {
        return cancelLambda;
    }

    public static ComposableLambda getCloseLambda() {
        return closeLambda;
    }

    public static ComposableLambda getIconLambda() {
        return iconLambda;
    }

    public static ComposableLambda getListLambda() {
        return listLambda;
    }

    public static ComposableLambda getEmptyLambda() {
        return emptyLambda;
    }
}
