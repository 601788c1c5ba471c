/*
 * Supplies the declared member functions of a function class scope. Kinds with ordinal 0 or 1 get
 * exactly one created function each, differing only in the boolean flag passed to createFunction.
 * Every other kind declares none.
 */
package app.types;

import app.collections.DefaultEventType;

import java.util.List;

import app.descriptors.impl.AbstractClassDescriptor;

import app.scopes.FunctionsScope;

import app.storage.StorageManager;

import app.util2.SdkUtils;
import app.util2.ViewConfigurationCompanion;

/** Declared functions of a function class, chosen by the kind of the function class. */
public final class BuiltInFunctionDescriptor extends FunctionsScope {
  @Override
  public List computeDeclaredFunctions() {
    // Assumes the containing class is a FunctionClassDescriptor; any other class throws
    // ClassCastException.
    FunctionClassDescriptor klass = (FunctionClassDescriptor) this.containingClass;

    List functions;
    switch (klass.functionKind.ordinal()) {
      case 0:
        functions = SdkUtils.singletonListOf(ViewConfigurationCompanion.createFunction(klass, false));
        break;
      case 1:
        functions = SdkUtils.singletonListOf(ViewConfigurationCompanion.createFunction(klass, true));
        break;
      default:
        // Ordinals 2 and above share one empty list rather than a new one per call.
        functions = DefaultEventType.EMPTY;
        break;
    }

    return functions;
  }

  public BuiltInFunctionDescriptor(StorageManager storageManager, AbstractClassDescriptor klass) {
    super(storageManager, klass);
  }
}
