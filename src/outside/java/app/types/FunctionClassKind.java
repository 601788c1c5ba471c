/*
 * Enumerates four function class kinds, each pairing a package name with a name prefix. fqNameFor
 * appends an arity to the prefix. The two K kinds share one package.
 */
package app.types;

import app.common.IndexedFactory;

import app.builtins.BuiltInPackages;

import model.classid.FqName;
import model.classid.Name;

public enum FunctionClassKind {
  Function(BuiltInPackages.FUNCTION_PACKAGE, "Function"),
  SuspendFunction(BuiltInPackages.SUSPEND_FUNCTION_PACKAGE, "SuspendFunction"),
  KFunction(BuiltInPackages.K_FUNCTION_PACKAGE, "KFunction"),
  KSuspendFunction(BuiltInPackages.K_FUNCTION_PACKAGE, "KSuspendFunction");

  public static final IndexedFactory factory = new IndexedFactory(24);
  public final FqName classId;
  public final String prefix;

  FunctionClassKind(FqName fqName, String prefix) {
    this.classId = fqName;
    this.prefix = prefix;
  }

  /** @param arity The number of parameters of the function. */
  public Name fqNameFor(int arity) {
    // Example: SuspendFunction with arity 3 yields the identifier SuspendFunction3, which does not
    // include the package.
    return Name.identifier(this.prefix + arity);
  }
}
