/*
 * Collects the service and the application component, then builds a ServiceComponentImpl from the
 * application component alone; the service must be set before build() succeeds, though it is not
 * passed on.
 */
package app.ui2;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/** Builds the service component that the audio and playback service bases inject from. */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    public final ApplicationComponentImpl appComponent;
    public Service service;

    public ServiceComponentBuilderImpl(ApplicationComponentImpl appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        // Dereferencing the argument throws NullPointerException at once for a null service.
        service.getClass();
        this.service = service;
        return this;
    }

    @Override
    public ServiceComponent build() {
        dagger.internal.Preconditions.checkBuilderRequirement(this.service, Service.class);
        return new ServiceComponentImpl(this.appComponent);
    }
}
