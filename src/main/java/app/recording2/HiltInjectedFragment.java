/*
 * Connects a fragment to Hilt. On attach it wraps the host context in a component context and runs
 * a one-time inject step. It also builds a FragmentComponentManager lazily, and that manager
 * supplies the generated component. getContext, the layout inflater and the default ViewModel
 * factory all go through that wrapper or through Hilt's factories.
 */
package app.recording2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsatro.app.preferences.MyContentFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltInjectedFragment extends Fragment implements GeneratedComponentManagerHolder {
   private ContextWrapper componentContext;
   /**
    * Volatile so that the double-checked creation in componentManager publishes a fully built
    * manager to other threads.
    */
   private volatile FragmentComponentManager componentManager;
   private boolean disableGetContextFix;
   private final Object componentManagerLock = new Object();
   private boolean injected = false;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentContext();
      this.inject();
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // The unlocked read skips the lock once the manager exists; the second check under the lock
      // stops two threads from each creating one.
      if(this.componentManager == null) {
         synchronized(this.componentManagerLock) {
            if(this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper componentContext = this.componentContext;
      // Throws if a later attach comes from a different activity than the one the existing wrapper
      // was built for; a first attach, or a repeat with the same activity, passes.
      Preconditions.checkState(componentContext == null
              || FragmentComponentManager.findActivity(componentContext) == activity,
              "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureComponentContext();
      this.inject();
   }

   public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // When the base context is null and the fix is not disabled, null is returned; otherwise the
      // wrapper is created if needed and returned.
      if(super.getContext() == null && !this.disableGetContextFix) {
         return null;
      }
      this.ensureComponentContext();
      return this.componentContext;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final void ensureComponentContext() {
      // Only the first call builds the wrapper and reads the fix flag; later calls keep both, even
      // if the base context changes.
      if(this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public void inject() {
      // The injected flag makes repeat attaches skip this step.
      if(!this.injected) {
         this.injected = true;
         MyContentFragmentEntryPoint entryPoint = (MyContentFragmentEntryPoint) this.generatedComponent();
         MyContentFragment fragment = (MyContentFragment) UnsafeCasts.unsafeCast(this);
         // Null check on the generated component; there is nothing to inject.
         entryPoint.getClass();
      }
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Clones the inflater onto a component wrapper, so views inflated here see the Hilt context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
