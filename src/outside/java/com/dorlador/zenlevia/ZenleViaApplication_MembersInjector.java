/*
 * Fills four fields of the application object from Dagger providers: a worker factory, a cookie
 * consent service, a composite logger and shared preferences. The component builds it through
 * create. It then calls injectMembers, which pulls one value from each provider and assigns it
 * with the matching static helper.
 */
package com.dorlador.zenlevia;

import androidx.hilt.work.HiltWorkerFactory;

import com.dorlador.zenlevia.logger.CompositeLogger;
import com.zenlevia.common.sharedpreference.AppSharedPreference;
import com.zenlevia.onetrust.OneTrustCookieService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ZenleViaApplication_MembersInjector implements MembersInjector<ZenleViaApplication> {
  // Each provider is stored, not its value, so nothing is resolved until injectMembers runs.
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<OneTrustCookieService> oneTrustCookieServiceProvider;

  private final Provider<CompositeLogger> compositeLoggerProvider;

  private final Provider<AppSharedPreference> sharedPreferenceProvider;

  // Stores the four providers in the same order as the parameters. create passes them straight
  // through to here.
  public ZenleViaApplication_MembersInjector(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<OneTrustCookieService> oneTrustCookieServiceProvider,
      Provider<CompositeLogger> compositeLoggerProvider,
      Provider<AppSharedPreference> sharedPreferenceProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.oneTrustCookieServiceProvider = oneTrustCookieServiceProvider;
    this.compositeLoggerProvider = compositeLoggerProvider;
    this.sharedPreferenceProvider = sharedPreferenceProvider;
  }

  // Static entry point that the component uses in place of the constructor. It returns the
  // injector as a MembersInjector.
  public static MembersInjector<ZenleViaApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<OneTrustCookieService> oneTrustCookieServiceProvider,
      Provider<CompositeLogger> compositeLoggerProvider,
      Provider<AppSharedPreference> sharedPreferenceProvider) {
    return new ZenleViaApplication_MembersInjector(workerFactoryProvider, oneTrustCookieServiceProvider, compositeLoggerProvider, sharedPreferenceProvider);
  }

  // Calls get on every provider at injection time, then assigns in a fixed order: worker factory,
  // cookie service, logger, preferences. Any exception from a provider stops the later fields from
  // being set.
  @Override
  public void injectMembers(ZenleViaApplication instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectOneTrustCookieService(instance, oneTrustCookieServiceProvider.get());
    injectCompositeLogger(instance, compositeLoggerProvider.get());
    injectSharedPreference(instance, sharedPreferenceProvider.get());
  }

  // Each helper assigns a field directly, so the matching field in ZenleViaApplication must not be
  // private. The helpers can also be called alone, without the providers.
  public static void injectWorkerFactory(ZenleViaApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectOneTrustCookieService(ZenleViaApplication instance,
      OneTrustCookieService oneTrustCookieService) {
    instance.oneTrustCookieService = oneTrustCookieService;
  }

  public static void injectCompositeLogger(ZenleViaApplication instance,
      CompositeLogger compositeLogger) {
    instance.compositeLogger = compositeLogger;
  }

  public static void injectSharedPreference(ZenleViaApplication instance,
      AppSharedPreference sharedPreference) {
    instance.sharedPreference = sharedPreference;
  }
}
