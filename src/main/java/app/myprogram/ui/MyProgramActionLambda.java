/*
 * Wraps one no-argument action on a MyProgramViewModel so a UI callback can run it. The kind
 * passed to the constructor picks which view-model method each call invokes. Kinds 0 to 14 forward
 * to reset, error-clearing and test helpers, and kind 15 ends a snooze. Kinds 16 and 17 start a
 * snooze of one or three hours, and any other value snoozes until the next 9:00. Each call returns
 * Unit.
 */
package app.myprogram.ui;

import com.dalsatro.app.myprogram.MyProgramViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import java.time.Duration;
import java.time.LocalDateTime;

public final class MyProgramActionLambda implements Function0 {
    /**
     * Fixed at construction; any value outside 0 to 17 falls through to the until-tomorrow snooze
     * rather than failing.
     */
    public final int kind;
    public final MyProgramViewModel model;

    public MyProgramActionLambda(MyProgramViewModel myProgramViewModel, int kind) {
        this.kind = kind;
        this.model = myProgramViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.model.resetToDefaults();
                return Unit.INSTANCE;
            case 1:
                this.model.clearError();
                return Unit.INSTANCE;
            case 2:
                this.model.testScheduleVoiceNote();
                return Unit.INSTANCE;
            case 3:
                this.model.testClearCache();
                return Unit.INSTANCE;
            case 4:
                this.model.testScheduleSocialMediaPost();
                return Unit.INSTANCE;
            case 5:
                this.model.testScheduleReminder();
                return Unit.INSTANCE;
            case 6:
                this.model.testSchedulePodcast();
                return Unit.INSTANCE;
            case 7:
                this.model.testScheduleNudgeSound();
                return Unit.INSTANCE;
            case 8:
                this.model.testScheduleAllContent();
                return Unit.INSTANCE;
            case 9:
                this.model.testCalculateDayHours();
                return Unit.INSTANCE;
            case 10:
                this.model.testCalculateNightHours();
                return Unit.INSTANCE;
            case 11:
                this.model.testNextHour();
                return Unit.INSTANCE;
            case 12:
                this.model.testMockSunrise();
                return Unit.INSTANCE;
            case 13:
                this.model.testMockSunset();
                return Unit.INSTANCE;
            case 14:
                this.model.testShowCacheInfo();
                return Unit.INSTANCE;
            case 15:
                this.model.endSnooze();
                return Unit.INSTANCE;
            case 16:
                // 3600000 ms is 60 × 60 × 1000, one hour; the string travels with it as the snooze
                // label.
                this.model.startSnooze(3600000L, "1 hour");
                return Unit.INSTANCE;
            case 17:
                // 10800000 ms is three times that, three hours.
                this.model.startSnooze(10800000L, "3 hours");
                return Unit.INSTANCE;
            default:
                // Snooze until 9:00 on the next day
                LocalDateTime now = LocalDateTime.now();
                // The target is always tomorrow's date at 9:00, even before 9:00 today. At 23:30
                // the delay is 9.5 hours (34200000 ms); at 08:00 it is 25 hours. LocalDateTime has
                // no zone, so a clock change overnight is not counted.
                long millis = Duration.between(now, now.toLocalDate().plusDays(1).atTime(9, 0)).toMillis();
                this.model.startSnooze(millis, "Until tomorrow");
                return Unit.INSTANCE;
        }
    }
}
