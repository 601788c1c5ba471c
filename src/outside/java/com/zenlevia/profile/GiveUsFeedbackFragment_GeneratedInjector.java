/*
 * Declares one method through which a GiveUsFeedbackFragment receives its injected members.
 */
package com.zenlevia.profile;

public interface GiveUsFeedbackFragment_GeneratedInjector {
  void injectGiveUsFeedbackFragment(GiveUsFeedbackFragment giveUsFeedbackFragment);
}
