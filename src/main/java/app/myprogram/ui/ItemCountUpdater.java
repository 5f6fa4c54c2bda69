package app.myprogram.ui;

import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.ui.focus.FocusManager;

import app.focus.settings.LifeArea;
import app.focus.settings.ProgramSettings;

import com.stripe.android.uicore.elements.TextFieldUIKt;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

/**
 * One class serves two callbacks. kind, fixed by the constructor, picks the branch in invoke;
 * target holds a LifeArea for kind 0 and a FocusManager for kind 1.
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

    public ItemCountUpdater(FocusManager focusManager, int count) {
        this.kind = 1;
        this.target = focusManager;
        this.count = count;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects a ProgramSettings argument; any other type throws
                // ClassCastException.
                ProgramSettings programSettings = (ProgramSettings) argument;
                LinkedHashMap map = new LinkedHashMap(programSettings.lifeAreaPriorities);
                int newCount = this.count;
                LifeArea lifeArea = (LifeArea) this.target;
                // A count of zero or less drops the area from the priorities
                if (newCount > 0) {
                    map.put(lifeArea, newCount);
                } else {
                    map.remove(lifeArea);
                }
                return ProgramSettings.copy$default(programSettings, map, null, null, null, 0L, 507);
            default:
                // Kind 1 expects a KeyboardActionScope argument instead.
                KeyboardActionScope keyboardActionScope = (KeyboardActionScope) argument;
                return TextFieldUIKt.i((FocusManager) this.target, this.count, keyboardActionScope);
        }
    }
}
