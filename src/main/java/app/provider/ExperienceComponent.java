/*
 * Supplies one of two values chosen by kind: kind 0 yields the constant "1.10.0", and every other
 * kind yields the Context held by the service context.
 */
package app.provider;

import android.content.Context;

import app.dispatch10.ServiceContext;

import javax.inject.Provider;

public final class ExperienceComponent implements Provider {
    public final int kind;
    public final ServiceContext serviceContext;

    public ExperienceComponent(ServiceContext serviceContext, int kind) {
        this.kind = kind;
        this.serviceContext = serviceContext;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ServiceContext serviceContext = this.serviceContext;
                // Throws NullPointerException when no service context was given, even though the
                // returned constant does not use it.
                serviceContext.getClass();
                return "1.10.0";
            default:
                return (Context) this.serviceContext.context;
        }
    }
}
