/*
 * Zero-argument action that sends one fixed event object to a captured Function1 handler; the
 * constructor's kind number picks the event. Most events are shared singleton INSTANCE objects,
 * but one kind builds a new ShareWithCard on every call. The handler's return value is discarded
 * and the caller only gets Unit, so the handler is the only place an event has any effect.
 */
package app.journey.ui;

import app.affirmations.state.QueueEventA;
import app.affirmations.state.QueueEventB;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.ui.model.NoOpAction;
import app.ui.model.PlaybackEventA;
import app.ui.model.PlaybackEventB;
import app.ui.model.PlaybackEventC;
import app.ui.model.PlaybackEventD;
import app.ui.model.PlaybackEventE;
import app.ui.model.PlaybackEventF;
import app.ui.model.PlaybackEventG;
import app.ui.model.PlaybackEventH;
import app.ui.model.PlaybackEventI;
import app.ui.model.PlaybackEventJ;
import app.ui.model.PlaybackEventK;
import app.ui.model.PlaybackEventL;
import app.ui.model.PlaybackEventM;
import app.ui.model.PlaybackEventN;
import app.ui.model.PlaybackEventO;
import app.ui.model.PlaybackEventP;
import app.ui.model.PlaybackEventQ;
import app.ui.model.PlaybackEventR;
import app.ui.model.PlaybackEventS;
import app.ui.model.PlaybackEventT;
import app.ui.model.PlaybackEventU;
import app.ui.model.PlaybackEventW;
import app.ui.model.PlaybackEventX;
import app.ui.model.ShareWithCard;

import kotlin.jvm.functions.Function1;

public final class UiEventDispatcher implements Function0 {
    public final int kind;

    /**
     * Called once per invoke, on the caller's thread, with no synchronization in this class.
     */
    public final Function1 onEvent;

    public UiEventDispatcher(Function1 onEvent, int kind) {
        this.kind = kind;
        this.onEvent = onEvent;

    }

    @Override
    public Object invoke() {
        // A switch maps kind to the event. Several numbers reach the same event, and any value
        // outside 0 to 28, including negatives, falls to default and sends PlaybackEventX.
        switch (this.kind) {
            // Kinds 0 through 7 send PlaybackEventA through PlaybackEventH, in order.
            case 0: {
                this.onEvent.invoke(PlaybackEventA.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                this.onEvent.invoke(PlaybackEventB.INSTANCE);
                return Unit.INSTANCE;
            }
            case 2: {
                this.onEvent.invoke(PlaybackEventC.INSTANCE);
                return Unit.INSTANCE;
            }
            case 3: {
                this.onEvent.invoke(PlaybackEventD.INSTANCE);
                return Unit.INSTANCE;
            }
            case 4: {
                this.onEvent.invoke(PlaybackEventE.INSTANCE);
                return Unit.INSTANCE;
            }
            case 5: {
                this.onEvent.invoke(PlaybackEventF.INSTANCE);
                return Unit.INSTANCE;
            }
            case 6: {
                this.onEvent.invoke(PlaybackEventG.INSTANCE);
                return Unit.INSTANCE;
            }
            case 7: {
                this.onEvent.invoke(PlaybackEventH.INSTANCE);
                return Unit.INSTANCE;
            }
            // Kind 8 sends the same PlaybackEventE object as kind 4, and kind 9 sends the same
            // PlaybackEventD as kind 3, so a handler cannot tell these kinds apart.
            case 8: {
                this.onEvent.invoke(PlaybackEventE.INSTANCE);
                return Unit.INSTANCE;
            }
            case 9: {
                this.onEvent.invoke(PlaybackEventD.INSTANCE);
                return Unit.INSTANCE;
            }
            case 10: {
                // Kind 10 is the only case that allocates. A new ShareWithCard is built on each
                // call with the same arguments, "social" and null, so the handler receives a
                // different object each time.
                this.onEvent.invoke(new ShareWithCard("social", null));
                return Unit.INSTANCE;
            }
            // Kinds 11 to 22 continue with PlaybackEventI through PlaybackEventT, one each.
            case 11: {
                this.onEvent.invoke(PlaybackEventI.INSTANCE);
                return Unit.INSTANCE;
            }
            case 12: {
                this.onEvent.invoke(PlaybackEventJ.INSTANCE);
                return Unit.INSTANCE;
            }
            case 13: {
                this.onEvent.invoke(PlaybackEventK.INSTANCE);
                return Unit.INSTANCE;
            }
            case 14: {
                this.onEvent.invoke(PlaybackEventL.INSTANCE);
                return Unit.INSTANCE;
            }
            case 15: {
                this.onEvent.invoke(PlaybackEventM.INSTANCE);
                return Unit.INSTANCE;
            }
            case 16: {
                this.onEvent.invoke(PlaybackEventN.INSTANCE);
                return Unit.INSTANCE;
            }
            case 17: {
                this.onEvent.invoke(PlaybackEventO.INSTANCE);
                return Unit.INSTANCE;
            }
            case 18: {
                this.onEvent.invoke(PlaybackEventP.INSTANCE);
                return Unit.INSTANCE;
            }
            case 19: {
                this.onEvent.invoke(PlaybackEventQ.INSTANCE);
                return Unit.INSTANCE;
            }
            case 20: {
                this.onEvent.invoke(PlaybackEventR.INSTANCE);
                return Unit.INSTANCE;
            }
            case 21: {
                this.onEvent.invoke(PlaybackEventS.INSTANCE);
                return Unit.INSTANCE;
            }
            case 22: {
                this.onEvent.invoke(PlaybackEventT.INSTANCE);
                return Unit.INSTANCE;
            }
            // Kinds 23 and 25 both send QueueEventA, and kind 24 sends QueueEventB. These come
            // from a different package than the playback events, so the handler receives objects
            // from both event families.
            case 23: {
                this.onEvent.invoke(QueueEventA.INSTANCE);
                return Unit.INSTANCE;
            }
            case 24: {
                this.onEvent.invoke(QueueEventB.INSTANCE);
                return Unit.INSTANCE;
            }
            case 25: {
                this.onEvent.invoke(QueueEventA.INSTANCE);
                return Unit.INSTANCE;
            }
            case 26: {
                this.onEvent.invoke(PlaybackEventU.INSTANCE);
                return Unit.INSTANCE;
            }
            // Kind 27 sends NoOpAction. It still calls the handler, so the handler decides what,
            // if anything, that event does.
            case 27: {
                this.onEvent.invoke(NoOpAction.INSTANCE);
                return Unit.INSTANCE;
            }
            // Kind 28 sends PlaybackEventW; the next number, 29, reaches default.
            case 28: {
                this.onEvent.invoke(PlaybackEventW.INSTANCE);
                return Unit.INSTANCE;
            }
            // Default covers kind 29 and every unlisted value. Adding a new kind means adding a
            // case above; otherwise it sends PlaybackEventX.
            default: {
                this.onEvent.invoke(PlaybackEventX.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
