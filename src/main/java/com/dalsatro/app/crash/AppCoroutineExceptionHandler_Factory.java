/*
 * Supplies AppCoroutineExceptionHandler objects, which need no dependencies. get() builds a fresh
 * handler on each call, while create() always returns the single factory held in InstanceHolder,
 * which is set up on first use.
 */
package com.dalsatro.app.crash;

import dagger.internal.Provider;

public final class AppCoroutineExceptionHandler_Factory implements Provider {
  @Override
  public AppCoroutineExceptionHandler get() {
    return newInstance();
  }

  public static AppCoroutineExceptionHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppCoroutineExceptionHandler newInstance() {
    return new AppCoroutineExceptionHandler();
  }

  public static final class InstanceHolder {
    static final AppCoroutineExceptionHandler_Factory INSTANCE = new AppCoroutineExceptionHandler_Factory();

    private InstanceHolder() {
    }
  }
}
