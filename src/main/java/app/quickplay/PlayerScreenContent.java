/*
 * Stores every argument of one playerScreen call and, when invoked with a composer, calls
 * playerScreen again with the same values. Nothing here reads the flows, starts the media players
 * or runs the callbacks. The class only keeps references and forwards them, in constructor order,
 * to a positional call. The five changed words are the only values it alters, each refreshed
 * through updateChangedFlags before the call.
 */
package app.quickplay;

import android.media.MediaPlayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;

public final class PlayerScreenContent implements kotlin.jvm.functions.Function2 {
    /**
     * Fields are declared in name order (action1, action10, and so on up to action9), which has
     * nothing to do with argument order; each value is tied to its parameter only by the
     * constructor and by the call in invoke.
     */
    public final kotlin.jvm.functions.Function0 action1;
    public final kotlin.jvm.functions.Function0 action10;
    public final kotlin.jvm.functions.Function0 action11;
    public final kotlin.jvm.functions.Function0 action12;
    public final kotlin.jvm.functions.Function0 action13;
    public final kotlin.jvm.functions.Function0 action14;
    public final kotlin.jvm.functions.Function0 action15;
    public final kotlin.jvm.functions.Function0 action16;
    public final kotlin.jvm.functions.Function0 action17;
    public final kotlin.jvm.functions.Function0 action18;
    public final kotlin.jvm.functions.Function0 action2;
    public final kotlin.jvm.functions.Function0 action3;
    public final kotlin.jvm.functions.Function0 action4;
    public final kotlin.jvm.functions.Function0 action5;
    public final kotlin.jvm.functions.Function0 action6;
    public final kotlin.jvm.functions.Function0 action7;
    public final kotlin.jvm.functions.Function0 action8;
    public final kotlin.jvm.functions.Function0 action9;
    /**
     * flag1 and flag2 arrive as the sixth and seventh constructor arguments and are forwarded in
     * the same positions.
     */
    public final boolean flag1;
    public final boolean flag2;
    /**
     * Each Function1 callback is forwarded untouched; callback5 sits between action1 and action2,
     * and callback6 between action9 and action10, in both the constructor and the call.
     */
    public final Function1 callback1;
    public final Function1 callback2;
    public final Function1 callback3;
    public final Function1 callback4;
    public final Function1 callback5;
    public final Function1 callback6;
    public final String title;
    /**
     * The duration is a primitive long held by value, so later changes made by the creator don't
     * reach a stored instance.
     */
    public final long duration;
    /**
     * The two players are held by reference only; this class never prepares, starts or releases
     * them.
     */
    public final MediaPlayer mediaPlayer1;
    public final MediaPlayer mediaPlayer2;
    /**
     * Twelve state flows are kept by reference; flow12 is out of sequence and comes after action10
     * rather than after flow11.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow flow1;
    public final kotlinx.coroutines.flow.MutableStateFlow flow2;
    public final kotlinx.coroutines.flow.MutableStateFlow flow3;
    public final kotlinx.coroutines.flow.MutableStateFlow flow4;
    public final kotlinx.coroutines.flow.MutableStateFlow flow5;
    public final kotlinx.coroutines.flow.MutableStateFlow flow6;
    public final kotlinx.coroutines.flow.MutableStateFlow flow7;
    public final kotlinx.coroutines.flow.MutableStateFlow flow8;
    public final kotlinx.coroutines.flow.MutableStateFlow flow9;
    public final kotlinx.coroutines.flow.MutableStateFlow flow10;
    public final kotlinx.coroutines.flow.MutableStateFlow flow11;
    public final kotlinx.coroutines.flow.MutableStateFlow flow12;
    /**
     * Five int flag words for playerScreen; their count has to match its trailing int parameters
     * for the positional call to compile, and the first word gets special handling in invoke.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final int changed3;
    public final int changed4;

    /**
     * Argument order here defines the mapping: swapping two parameters of the same type, such as
     * two Function0 actions, still compiles but wires the wrong action to the screen.
     */
    public PlayerScreenContent(
            String title,
            kotlinx.coroutines.flow.MutableStateFlow flow1,
            long duration,
            MediaPlayer mediaPlayer1,
            MediaPlayer mediaPlayer2,
            boolean flag1,
            boolean flag2,
            kotlinx.coroutines.flow.MutableStateFlow flow2,
            kotlinx.coroutines.flow.MutableStateFlow flow3,
            kotlinx.coroutines.flow.MutableStateFlow flow4,
            kotlinx.coroutines.flow.MutableStateFlow flow5,
            kotlinx.coroutines.flow.MutableStateFlow flow6,
            kotlinx.coroutines.flow.MutableStateFlow flow7,
            kotlinx.coroutines.flow.MutableStateFlow flow8,
            kotlinx.coroutines.flow.MutableStateFlow flow9,
            kotlinx.coroutines.flow.MutableStateFlow flow10,
            kotlinx.coroutines.flow.MutableStateFlow flow11,
            Function1 callback1,
            Function1 callback2,
            Function1 callback3,
            Function1 callback4,
            kotlin.jvm.functions.Function0 action1,
            Function1 callback5,
            kotlin.jvm.functions.Function0 action2,
            kotlin.jvm.functions.Function0 action3,
            kotlin.jvm.functions.Function0 action4,
            kotlin.jvm.functions.Function0 action5,
            kotlin.jvm.functions.Function0 action6,
            kotlin.jvm.functions.Function0 action7,
            kotlin.jvm.functions.Function0 action8,
            kotlin.jvm.functions.Function0 action9,
            Function1 callback6,
            kotlin.jvm.functions.Function0 action10,
            kotlinx.coroutines.flow.MutableStateFlow flow12,
            kotlin.jvm.functions.Function0 action11,
            kotlin.jvm.functions.Function0 action12,
            kotlin.jvm.functions.Function0 action13,
            kotlin.jvm.functions.Function0 action14,
            kotlin.jvm.functions.Function0 action15,
            kotlin.jvm.functions.Function0 action16,
            kotlin.jvm.functions.Function0 action17,
            kotlin.jvm.functions.Function0 action18,
            int changed,
            int changed1,
            int changed2,
            int changed3,
            int changed4) {
        this.title = title;
        this.flow1 = flow1;
        this.duration = duration;
        this.mediaPlayer1 = mediaPlayer1;
        this.mediaPlayer2 = mediaPlayer2;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flow2 = flow2;
        this.flow3 = flow3;
        this.flow4 = flow4;
        this.flow5 = flow5;
        this.flow6 = flow6;
        this.flow7 = flow7;
        this.flow8 = flow8;
        this.flow9 = flow9;
        this.flow10 = flow10;
        this.flow11 = flow11;
        this.callback1 = callback1;
        this.callback2 = callback2;
        this.callback3 = callback3;
        this.callback4 = callback4;
        this.action1 = action1;
        this.callback5 = callback5;
        this.action2 = action2;
        this.action3 = action3;
        this.action4 = action4;
        this.action5 = action5;
        this.action6 = action6;
        this.action7 = action7;
        this.action8 = action8;
        this.action9 = action9;
        this.callback6 = callback6;
        this.action10 = action10;
        this.flow12 = flow12;
        this.action11 = action11;
        this.action12 = action12;
        this.action13 = action13;
        this.action14 = action14;
        this.action15 = action15;
        this.action16 = action16;
        this.action17 = action17;
        this.action18 = action18;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.changed3 = changed3;
        this.changed4 = changed4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first word is ORed with 1 before updateChangedFlags, so for changed = 8 the
        // call receives updateChangedFlags(9); changed1 through changed4 go through
        // updateChangedFlags as stored.
        int changed0 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        int changed01 = RecomposeScopeImplKt.updateChangedFlags(changed1);
        int changed02 = RecomposeScopeImplKt.updateChangedFlags(changed2);
        int changed03 = RecomposeScopeImplKt.updateChangedFlags(changed3);
        int changed04 = RecomposeScopeImplKt.updateChangedFlags(changed4);
        // The composer passed to invoke goes in after action18, followed by the five refreshed
        // words, matching the constructor order exactly.
        QuickPlayComposeKt.playerScreen(
                title,
                flow1,
                duration,
                mediaPlayer1,
                mediaPlayer2,
                flag1,
                flag2,
                flow2,
                flow3,
                flow4,
                flow5,
                flow6,
                flow7,
                flow8,
                flow9,
                flow10,
                flow11,
                callback1,
                callback2,
                callback3,
                callback4,
                action1,
                callback5,
                action2,
                action3,
                action4,
                action5,
                action6,
                action7,
                action8,
                action9,
                callback6,
                action10,
                flow12,
                action11,
                action12,
                action13,
                action14,
                action15,
                action16,
                action17,
                action18,
                composer,
                changed0,
                changed01,
                changed02,
                changed03,
                changed04);
        // The Integer passed as the second argument never affects the result; Unit is returned
        // after the call.
        return kotlin.Unit.INSTANCE;
    }
}
