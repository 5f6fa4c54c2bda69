package app.myprogram.ui;

import com.dalsatro.app.myprogram.MyProgramViewModel;

import I7.z_2;

import X7.a_2;

import java.time.Duration;
import java.time.LocalDateTime;

/**
 * One no-argument callback per view-model action. kind selects the method, and any kind above 17
 * falls to the snooze-until-tomorrow branch.
 */
public final class MyProgramActionLambda implements a_2 {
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
                return z_2.a;
            case 1:
                this.model.clearError();
                return z_2.a;
            case 2:
                this.model.testScheduleVoiceNote();
                return z_2.a;
            case 3:
                this.model.testClearCache();
                return z_2.a;
            case 4:
                this.model.testScheduleSocialMediaPost();
                return z_2.a;
            case 5:
                this.model.testScheduleReminder();
                return z_2.a;
            case 6:
                this.model.testSchedulePodcast();
                return z_2.a;
            case 7:
                this.model.testScheduleNudgeSound();
                return z_2.a;
            case 8:
                this.model.testScheduleAllContent();
                return z_2.a;
            case 9:
                this.model.testCalculateDayHours();
                return z_2.a;
            case 10:
                this.model.testCalculateNightHours();
                return z_2.a;
            case 11:
                this.model.testNextHour();
                return z_2.a;
            case 12:
                this.model.testMockSunrise();
                return z_2.a;
            case 13:
                this.model.testMockSunset();
                return z_2.a;
            case 14:
                this.model.testShowCacheInfo();
                return z_2.a;
            case 15:
                this.model.endSnooze();
                return z_2.a;
            case 16:
                // Snooze lengths are in milliseconds: 3,600,000 ms is one hour and 10,800,000 ms
                // is three hours. The string is the label passed along.
                this.model.startSnooze(3600000L, "1 hour");
                return z_2.a;
            case 17:
                this.model.startSnooze(10800000L, "3 hours");
                return z_2.a;
            default:
                // Snooze until 9:00 on the next day
                LocalDateTime now = LocalDateTime.now();
                // Always targets the next day. At 22:30 that is 10.5 hours (37,800,000 ms), and at
                // 08:00 it is 25 hours. The gap is measured on local wall-clock times without a
                // zone, so a daylight-saving change in between shifts the real length.
                long millis = Duration.between(now, now.toLocalDate().plusDays(1).atTime(9, 0)).toMillis();
                this.model.startSnooze(millis, "Until tomorrow");
                return z_2.a;
        }
    }
}
