/*
 * Turns a call of a built-in query function into an expression object, chosen by a fixed integer
 * kind. Each call checks the argument count, evaluates the arguments in the given scope through
 * the compiler or ExpressionCompiler's static helpers, and passes the results, with the compiler's
 * property evaluator, to a predicate, comparison or fold constructor. The returned object is built
 * from evaluated results rather than from the argument expressions, except where a branch takes a
 * raw JSON literal. The name parameter is not read by any branch.
 */
package app.interpreter

import app.compiler.ExpressionCompiler
import app.dispatch.CastUtils
import app.query.AverageOfList
import app.query.FoldNumbers
import app.query.IsTypePredicate
import app.query.ListExpressionPredicate
import app.query.ListPredicate
import app.query.NegateOrToString
import app.query.NumberCompareConstant
import app.query.NumericCompare
import app.query.NumericEqualsPredicate
import app.query.NumericOperator
import app.query.NumericValueEqualsPredicate
import app.query.ObjectEqualsPredicate
import app.query.PropertyMatcher
import app.query.SetMembershipPredicate
import app.query.StateMapFunction
import app.query.StringPredicate
import app.query.ValuePredicate

/** Builds the query expression for the built-in function selected by [kind]. */
class ExpressionFactory(
    val compiler: ExpressionCompiler,
    val kind: Int,
) : (EvaluationScope, String, List<Any?>) -> Any {
    /**
     * Each branch casts its arguments to ArgumentExpression or JsonPrimitive without checking, so
     * a wrong argument shape fails with ClassCastException. Where a branch has a require, a wrong
     * count fails with IllegalArgumentException before anything is evaluated.
     */
    override fun invoke(
        scope: EvaluationScope,
        name: String,
        list: List<Any?>,
    ): Any = when (kind) {
        0 -> {
            // Kinds 0, 1, 3 and 4 all build a SetMembershipPredicate from a path list and a string
            // set, differing only in the last integer and the argument order. The second argument
            // must evaluate to a List of strings, and duplicates collapse in toSet.
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            SetMembershipPredicate(ev, ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression), (compiler.evaluate(scope, list[1] as ArgumentExpression) as List<String>).toSet(), 0)
        }
        1 -> {
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            SetMembershipPredicate(ev, ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression), (compiler.evaluate(scope, list[1] as ArgumentExpression) as List<String>).toSet(), 2)
        }
        2 -> {
            // Missing trailing arguments are filled up to four with ArgumentDefaults.EMPTY, so
            // callers may pass fewer. The require then rejects any padded list that is not exactly
            // four long.
            val argList = ExpressionCompiler.padArguments(compiler, list, 4, ArgumentDefaults.EMPTY)
            require(argList.size == 4)
            val ev = compiler.propertyEvaluator
            val first = ExpressionCompiler.evaluateList(scope, argList[0] as ArgumentExpression)
            val second = ExpressionCompiler.evaluateList(scope, argList[1] as ArgumentExpression)
            // The third argument must evaluate to a function from Double to Any, and the fourth to
            // a predicate over any value. Both are evaluated once here and handed to AverageOfList
            // along with the two path lists.
            val mapper: (Double) -> Any = CastUtils.evaluateNonNull(compiler, scope, argList[2] as ArgumentExpression, "null cannot be cast to non-null type kotlin.Function1<kotlin.Double, kotlin.Any>", 1)
            val predicate: (Any?) -> Boolean = CastUtils.evaluateNonNull(compiler, scope, argList[3] as ArgumentExpression, "null cannot be cast to non-null type kotlin.Function1<kotlin.Any?, kotlin.Boolean>{ com.welredor.queryengine.interpreter.InterpreterKt.GeneralPredicate }", 1)
            AverageOfList(
                first,
                ev,
                predicate,
                mapper,
                second,
            )
        }
        3 -> {
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            // The path comes before the evaluator here, the reverse of kinds 0 and 1. Keep this
            // order when editing, since it decides which constructor parameter receives which
            // value.
            SetMembershipPredicate(ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression), ev, (compiler.evaluate(scope, list[1] as ArgumentExpression) as List<String>).toSet(), 1)
        }
        4 -> {
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            SetMembershipPredicate(ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression), ev, (compiler.evaluate(scope, list[1] as ArgumentExpression) as List<String>).toSet(), 3)
        }
        5 -> {
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            // The comparison constant may be any Number, so both Long and Double results pass.
            // Kinds 21 to 25 differ here, since they require a Double.
            NumericCompare(ev, ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression), NumericOperator.EQUAL, compiler.evaluate(scope, list[1] as ArgumentExpression) as Number)
        }
        6 -> {
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            NumericCompare(ev, ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression), NumericOperator.NOT_EQUAL, compiler.evaluate(scope, list[1] as ArgumentExpression) as Number)
        }
        7 -> {
            val ev = compiler.propertyEvaluator
            // There is no count check here. Only the first argument is read, any further ones are
            // ignored, and an empty list fails with IndexOutOfBoundsException.
            StringPredicate(ExpressionCompiler.evaluateString(compiler, scope, list[0] as ArgumentExpression), ev, 5)
        }
        8 -> {
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            // The inner StringPredicate is built from the second argument with integer 9, where
            // kind 7 uses 5. It becomes the element test of a ListExpressionPredicate over the
            // path from the first argument.
            ListExpressionPredicate(ev, ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression), StringPredicate(ExpressionCompiler.evaluateString(compiler, scope, list[1] as ArgumentExpression), ev, 9), 1)
        }
        9 -> {
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            // The second argument is not evaluated. It must already be a JSON literal, so an
            // expression in that position fails the cast.
            PropertyMatcher(ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression), list[1] as JsonPrimitive, ev)
        }
        10 -> {
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            // Wraps exactly the matcher of kind 9 in NegateOrToString with 0. Kind 26 uses the
            // same wrapper around an arbitrary predicate.
            NegateOrToString(0, PropertyMatcher(ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression), list[1] as JsonPrimitive, ev))
        }
        11 -> {
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            NumericCompare(ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression), ev, NumericOperator.LESS_THAN, compiler.evaluate(scope, list[1] as ArgumentExpression) as Number)
        }
        12 -> {
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            NumericCompare(ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression), ev, NumericOperator.LESS_THAN_OR_EQUAL, compiler.evaluate(scope, list[1] as ArgumentExpression) as Number)
        }
        13 -> {
            val argList = ExpressionCompiler.padArguments(compiler, list, 4, ArgumentDefaults.EMPTY)
            require(argList.size == 4)
            val ev = compiler.propertyEvaluator
            val first = ExpressionCompiler.evaluateList(scope, argList[0] as ArgumentExpression)
            val second = ExpressionCompiler.evaluateList(scope, argList[1] as ArgumentExpression)
            val mapper: (Double) -> Any = CastUtils.evaluateNonNull(compiler, scope, argList[2] as ArgumentExpression, "null cannot be cast to non-null type kotlin.Function1<kotlin.Double, kotlin.Any>", 1)
            val predicate: (Any?) -> Boolean = CastUtils.evaluateNonNull(compiler, scope, argList[3] as ArgumentExpression, "null cannot be cast to non-null type kotlin.Function1<kotlin.Any?, kotlin.Boolean>{ com.welredor.queryengine.interpreter.InterpreterKt.GeneralPredicate }", 1)
            // The seed is the identity of MIN, because min(+∞, x) = x. Folding 3.0 then 5.0
            // therefore gives min(min(+∞, 3.0), 5.0) = 3.0.
            FoldNumbers(
                first,
                ev,
                predicate,
                Double.POSITIVE_INFINITY,
                mapper,
                NumericOperator.MIN,
                second,
            )
        }
        14 -> {
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            NumericCompare(ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression), ev, NumericOperator.GREATER_THAN, compiler.evaluate(scope, list[1] as ArgumentExpression) as Number)
        }
        15 -> {
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            NumericCompare(ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression), ev, NumericOperator.GREATER_THAN_OR_EQUAL, compiler.evaluate(scope, list[1] as ArgumentExpression) as Number)
        }
        16 -> {
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            val path = ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression)
            // Kinds 16 and 18 both build a ListPredicate from a string and a path. The string
            // comes first here and last in kind 18, so the two calls reach different constructor
            // shapes; do not swap them.
            ListPredicate(ExpressionCompiler.evaluateString(compiler, scope, list[1] as ArgumentExpression), ev, path)
        }
        17 -> {
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            val path = ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression)
            val qVal = list[1] as JsonPrimitive
            // The test is picked by the literal's runtime type. A string, double, long or boolean
            // each gets its own equality predicate, and a JSON null maps to the shared IS_NULL
            // function. Any other JsonPrimitive subtype throws NoWhenBranchMatchedException.
            val pred: (Any?) -> Boolean = when (qVal) {
                is JsonString -> ValuePredicate(ev, qVal, 1)
                is QDouble -> NumericEqualsPredicate(ev, qVal, 1)
                is QLong -> NumericValueEqualsPredicate(ev, qVal, 1)
                is QBoolean -> ObjectEqualsPredicate(ev, qVal, 1)
                is QNull -> StateMapFunction.IS_NULL
                else -> throw NoWhenBranchMatchedException()
            }
            ListExpressionPredicate(path, ev, pred)
        }
        18 -> {
            require(list.size == 2)
            val ev = compiler.propertyEvaluator
            ListPredicate(ExpressionCompiler.evaluateList(scope, list[0] as ArgumentExpression), ev, ExpressionCompiler.evaluateString(compiler, scope, list[1] as ArgumentExpression))
        }
        19 -> {
            // Zero-argument functions return shared StateMapFunction constants instead of new
            // objects.
            require(list.isEmpty())
            StateMapFunction.ALWAYS_TRUE
        }
        20 -> {
            require(list.isEmpty())
            StateMapFunction.IDENTITY
        }
        21 -> {
            require(list.size == 1)
            val ev = compiler.propertyEvaluator
            // Kinds 21, 22, 23 and 25 differ only in the integer passed. The single argument must
            // evaluate to a Double, so an integer result such as a Long fails the cast.
            NumberCompareConstant(ev, compiler.evaluate(scope, list[0] as ArgumentExpression) as Double, 0)
        }
        22 -> {
            require(list.size == 1)
            val ev = compiler.propertyEvaluator
            NumberCompareConstant(ev, compiler.evaluate(scope, list[0] as ArgumentExpression) as Double, 1)
        }
        23 -> {
            require(list.size == 1)
            val ev = compiler.propertyEvaluator
            NumberCompareConstant(ev, compiler.evaluate(scope, list[0] as ArgumentExpression) as Double, 2)
        }
        24 -> {
            val argList = ExpressionCompiler.padArguments(compiler, list, 4, ArgumentDefaults.EMPTY)
            require(argList.size == 4)
            val ev = compiler.propertyEvaluator
            val first = ExpressionCompiler.evaluateList(scope, argList[0] as ArgumentExpression)
            val second = ExpressionCompiler.evaluateList(scope, argList[1] as ArgumentExpression)
            val mapper: (Double) -> Any = CastUtils.evaluateNonNull(compiler, scope, argList[2] as ArgumentExpression, "null cannot be cast to non-null type kotlin.Function1<kotlin.Double, kotlin.Any>", 1)
            val predicate: (Any?) -> Boolean = CastUtils.evaluateNonNull(compiler, scope, argList[3] as ArgumentExpression, "null cannot be cast to non-null type kotlin.Function1<kotlin.Any?, kotlin.Boolean>{ com.welredor.queryengine.interpreter.InterpreterKt.GeneralPredicate }", 1)
            // 1.0 is the identity of PRODUCT, so folding 2.0 and 3.0 gives 1.0 × 2.0 × 3.0 = 6.0.
            // Unlike the average in kind 2, this branch supplies a seed and an operator to the
            // fold.
            FoldNumbers(
                first,
                ev,
                predicate,
                1.0,
                mapper,
                NumericOperator.PRODUCT,
                second,
            )
        }
        25 -> {
            require(list.size == 1)
            val ev = compiler.propertyEvaluator
            NumberCompareConstant(ev, compiler.evaluate(scope, list[0] as ArgumentExpression) as Double, 3)
        }
        26 -> {
            require(list.size == 1)
            // The single argument must itself evaluate to a predicate function. It goes straight
            // to NegateOrToString with 0, the same wrapper kind 10 puts around its matcher.
            val predicate: (Any?) -> Boolean = CastUtils.evaluateNonNull(compiler, scope, list[0] as ArgumentExpression, "null cannot be cast to non-null type kotlin.Function1<kotlin.Any?, kotlin.Boolean>{ com.welredor.queryengine.interpreter.InterpreterKt.GeneralPredicate }", 1)
            NegateOrToString(0, predicate)
        }
        27 -> {
            val ev = compiler.propertyEvaluator
            // Like kind 7, this branch has no count check. Only the first argument is read, as a
            // raw JSON literal, and the final integer is 0 where the fallback branch passes 1.
            IsTypePredicate(list[0] as JsonPrimitive, ev, 0)
        }
        28 -> {
            require(list.isEmpty())
            // Returns the evaluator's root value directly rather than a predicate, which is why
            // invoke's result type is Any.
            compiler.propertyEvaluator.root
        }
        else -> {
            // 29
            require(list.size == 1)
            // Any kind not matched above, including negatives and values past 29, also ends here
            // and builds this IsTypePredicate.
            val ev = compiler.propertyEvaluator
            IsTypePredicate(list[0] as JsonPrimitive, ev, 1)
        }
    }
}
