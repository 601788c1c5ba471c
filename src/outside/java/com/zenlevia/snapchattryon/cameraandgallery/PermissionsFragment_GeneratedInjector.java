/*
 * Declares the single call that injects dependencies into a PermissionsFragment.
 */
package com.zenlevia.snapchattryon.cameraandgallery;

public interface PermissionsFragment_GeneratedInjector {
  void injectPermissionsFragment(PermissionsFragment permissionsFragment);
}
