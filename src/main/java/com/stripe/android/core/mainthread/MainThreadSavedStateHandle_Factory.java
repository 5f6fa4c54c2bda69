/*
 * Wraps a SavedStateHandle in a MainThreadSavedStateHandle. get() reads the held provider on each
 * call and builds a new wrapper. One create overload converts a javax.inject provider through
 * MiscUtils.toDependencyProvider, and the other stores a raw provider as given.
 */
package com.stripe.android.core.mainthread;

import dagger.internal.Provider;

import app.util.MiscUtils;

import androidx.lifecycle.SavedStateHandle;

public final class MainThreadSavedStateHandle_Factory implements Provider {
  private final Provider savedStateHandleProvider;

  public MainThreadSavedStateHandle_Factory(
      Provider savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MainThreadSavedStateHandle get() {
    // A provider that yields something other than a SavedStateHandle throws ClassCastException
    // here.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get());
  }

  public static MainThreadSavedStateHandle_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MainThreadSavedStateHandle_Factory(MiscUtils.toDependencyProvider(savedStateHandleProvider));
  }

  public static MainThreadSavedStateHandle_Factory create(
      Provider savedStateHandleProvider) {
    return new MainThreadSavedStateHandle_Factory(savedStateHandleProvider);
  }

  public static MainThreadSavedStateHandle newInstance(SavedStateHandle savedStateHandle) {
    return new MainThreadSavedStateHandle(savedStateHandle);
  }
}
