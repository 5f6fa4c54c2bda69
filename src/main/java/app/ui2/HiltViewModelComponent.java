/*
 * Abstract Hilt ViewModel component that also exposes the ViewModel factories entry point Hilt's
 * factory looks up.
 */
package app.ui2;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class HiltViewModelComponent implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent  {
}
