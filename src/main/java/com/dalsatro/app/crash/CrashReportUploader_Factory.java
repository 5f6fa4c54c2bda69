package com.dalsatro.app.crash;

import dependency.DependencyProvider;

import android.content.Context;

import app.telemetry.PrivacyManager;

import app.share.DeviceIdHasher;

/**
 * Builds a new uploader on every get(). It pulls the context, store, privacy manager and hasher
 * from their providers.
 */
public final class CrashReportUploader_Factory implements DependencyProvider {
  private final DependencyProvider contextProvider;

  private final DependencyProvider crashReportStoreProvider;

  private final DependencyProvider privacyManagerProvider;

  private final DependencyProvider deviceIdHasherProvider;

  public CrashReportUploader_Factory(DependencyProvider contextProvider,
      DependencyProvider crashReportStoreProvider,
      DependencyProvider privacyManagerProvider,
      DependencyProvider deviceIdHasherProvider) {
    this.contextProvider = contextProvider;
    this.crashReportStoreProvider = crashReportStoreProvider;
    this.privacyManagerProvider = privacyManagerProvider;
    this.deviceIdHasherProvider = deviceIdHasherProvider;
  }

  @Override
  public CrashReportUploader get() {
    // Each value is cast to the constructor's parameter type. A provider bound to another type
    // throws ClassCastException here, not at create().
    return newInstance((Context) contextProvider.get(), (CrashReportStore) crashReportStoreProvider.get(), (PrivacyManager) privacyManagerProvider.get(), (DeviceIdHasher) deviceIdHasherProvider.get());
  }

  /**
   * Providers are stored as given, and none is called until get().
   */
  public static CrashReportUploader_Factory create(DependencyProvider contextProvider,
      DependencyProvider crashReportStoreProvider,
      DependencyProvider privacyManagerProvider,
      DependencyProvider deviceIdHasherProvider) {
    return new CrashReportUploader_Factory(contextProvider, crashReportStoreProvider, privacyManagerProvider, deviceIdHasherProvider);
  }

  public static CrashReportUploader newInstance(Context context,
      CrashReportStore crashReportStore, PrivacyManager privacyManager,
      DeviceIdHasher deviceIdHasher) {
    return new CrashReportUploader(context, crashReportStore, privacyManager, deviceIdHasher);
  }
}
