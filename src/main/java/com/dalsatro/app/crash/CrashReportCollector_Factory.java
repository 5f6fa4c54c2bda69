/*
 * Builds CrashReportCollector objects from three held providers. Each get() asks the store,
 * privacy and analytics providers, in that order, for a value, casts it and passes it to
 * newInstance. Callers that already hold the three objects can also call newInstance directly.
 */
package com.dalsatro.app.crash;

import dagger.internal.Provider;

import app.telemetry.PrivacyManager;
import app.telemetry.AnalyticsTracker;

public final class CrashReportCollector_Factory implements Provider {
  private final Provider crashReportStoreProvider;

  private final Provider privacyManagerProvider;

  /**
   * Despite its name, this provider must yield an AnalyticsTracker, the type get() casts its value
   * to.
   */
  private final Provider analyticsCollectorProvider;

  public CrashReportCollector_Factory(Provider crashReportStoreProvider,
      Provider privacyManagerProvider,
      Provider analyticsCollectorProvider) {
    this.crashReportStoreProvider = crashReportStoreProvider;
    this.privacyManagerProvider = privacyManagerProvider;
    this.analyticsCollectorProvider = analyticsCollectorProvider;
  }

  @Override
  public CrashReportCollector get() {
    // A provider of the wrong type fails here with ClassCastException, not when the factory is
    // built.
    return newInstance((CrashReportStore) crashReportStoreProvider.get(), (PrivacyManager) privacyManagerProvider.get(), (AnalyticsTracker) analyticsCollectorProvider.get());
  }

  public static CrashReportCollector_Factory create(
      Provider crashReportStoreProvider,
      Provider privacyManagerProvider,
      Provider analyticsCollectorProvider) {
    return new CrashReportCollector_Factory(crashReportStoreProvider, privacyManagerProvider, analyticsCollectorProvider);
  }

  public static CrashReportCollector newInstance(CrashReportStore crashReportStore,
      PrivacyManager privacyManager, AnalyticsTracker analyticsCollector) {
    return new CrashReportCollector(crashReportStore, privacyManager, analyticsCollector);
  }
}
