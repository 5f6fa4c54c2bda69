/*
 * A lifecycle observer whose constructor fixes a mode that onStateChanged switches on, with the
 * meaning of primary and secondary set by that mode: continuation and target event for mode 0,
 * fragment manager and callbacks for mode 1, continuation and block for mode 2. Modes 0 and 2
 * unregister from the stored lifecycle on the event that ends their wait, while mode 1 stays
 * registered across starts until ON_DESTROY.
 */
package app.billing;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

import app.journey.ui.SessionFragmentCallbacks;

/**
 * Mode 0 resumes a continuation once a given event arrives, mode 1 delivers the
 * paywall dismissal result, mode 2 runs a block once the lifecycle is resumed.
 */
public final class PaywallLifecycleObserver implements androidx.lifecycle.LifecycleEventObserver {
  /**
   * Set only by the constructors to 0, 1 or 2; onStateChanged treats any value other than 0 and 1
   * as mode 2.
   */
  public final int mode;
  public final Object primary;
  public final Object secondary;
  public final androidx.lifecycle.Lifecycle lifecycle;

  public PaywallLifecycleObserver(androidx.lifecycle.Lifecycle.Event targetEvent, androidx.lifecycle.Lifecycle lifecycle, kotlinx.coroutines.CancellableContinuation continuation) {
    this.mode = 0;
    this.secondary = targetEvent;
    this.lifecycle = lifecycle;
    this.primary = continuation;
  }

  public PaywallLifecycleObserver(androidx.lifecycle.Lifecycle lifecycle, kotlinx.coroutines.CancellableContinuation continuation, _awaitResumed$$inlined$withResumed$1 block) {
    this.mode = 2;
    this.lifecycle = lifecycle;
    this.primary = continuation;
    this.secondary = block;
  }

  public PaywallLifecycleObserver(FragmentManager manager, SessionFragmentCallbacks callbacks, androidx.lifecycle.Lifecycle lifecycle) {
    this.mode = 1;
    this.primary = manager;
    this.secondary = callbacks;
    this.lifecycle = lifecycle;
  }

  @Override
  public final void onStateChanged(LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event) {
    switch (this.mode) {
      case 0:
        // Reference comparison is enough because events are enum constants; removing the observer
        // first means no later event can resume the continuation a second time.
        if (event == (androidx.lifecycle.Lifecycle.Event) this.secondary) {
          this.lifecycle.removeObserver(this);
          kotlin.Unit unit = kotlin.Unit.INSTANCE;
          ((kotlinx.coroutines.CancellableContinuation) this.primary).resumeWith(unit);
        }
        return;
      case 1: {
        FragmentManager manager = (FragmentManager) this.primary;
        // A bundle found under the dismissal key in m is forwarded and then removed, so each
        // stored result reaches the callbacks once even across repeated starts.
        if (event == androidx.lifecycle.Lifecycle.Event.ON_START) {
          Map results = manager.m;
          Bundle bundle = (Bundle) results.get("paywall_dialog_dismissed");
          if (bundle != null) {
            ((SessionFragmentCallbacks) this.secondary).forwardBundle(bundle);
            results.remove("paywall_dialog_dismissed");
          }
        }
        // On destroy the observer unregisters and drops the key from n; this is the only point
        // where mode 1 removes itself.
        if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
          this.lifecycle.removeObserver(this);
          manager.n.remove("paywall_dialog_dismissed");
        }
        return;
      }
      default: {
        androidx.lifecycle.Lifecycle.State resumed = androidx.lifecycle.Lifecycle.State.RESUMED;
        // Event.upTo(RESUMED) is ON_RESUME, the event that moves the lifecycle into RESUMED.
        androidx.lifecycle.Lifecycle.Event resumeEvent = androidx.lifecycle.Lifecycle.Event.upTo(resumed);
        kotlinx.coroutines.CancellableContinuation continuation = (kotlinx.coroutines.CancellableContinuation) this.primary;
        androidx.lifecycle.Lifecycle lifecycle = this.lifecycle;
        if (event == resumeEvent) {
          lifecycle.removeObserver(this);
          kotlin.jvm.functions.Function0 block = (_awaitResumed$$inlined$withResumed$1) this.secondary;
          Object outcome;
          // Any Throwable from the block is caught and passed through kotlin.ResultKt.createFailure to the
          // continuation, so it never escapes onStateChanged.
          try {
            outcome = block.invoke();
          } catch (Throwable e) {
            outcome = kotlin.ResultKt.createFailure(e);
          }
          continuation.resumeWith(outcome);
        } else if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
          lifecycle.removeObserver(this);
          continuation.resumeWith(kotlin.ResultKt.createFailure(new androidx.lifecycle.LifecycleDestroyedException()));
        }
        return;
      }
    }
  }
}
