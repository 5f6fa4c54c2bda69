/*
 * Holds fifteen static composable lambda singletons, created once when the class is initialised.
 * Each pairs a fixed integer key with a content block held elsewhere: static fields of
 * JourneyRepository and BarrelWheelPickerSnapEffect, or INSTANCE singletons of the button and text
 * lambda classes. All fifteen are created untracked. Reading any one field initialises the whole
 * class, so every content source must be loadable at that point.
 */
package app.backup.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenLambdas {
    /**
     * Fields that share a source class read different static members from it, so no two of the
     * fifteen wrap the same content block.
     */
    public static final ComposableLambda screenLambdaOne = ComposableLambdaKt.composableLambdaInstance(1184851889, false, JourneyRepository.screenLambdaOneContent);

    /**
     * INSTANCE is a shared singleton, so this field and any other user of
     * BackupRestoreSizedButtonLambda.INSTANCE hold the same block.
     */
    public static final ComposableLambda screenLambdaTwo = ComposableLambdaKt.composableLambdaInstance(-509626236, false, BackupRestoreSizedButtonLambda.INSTANCE);

    public static final ComposableLambda screenLambdaThree = ComposableLambdaKt.composableLambdaInstance(35313873, false, BarrelWheelPickerSnapEffect.screenLambdaThreeContent);

    public static final ComposableLambda screenLambdaFour = ComposableLambdaKt.composableLambdaInstance(967027009, false, OutlinedButtonMediumLambda.INSTANCE);

    public static final ComposableLambda screenLambdaFive = ComposableLambdaKt.composableLambdaInstance(-1142193288, false, JourneyRepository.screenLambdaFiveContent);

    public static final ComposableLambda screenLambdaSix = ComposableLambdaKt.composableLambdaInstance(1737115744, false, BarrelWheelPickerSnapEffect.screenLambdaSixContent);

    public static final ComposableLambda screenLambdaSeven = ComposableLambdaKt.composableLambdaInstance(65197790, false, BarrelWheelPickerSnapEffect.screenLambdaSevenContent);

    public static final ComposableLambda screenLambdaEight = ComposableLambdaKt.composableLambdaInstance(266557203, false, BackupRestoreButtonTextLambda.INSTANCE);

    public static final ComposableLambda screenLambdaNine = ComposableLambdaKt.composableLambdaInstance(-467884036, false, BackupRestoreButtonBoldLambda.INSTANCE);

    public static final ComposableLambda screenLambdaTen = ComposableLambdaKt.composableLambdaInstance(-695528079, false, BackupRestoreBoldTextLambda.INSTANCE);

    public static final ComposableLambda screenLambdaEleven = ComposableLambdaKt.composableLambdaInstance(-971349456, false, BarrelWheelPickerSnapEffect.screenLambdaElevenContent);

    public static final ComposableLambda screenLambdaTwelve = ComposableLambdaKt.composableLambdaInstance(-1515990226, false, BarrelWheelPickerSnapEffect.screenLambdaTwelveContent);

    public static final ComposableLambda screenLambdaThirteen = ComposableLambdaKt.composableLambdaInstance(-1500965656, false, JourneyRepository.screenLambdaThirteenContent);

    public static final ComposableLambda screenLambdaFourteen = ComposableLambdaKt.composableLambdaInstance(676300580, false, BarrelWheelPickerSnapEffect.screenLambdaFourteenContent);

    public static final ComposableLambda screenLambdaFifteen = ComposableLambdaKt.composableLambdaInstance(1417973026, false, BarrelWheelPickerSnapEffect.screenLambdaFifteenContent);
}
