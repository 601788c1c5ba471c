/*
 * Declares the single hook through which a CollectionDetailFragment receives its injected
 * dependencies.
 */
package com.zenlevia.collectiondetail;

public interface CollectionDetailFragment_GeneratedInjector {
  void injectCollectionDetailFragment(CollectionDetailFragment collectionDetailFragment);
}
