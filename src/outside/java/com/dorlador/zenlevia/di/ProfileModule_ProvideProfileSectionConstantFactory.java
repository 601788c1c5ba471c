/*
 * Produces ProfileSectionConstant by getting an ApplicationContextUtil from its provider on each
 * get() and passing it to ProfileModule.INSTANCE.provideProfileSectionConstant. A null result from
 * that module method is rejected, not returned.
 */
package com.dorlador.zenlevia.di;

import com.zenlevia.common.utils.ApplicationContextUtil;
import com.zenlevia.profile.util.ProfileSectionConstant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideProfileSectionConstantFactory implements Factory<ProfileSectionConstant> {
  /**
   * Read afresh at each get(), because the factory keeps no cached result.
   */
  private final Provider<ApplicationContextUtil> applicationContextUtilProvider;

  public ProfileModule_ProvideProfileSectionConstantFactory(
      Provider<ApplicationContextUtil> applicationContextUtilProvider) {
    this.applicationContextUtilProvider = applicationContextUtilProvider;
  }

  @Override
  public ProfileSectionConstant get() {
    return provideProfileSectionConstant(applicationContextUtilProvider.get());
  }

  public static ProfileModule_ProvideProfileSectionConstantFactory create(
      Provider<ApplicationContextUtil> applicationContextUtilProvider) {
    // Each call makes a new factory object, because every factory holds its own provider.
    return new ProfileModule_ProvideProfileSectionConstantFactory(applicationContextUtilProvider);
  }

  public static ProfileSectionConstant provideProfileSectionConstant(
      ApplicationContextUtil applicationContextUtil) {
    // A null return from the module method makes checkNotNullFromProvides throw instead of passing
    // null on.
    return Preconditions.checkNotNullFromProvides(ProfileModule.INSTANCE.provideProfileSectionConstant(applicationContextUtil));
  }
}
