/*
 * Builds ChangeAppearanceViewModel instances for the dependency graph from an analytics provider
 * and a shared-preference provider. get pulls a value from each provider per call and passes them
 * to newInstance, which calls the constructor directly; create only wraps the providers.
 */
package com.zenlevia.profile.changeappearance;

import com.zenlevia.analyticstracker.AnalyticsEventInteractor;
import com.zenlevia.common.sharedpreference.AppSharedPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangeAppearanceViewModel_Factory implements Factory<ChangeAppearanceViewModel> {
  private final Provider<AnalyticsEventInteractor> analyticsProvider;

  private final Provider<AppSharedPreference> sharedPreferenceProvider;

  public ChangeAppearanceViewModel_Factory(Provider<AnalyticsEventInteractor> analyticsProvider,
      Provider<AppSharedPreference> sharedPreferenceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.sharedPreferenceProvider = sharedPreferenceProvider;
  }

  @Override
  public ChangeAppearanceViewModel get() {
    // Providers are read on each get, so whether dependencies are shared across view models
    // depends on the providers' scoping.
    return newInstance(analyticsProvider.get(), sharedPreferenceProvider.get());
  }

  public static ChangeAppearanceViewModel_Factory create(
      Provider<AnalyticsEventInteractor> analyticsProvider,
      Provider<AppSharedPreference> sharedPreferenceProvider) {
    return new ChangeAppearanceViewModel_Factory(analyticsProvider, sharedPreferenceProvider);
  }

  // Static, so callers holding ready dependencies can build the view model without providers.
  public static ChangeAppearanceViewModel newInstance(AnalyticsEventInteractor analytics,
      AppSharedPreference sharedPreference) {
    return new ChangeAppearanceViewModel(analytics, sharedPreference);
  }
}
