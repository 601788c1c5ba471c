/*
 * Sets a LightBoxFragment's imageUriHelper field from an ImageUriHelper provider whenever
 * injectMembers runs.
 */
package com.zenlevia.lighbox;

import com.zenlevia.common.utils.ImageUriHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LightBoxFragment_MembersInjector implements MembersInjector<LightBoxFragment> {
  private final Provider<ImageUriHelper> imageUriHelperProvider;

  public LightBoxFragment_MembersInjector(Provider<ImageUriHelper> imageUriHelperProvider) {
    this.imageUriHelperProvider = imageUriHelperProvider;
  }

  public static MembersInjector<LightBoxFragment> create(
      Provider<ImageUriHelper> imageUriHelperProvider) {
    return new LightBoxFragment_MembersInjector(imageUriHelperProvider);
  }

  @Override
  public void injectMembers(LightBoxFragment instance) {
    // Makes one provider call per injection, and the fragment gets whatever object that call
    // returns.
    injectImageUriHelper(instance, imageUriHelperProvider.get());
  }

  public static void injectImageUriHelper(LightBoxFragment instance,
      ImageUriHelper imageUriHelper) {
    // A plain field assignment, so the fragment's field must be visible from this package.
    instance.imageUriHelper = imageUriHelper;
  }
}
