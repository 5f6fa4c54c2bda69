/*
 * Builds CrashReportUploader objects from four held providers: context, crash report store,
 * privacy manager and device ID hasher. Nothing is resolved when the factory is made. Each get()
 * pulls one value from every provider in that order, casts each to its declared type and passes
 * them to newInstance.
 */
package com.dalsatro.app.crash;

import dagger.internal.Provider;

import android.content.Context;

import app.telemetry.PrivacyManager;

import app.share.DeviceIdHasher;

public final class CrashReportUploader_Factory implements Provider {
  private final Provider contextProvider;

  private final Provider crashReportStoreProvider;

  private final Provider privacyManagerProvider;

  private final Provider deviceIdHasherProvider;

  public CrashReportUploader_Factory(Provider contextProvider,
      Provider crashReportStoreProvider,
      Provider privacyManagerProvider,
      Provider deviceIdHasherProvider) {
    this.contextProvider = contextProvider;
    this.crashReportStoreProvider = crashReportStoreProvider;
    this.privacyManagerProvider = privacyManagerProvider;
    this.deviceIdHasherProvider = deviceIdHasherProvider;
  }

  @Override
  public CrashReportUploader get() {
    // The argument order must match the CrashReportUploader constructor, and a provider that
    // yields another type throws ClassCastException at this point.
    return newInstance((Context) contextProvider.get(), (CrashReportStore) crashReportStoreProvider.get(), (PrivacyManager) privacyManagerProvider.get(), (DeviceIdHasher) deviceIdHasherProvider.get());
  }

  public static CrashReportUploader_Factory create(Provider contextProvider,
      Provider crashReportStoreProvider,
      Provider privacyManagerProvider,
      Provider deviceIdHasherProvider) {
    return new CrashReportUploader_Factory(contextProvider, crashReportStoreProvider, privacyManagerProvider, deviceIdHasherProvider);
  }

  public static CrashReportUploader newInstance(Context context,
      CrashReportStore crashReportStore, PrivacyManager privacyManager,
      DeviceIdHasher deviceIdHasher) {
    return new CrashReportUploader(context, crashReportStore, privacyManager, deviceIdHasher);
  }
}
