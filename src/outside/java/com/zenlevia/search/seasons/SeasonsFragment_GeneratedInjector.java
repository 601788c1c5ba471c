/*
 * Declares one method through which a SeasonsFragment receives its injected members.
 */
package com.zenlevia.search.seasons;

public interface SeasonsFragment_GeneratedInjector {
  void injectSeasonsFragment(SeasonsFragment seasonsFragment);
}
