package errors

/** Thrown where a `when` over a closed set meets a value outside it. */
class UnexpectedBranchException(val fromWhen: Boolean) : RuntimeException("Unexpected branch")
