/*
 * Declares the single call that injects dependencies into an UploadAvatarFragment.
 */
package com.zenlevia.snapchattryon.cameraandgallery;

public interface UploadAvatarFragment_GeneratedInjector {
  void injectUploadAvatarFragment(UploadAvatarFragment uploadAvatarFragment);
}
