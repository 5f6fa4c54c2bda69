/*
 * Builds a CrashReportStore from a Context. get() reads the held provider again on each call, and
 * create() wraps the provider in a new factory every time.
 */
package com.dalsatro.app.crash;

import dagger.internal.Provider;

import android.content.Context;

public final class CrashReportStore_Factory implements Provider {
  private final Provider contextProvider;

  public CrashReportStore_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CrashReportStore get() {
    return newInstance((Context) contextProvider.get());
  }

  public static CrashReportStore_Factory create(Provider contextProvider) {
    return new CrashReportStore_Factory(contextProvider);
  }

  public static CrashReportStore newInstance(Context context) {
    return new CrashReportStore(context);
  }
}
