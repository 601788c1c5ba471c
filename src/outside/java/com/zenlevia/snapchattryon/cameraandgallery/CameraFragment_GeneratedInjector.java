/*
 * Declares the single call that injects dependencies into a CameraFragment.
 */
package com.zenlevia.snapchattryon.cameraandgallery;

public interface CameraFragment_GeneratedInjector {
  void injectCameraFragment(CameraFragment cameraFragment);
}
