/*
 * Value object pairing a function class kind with an arity. Two instances are equal and hash alike
 * exactly when both fields match.
 */
package app.types;

import app.text.StringBuilderHelper;

/** The kind and arity of a function class. */
public final class KindWithArity {
  public final FunctionClassKind kind;
  public final int arity;

  public KindWithArity(FunctionClassKind kind, int arity) {
    this.kind = kind;
    this.arity = arity;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof KindWithArity)) return false;

    KindWithArity that = (KindWithArity) obj;
    // Kinds are enum constants, so comparing identity is enough.
    if (kind != that.kind) return false;
    if (arity != that.arity) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Combines the fields with a multiplier of 31, as equals compares both. A null kind makes
    // hashCode throw NullPointerException.
    int result = this.kind.hashCode();
    result = 31 * result + Integer.hashCode(this.arity);
    return result;
  }

  @Override
  public String toString() {
    return StringBuilderHelper.finish(new StringBuilder("KindWithArity(kind=").append(this.kind).append(", arity="), this.arity, ')');
  }
}
