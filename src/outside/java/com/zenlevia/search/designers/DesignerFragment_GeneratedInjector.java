/*
 * Declares one method through which a DesignerFragment receives its injected members.
 */
package com.zenlevia.search.designers;

public interface DesignerFragment_GeneratedInjector {
  void injectDesignerFragment(DesignerFragment designerFragment);
}
