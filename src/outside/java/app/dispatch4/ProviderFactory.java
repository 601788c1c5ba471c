/*
 * Builds one of two objects, chosen by the classId fixed at construction. get reads the first
 * supplier, then the second, and passes both values to a JitterTimeInterceptor for id 0 or a
 * FlowHolder2 for any other id. Nothing is cached, so every get call creates a new instance and
 * queries both suppliers again.
 */
package app.dispatch4;

import app.janus.callbacks.CoroutineScope;

import app.events.FlowHolder2;

import inject.Supplier2;

import config.ConfigProvider;

import di.Provider2;

import function.LazyMessage;

import io.reactivex.subjects.b_2;

public final class ProviderFactory implements Provider2 {
    public final int classId;
    public final Supplier2 first;
    public final Supplier2 second;

    public ProviderFactory(Supplier2 supplier, Supplier2 supplier2, int i) {
        this.classId = i;
        this.first = supplier;
        this.second = supplier2;
    }

    @Override
    public final Object get() {
        switch (classId) {
            case 0:
                b_2 serviceFactory = (b_2) this.first.get();
                LazyMessage apiHandler = (LazyMessage) this.second.get();
                return new JitterTimeInterceptor(serviceFactory, apiHandler);
            // Every id other than 0, including negative ones, lands here and casts the supplier
            // values to ConfigProvider and CoroutineScope.
            default:
                ConfigProvider configProvider = (ConfigProvider) this.first.get();
                CoroutineScope appScope = (CoroutineScope) this.second.get();
                return new FlowHolder2(configProvider, appScope);
        }
    }
}
