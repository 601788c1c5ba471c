/*
 * Declares one method through which an AllShowsFragment receives its injected members.
 */
package com.zenlevia.search.allseasons;

public interface AllShowsFragment_GeneratedInjector {
  void injectAllShowsFragment(AllShowsFragment allShowsFragment);
}
