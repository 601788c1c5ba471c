/*
 * Lets a Dagger component inject a SnapChatLooksAndAvatarsFragment through one method.
 */
package com.zenlevia.snapchattryon.looksavatars;

public interface SnapChatLooksAndAvatarsFragment_GeneratedInjector {
  void injectSnapChatLooksAndAvatarsFragment(
      SnapChatLooksAndAvatarsFragment snapChatLooksAndAvatarsFragment);
}
