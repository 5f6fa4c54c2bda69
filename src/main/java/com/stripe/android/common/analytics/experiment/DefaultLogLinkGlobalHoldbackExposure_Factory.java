/*
 * Builds DefaultLogLinkGlobalHoldbackExposure objects from seven providers: event reporter, link
 * repository, work context, customer email lookup, link configuration coordinator, mode and
 * logger. The constructor only stores the providers. get() reads each one in that order, casts it
 * and hands all seven to newInstance. Two create overloads accept either typed javax.inject
 * providers, which are converted first, or providers of the held type, which are stored as given.
 */
package com.stripe.android.common.analytics.experiment;

import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;

import app.util.MiscUtils;

import com.stripe.android.core.Logger;
import com.stripe.android.link.LinkConfigurationCoordinator;
import com.stripe.android.link.repositories.LinkRepository;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.state.RetrieveCustomerEmail;

public final class DefaultLogLinkGlobalHoldbackExposure_Factory implements Provider {
  /**
   * Providers are kept untyped, so their expected types are fixed only by the casts in get().
   */
  private final Provider eventReporterProvider;

  private final Provider linkDisabledApiRepositoryProvider;

  private final Provider workContextProvider;

  private final Provider retrieveCustomerEmailProvider;

  private final Provider linkConfigurationCoordinatorProvider;

  /**
   * Supplies the EventReporter.Mode that is passed as the sixth constructor argument.
   */
  private final Provider modeProvider;

  private final Provider loggerProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get() runs.
   */
  public DefaultLogLinkGlobalHoldbackExposure_Factory(Provider eventReporterProvider,
      Provider linkDisabledApiRepositoryProvider,
      Provider workContextProvider,
      Provider retrieveCustomerEmailProvider,
      Provider linkConfigurationCoordinatorProvider,
      Provider modeProvider, Provider loggerProvider) {
    this.eventReporterProvider = eventReporterProvider;
    this.linkDisabledApiRepositoryProvider = linkDisabledApiRepositoryProvider;
    this.workContextProvider = workContextProvider;
    this.retrieveCustomerEmailProvider = retrieveCustomerEmailProvider;
    this.linkConfigurationCoordinatorProvider = linkConfigurationCoordinatorProvider;
    this.modeProvider = modeProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DefaultLogLinkGlobalHoldbackExposure get() {
    // The casts tie each provider to a type. linkDisabledApiRepositoryProvider must yield a
    // LinkRepository, workContextProvider a CoroutineContext, and modeProvider an
    // EventReporter.Mode. A mismatch throws ClassCastException only when get() runs.
    return newInstance((EventReporter) eventReporterProvider.get(), (LinkRepository) linkDisabledApiRepositoryProvider.get(), (CoroutineContext) workContextProvider.get(), (RetrieveCustomerEmail) retrieveCustomerEmailProvider.get(), (LinkConfigurationCoordinator) linkConfigurationCoordinatorProvider.get(), (EventReporter.Mode) modeProvider.get(), (Logger) loggerProvider.get());
  }

  /**
   * Each typed javax.inject provider goes through MiscUtils.toDependencyProvider, because the
   * constructor accepts only the dagger.internal.Provider type. The type arguments give callers a
   * compile-time check that matches the casts get() applies later.
   */
  public static DefaultLogLinkGlobalHoldbackExposure_Factory create(
      javax.inject.Provider<EventReporter> eventReporterProvider,
      javax.inject.Provider<LinkRepository> linkDisabledApiRepositoryProvider,
      javax.inject.Provider<CoroutineContext> workContextProvider,
      javax.inject.Provider<RetrieveCustomerEmail> retrieveCustomerEmailProvider,
      javax.inject.Provider<LinkConfigurationCoordinator> linkConfigurationCoordinatorProvider,
      javax.inject.Provider<EventReporter.Mode> modeProvider, javax.inject.Provider<Logger> loggerProvider) {
    return new DefaultLogLinkGlobalHoldbackExposure_Factory(MiscUtils.toDependencyProvider(eventReporterProvider), MiscUtils.toDependencyProvider(linkDisabledApiRepositoryProvider), MiscUtils.toDependencyProvider(workContextProvider), MiscUtils.toDependencyProvider(retrieveCustomerEmailProvider), MiscUtils.toDependencyProvider(linkConfigurationCoordinatorProvider), MiscUtils.toDependencyProvider(modeProvider), MiscUtils.toDependencyProvider(loggerProvider));
  }

  /**
   * Raw providers skip the compile-time type check that the other overload gives, and they are
   * stored without conversion.
   */
  public static DefaultLogLinkGlobalHoldbackExposure_Factory create(
      Provider eventReporterProvider,
      Provider linkDisabledApiRepositoryProvider,
      Provider workContextProvider,
      Provider retrieveCustomerEmailProvider,
      Provider linkConfigurationCoordinatorProvider,
      Provider modeProvider, Provider loggerProvider) {
    return new DefaultLogLinkGlobalHoldbackExposure_Factory(eventReporterProvider, linkDisabledApiRepositoryProvider, workContextProvider, retrieveCustomerEmailProvider, linkConfigurationCoordinatorProvider, modeProvider, loggerProvider);
  }

  /**
   * Can be used without providers, to build the object directly from ready instances given in the
   * constructor's parameter order.
   */
  public static DefaultLogLinkGlobalHoldbackExposure newInstance(EventReporter eventReporter,
      LinkRepository linkDisabledApiRepository, CoroutineContext workContext,
      RetrieveCustomerEmail retrieveCustomerEmail,
      LinkConfigurationCoordinator linkConfigurationCoordinator, EventReporter.Mode mode,
      Logger logger) {
    return new DefaultLogLinkGlobalHoldbackExposure(eventReporter, linkDisabledApiRepository, workContext, retrieveCustomerEmail, linkConfigurationCoordinator, mode, logger);
  }
}
