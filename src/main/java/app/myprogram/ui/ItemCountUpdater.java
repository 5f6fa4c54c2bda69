package app.myprogram.ui;

import app.focus.settings.LifeArea;
import app.focus.settings.ProgramSettings;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

/**
 * Sets one life area's priority (kind 0; target holds the LifeArea). Kind 1, a Stripe text-field
 * keyboard action merged into this class, went (README, "Files left out").
 */
public final class ItemCountUpdater implements Function1<Object, Object> {
    public final int kind;
    public final int count;
    public final Object target;

    public ItemCountUpdater(LifeArea lifeArea, int count) {
        this.kind = 0;
        this.count = count;
        this.target = lifeArea;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects a ProgramSettings argument; any other type throws
                // ClassCastException.
                ProgramSettings programSettings = (ProgramSettings) argument;
                LinkedHashMap map = new LinkedHashMap(programSettings.getLifeAreaPriorities());
                int newCount = this.count;
                LifeArea lifeArea = (LifeArea) this.target;
                // A count of zero or less drops the area from the priorities
                if (newCount > 0) {
                    map.put(lifeArea, newCount);
                } else {
                    map.remove(lifeArea);
                }
                // Only the priorities change; every other field is kept.
                return new ProgramSettings(programSettings.getId(), programSettings.getUserId(), map,
                        programSettings.getContentMix(), programSettings.getNudgeStyle(),
                        programSettings.getNotificationSoundId(), programSettings.getTheme(),
                        programSettings.getCreatedAt(), programSettings.getUpdatedAt());
            default:
                throw new IllegalStateException("kind " + this.kind);
        }
    }
}
