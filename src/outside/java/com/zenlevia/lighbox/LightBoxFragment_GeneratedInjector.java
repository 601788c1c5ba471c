/*
 * Declares the one method through which a LightBoxFragment receives its injected dependencies.
 */
package com.zenlevia.lighbox;

public interface LightBoxFragment_GeneratedInjector {
  void injectLightBoxFragment(LightBoxFragment lightBoxFragment);
}
