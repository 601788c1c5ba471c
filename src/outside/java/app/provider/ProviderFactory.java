/*
 * Provides objects chosen by kind: kind 0 gives a new MessageSupplier(1), which yields the current
 * Date each time it is invoked, and kind 1 gives a new b_2. Any other kind gives the service
 * context's name. Kinds 0 and 1 first check that the service context is not null and build a fresh
 * object on every get.
 */
package app.provider;

import app.dispatch10.ServiceContext;

import inject.Provider2;

public final class ProviderFactory implements Provider2 {
    public final int kind;
    public final ServiceContext serviceContext;

    public ProviderFactory(ServiceContext serviceContext, int kind) {
        this.kind = kind;
        this.serviceContext = serviceContext;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ServiceContext serviceContext = this.serviceContext;
                serviceContext.getClass();
                return new MessageSupplier(1);
            case 1:
                ServiceContext context = this.serviceContext;
                context.getClass();
                return new io.reactivex.subjects.b_2();
            default:
                return (String) this.serviceContext.name;
        }
    }
}
