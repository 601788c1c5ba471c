/*
 * Supplies ProfileSectionConstant objects to Dagger, built from an ApplicationContextUtil that a
 * provider hands out. get() pulls the dependency from the provider on every call and passes it to
 * newInstance, which only calls the constructor. create wraps a provider into a new factory
 * without resolving it.
 */
package com.zenlevia.profile.util;

import com.zenlevia.common.utils.ApplicationContextUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileSectionConstant_Factory implements Factory<ProfileSectionConstant> {
  private final Provider<ApplicationContextUtil> applicationContextUtilProvider;

  public ProfileSectionConstant_Factory(
      Provider<ApplicationContextUtil> applicationContextUtilProvider) {
    this.applicationContextUtilProvider = applicationContextUtilProvider;
  }

  @Override
  public ProfileSectionConstant get() {
    // Nothing is cached, so each call builds a new ProfileSectionConstant.
    return newInstance(applicationContextUtilProvider.get());
  }

  public static ProfileSectionConstant_Factory create(
      Provider<ApplicationContextUtil> applicationContextUtilProvider) {
    return new ProfileSectionConstant_Factory(applicationContextUtilProvider);
  }

  public static ProfileSectionConstant newInstance(ApplicationContextUtil applicationContextUtil) {
    return new ProfileSectionConstant(applicationContextUtil);
  }
}
