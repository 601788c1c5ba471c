/*
 * Fills the imageUriHelper field of a CollectionDetailFragment. injectMembers pulls one
 * ImageUriHelper from its provider and assigns it through injectImageUriHelper.
 */
package com.zenlevia.collectiondetail;

import com.zenlevia.common.utils.ImageUriHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionDetailFragment_MembersInjector implements MembersInjector<CollectionDetailFragment> {
  private final Provider<ImageUriHelper> imageUriHelperProvider;

  public CollectionDetailFragment_MembersInjector(
      Provider<ImageUriHelper> imageUriHelperProvider) {
    this.imageUriHelperProvider = imageUriHelperProvider;
  }

  public static MembersInjector<CollectionDetailFragment> create(
      Provider<ImageUriHelper> imageUriHelperProvider) {
    return new CollectionDetailFragment_MembersInjector(imageUriHelperProvider);
  }

  @Override
  public void injectMembers(CollectionDetailFragment instance) {
    // Calls the provider on every injection, so injecting the same fragment twice assigns whatever
    // each call returns.
    injectImageUriHelper(instance, imageUriHelperProvider.get());
  }

  public static void injectImageUriHelper(CollectionDetailFragment instance,
      ImageUriHelper imageUriHelper) {
    // Writes the field directly, so the fragment's field must not be private for this to compile.
    instance.imageUriHelper = imageUriHelper;
  }
}
