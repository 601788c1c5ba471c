/*
 * Supplies the type constructor for a FunctionClassDescriptor, chiefly by computing its
 * supertypes. computeSupertypes picks one or two built-in ClassIds by the ordinal of the
 * descriptor's function kind and resolves each one in the module owning the descriptor's package
 * fragment. It then builds a simple type whose arguments are the descriptor's own trailing type
 * parameters. The same descriptor serves as classifier, class descriptor, parameter source and
 * string form.
 */
package app.types;

import app.descriptors.ClassDescriptor;
import app.descriptors.ClassifierDescriptor;
import app.descriptors.DescriptorLookup;
import app.descriptors.ModuleDescriptor;
import app.descriptors.SupertypeChecker;
import app.descriptors.TypeParameterDescriptor;

import app.descriptors.impl.PackageFragment;

import app.collections.ArrayUtils2;
import app.collections.CollectionSizes;
import app.collections.CollectionUtils2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.typesystem.ClassTypeConstructorBase;
import app.typesystem.EventApi2;
import app.typesystem.TypeFactory;
import app.typesystem.TypeProjection;

import app.util2.SdkUtils;

import app.builtins.BuiltInPackages;

import app.errors.ExhaustiveWhenException;

import model.classid.ClassId;

/**
 * Type constructor of a function class; its supertypes are built-in classes
 * chosen by the kind of the function class.
 */
public final class BuiltInClassDescriptor extends ClassTypeConstructorBase {

  public final FunctionClassDescriptor source;

  public BuiltInClassDescriptor(FunctionClassDescriptor descriptor) {
    super(descriptor.storageManager);
    this.source = descriptor;
  }

  @Override
  public ClassifierDescriptor getClassifier() {
    return source;
  }

  @Override
  public boolean isClassConstructor() {
    // Always reports itself as a class constructor.
    return true;
  }

  @Override
  public SupertypeChecker getSupertypeChecker() {
    return SupertypeChecker.DEFAULT;
  }

  @Override
  public List getParameters() {
    return source.typeParameters;
  }

  @Override
  public Collection computeSupertypes() {
    Iterable ids;
    FunctionClassDescriptor descriptor = source;
    int superClassArity = descriptor.arity;
    // Ordinals 0 and 1 give only the plain function id. Ordinal 2 adds a Function-prefixed name in
    // the function package, and ordinal 3 adds a SuspendFunction-prefixed name in the suspend
    // package, each alongside the K function id. Example: ordinal 2 with arity 2 also looks up
    // Function2.
    switch (source.functionKind.ordinal()) {
      case 0:
        ids = SdkUtils.singletonListOf(FunctionClassDescriptor.FUNCTION_ID);
        break;
      case 1:
        ids = SdkUtils.singletonListOf(FunctionClassDescriptor.FUNCTION_ID);
        break;
      case 2:
        ids = ArrayUtils2.listOf(
            new ClassId[]{
                FunctionClassDescriptor.K_FUNCTION_ID,
                new ClassId(BuiltInPackages.FUNCTION_PACKAGE, FunctionClassKind.Function.fqNameFor(superClassArity))});
        break;
      case 3:
        ids = ArrayUtils2.listOf(
            new ClassId[]{
                FunctionClassDescriptor.K_FUNCTION_ID,
                new ClassId(BuiltInPackages.SUSPEND_FUNCTION_PACKAGE, FunctionClassKind.SuspendFunction.fqNameFor(superClassArity))});
        break;
      default:
        // Any ordinal outside 0 to 3 fails here, so every new kind needs its own case.
        throw new ExhaustiveWhenException(false);
    }

    // Lookups use the module of the package fragment that contains the descriptor; the cast fails
    // if the container is anything else.
    ModuleDescriptor moduleDescriptor = ((PackageFragment) descriptor.containingDeclaration).getModule();
    Collection destination = new ArrayList(CollectionSizes.sizeOrDefault(ids, 10));
    Iterator iterator = ids.iterator();
    while (iterator.hasNext()) {
      ClassId it = (ClassId) iterator.next();
      ClassDescriptor classDescriptor = DescriptorLookup.findClass(moduleDescriptor, it);
      // A built-in that cannot be found aborts the whole computation with IllegalStateException
      // instead of being skipped.
      if (classDescriptor == null) {
        String message = "Built-in class " + it + " not found";
        throw new IllegalStateException(message.toString());
      }

      List typeParameters = descriptor.typeParameters;
      // Takes this class's trailing parameters in order, as many as the supertype declares. Example: a
      // supertype with 3 parameters takes the last three.
      int superParameterCount = classDescriptor.getTypeConstructor().getParameters().size();
      Iterable takenParameters =
          (Iterable) typeParameters.subList(Math.max(0, typeParameters.size() - superParameterCount), typeParameters.size());
      Collection projections = new ArrayList(CollectionSizes.sizeOrDefault(takenParameters, 10));

      Iterator iterator2 = takenParameters.iterator();
      while (iterator2.hasNext()) {
        TypeParameterDescriptor parameter = (TypeParameterDescriptor) iterator2.next();
        // Each argument is the parameter's default type, wrapped in a projection.
        TypeProjection typeParameter = new TypeProjection(parameter.getDefaultType());
        projections.add(typeParameter);
      }

      List list = (List) projections;
      destination.add(TypeFactory.simpleType(EventApi2.EMPTY, classDescriptor, list));
    }

    // Supertypes keep the order of the ids, with the plain or K function id first.
    return CollectionUtils2.toList((List) destination);
  }

  @Override
  public ClassDescriptor getClassDescriptor() {
    return source;
  }

  @Override
  public String toString() {
    return this.source.toString();
  }
}
