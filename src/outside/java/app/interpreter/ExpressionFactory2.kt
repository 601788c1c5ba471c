/*
 * Turns a query function call, given as unevaluated argument nodes, into a runtime predicate,
 * comparator or fold object. Each instance is fixed to one id when it is constructed. Invoking it
 * checks the argument count, converts each argument through the ExpressionCompiler it holds, and
 * passes the results plus an integer mode to one query class. Paths, strings and names go through
 * ExpressionCompiler's static resolve helpers; other arguments go through ic.evaluateArgument and
 * are cast to the number or function type the builder expects. Most branches also hand the
 * compiler's propertyEvaluator to the object they build.
 */
package app.interpreter

import app.background2.ServiceFactory
import app.compiler.ExpressionCompiler
import app.dispatch6.SwitchLambda
import app.query.ExperienceLoadCallback
import app.query.ExpressionPredicate
import app.query.FoldNumbers
import app.query.ListExpressionPredicate
import app.query.ListPredicate
import app.query.ListPredicate2
import app.query.NumberCompare
import app.query.NumericEqualsPredicate
import app.query.NumericOperator
import app.query.NumericValueEqualsPredicate
import app.query.ObjectEqualsPredicate
import app.query.PathNumberCompare
import app.query.PropertyEvaluator
import app.query.QueryMonoid
import app.query.ReduceBooleans
import app.query.StringPredicate
import app.query.ValuePredicate
import app.ui.compose.DispatchLambda

/**
 * Implements a three-argument function type, so an instance can be stored and called like a
 * lambda. The String name parameter is not read by any branch; only id and args decide the result.
 */
class ExpressionFactory2(
    private val ic: ExpressionCompiler,
    private val id: Int
) : (Lookups, String, List<QValue>) -> Any {
    // Each id selects the builder for one query function.
    override fun invoke(lookups: Lookups, name: String, args: List<QValue>): Any {
        // Any id outside 0 to 28, including a negative one, falls through to the else branch,
        // which requires exactly four arguments.
        when (id) {
            0 -> {
                // require throws IllegalArgumentException when the count differs, before any
                // argument is evaluated.
                require(args.size == 1)
                // The cast only checks that the result is a List; the element function type is
                // erased at runtime, so a wrongly typed element fails only when it is called.
                val mona = ic.evaluateArgument(lookups, args[0]) as List<(Any?) -> kotlin.Boolean>
                // Cases 0 and 1 build the same object from the same list of predicates and differ
                // only in this boolean flag.
                return ReduceBooleans<Any>(mona, true)
            }
            1 -> {
                require(args.size == 1)
                val mona2 = ic.evaluateArgument(lookups, args[0]) as List<(Any?) -> kotlin.Boolean>
                return ReduceBooleans<Any>(mona2, false)
            }
            2 -> {
                require(args.size == 1)
                val propertyEvaluator3 = ic.propertyEvaluator as PropertyEvaluator
                // A null result fails this non-null cast before the type switch below runs.
                val monaz = ic.evaluateArgument(lookups, args[0]) as Any
                // The runtime type of the evaluated value picks the mode: "abc" gives 0, 5 or 2.5
                // gives 1, true gives 2. Anything else, such as a list, is rejected.
                val candidatePredicate = when (monaz) {
                    is String -> ExpressionPredicate<Any>(propertyEvaluator3, monaz, 0)
                    is kotlin.Number -> ExpressionPredicate<Any>(propertyEvaluator3, monaz, 1)
                    is kotlin.Boolean -> ExpressionPredicate<Any>(propertyEvaluator3, monaz, 2)
                    else -> throw IllegalArgumentException("invalid property type $monaz")
                }
                return SwitchLambda<Any>(propertyEvaluator3, candidatePredicate)
            }
            3 -> {
                require(args.size == 2)
                val propertyEvaluator = ic.propertyEvaluator as PropertyEvaluator
                // Case 3 is the pattern that most later two-argument branches follow: the first
                // argument is resolved as a path and the second argument supplies the value.
                val path = ExpressionCompiler.resolvePath(lookups, args[0])
                // The second argument is cast as a raw literal node, not evaluated, so a computed
                // expression in that position fails the cast.
                val qPrimitive = args[1] as QPrimitive
                // No else branch is present, so these five cases cover every kind of QPrimitive. A
                // null literal is the only one rejected.
                val candidatePredicate2 = when (qPrimitive) {
                    is QString -> ValuePredicate<Any>(propertyEvaluator, qPrimitive, 0)
                    is QDouble -> NumericEqualsPredicate<Any>(propertyEvaluator, qPrimitive, 0)
                    is QLong -> NumericValueEqualsPredicate<Any>(propertyEvaluator, qPrimitive, 0)
                    is QBoolean -> ObjectEqualsPredicate<Any>(propertyEvaluator, qPrimitive, 0)
                    is QNull -> throw IllegalArgumentException("invalid property type when comparing properties [$qPrimitive]")
                }
                return ListExpressionPredicate<Any>(propertyEvaluator, path, candidatePredicate2, 0)
            }
            4 -> {
                val propertyEvaluator2 = ic.propertyEvaluator as PropertyEvaluator
                // Cases 4, 7 and 8 read only args[0] and have no count check, so any extra
                // arguments are ignored. They differ only in the StringPredicate mode: 1, 3 or 4.
                val string = ExpressionCompiler.resolveString(ic, lookups, args[0])
                return StringPredicate<Any>(propertyEvaluator2, string, 1)
            }
            5 -> {
                // padArguments is given a target of four and ArgumentDefaults.missing as the
                // filler. The require that follows then rejects any list that does not end up with
                // exactly four entries.
                val jsonArguments = ExpressionCompiler.padArguments(ic, args, 4, ArgumentDefaults.missing)
                require(jsonArguments.size == 4)
                val propertyEvaluator3 = ic.propertyEvaluator as PropertyEvaluator
                val path2 = ExpressionCompiler.resolvePath(lookups, jsonArguments[0])
                val path3 = ExpressionCompiler.resolvePath(lookups, jsonArguments[1])
                // The third query argument is a number-to-value function and the fourth is a
                // predicate. The constructor below takes them in a different order, with the
                // predicate before the seed.
                val predicate2 = ic.evaluateArgument(lookups, jsonArguments[2]) as (kotlin.Double) -> Any
                val lambda2 = ic.evaluateArgument(lookups, jsonArguments[3]) as (Any?) -> kotlin.Boolean
                // With SUM, the seed 0.0 leaves the total unchanged. For example, summing 3 and 7
                // gives 0 + 3 + 7 = 10.
                return FoldNumbers<Any>(path2, propertyEvaluator3, lambda2, 0.0, predicate2, NumericOperator.SUM, path3)
            }
            6 -> {
                require(args.size == 2)
                val propertyEvaluator4 = ic.propertyEvaluator as PropertyEvaluator
                val path4 = ExpressionCompiler.resolvePath(lookups, args[0])
                val string2 = ExpressionCompiler.resolveString(ic, lookups, args[1])
                // Cases 6, 9 and 11 share this shape and differ only in the ListPredicate mode: 0,
                // 4 or 5.
                return ListPredicate<Any>(propertyEvaluator4, path4, string2, 0)
            }
            7 -> {
                val propertyEvaluator5 = ic.propertyEvaluator as PropertyEvaluator
                val string3 = ExpressionCompiler.resolveString(ic, lookups, args[0])
                return StringPredicate<Any>(propertyEvaluator5, string3, 3)
            }
            8 -> {
                val propertyEvaluator6 = ic.propertyEvaluator as PropertyEvaluator
                val string4 = ExpressionCompiler.resolveString(ic, lookups, args[0])
                return StringPredicate<Any>(propertyEvaluator6, string4, 4)
            }
            9 -> {
                require(args.size == 2)
                val propertyEvaluator7 = ic.propertyEvaluator as PropertyEvaluator
                val path5 = ExpressionCompiler.resolvePath(lookups, args[0])
                val string5 = ExpressionCompiler.resolveString(ic, lookups, args[1])
                return ListPredicate<Any>(propertyEvaluator7, path5, string5, 4)
            }
            10 -> {
                require(args.size == 2)
                val propertyEvaluator8 = ic.propertyEvaluator as PropertyEvaluator
                val path6 = ExpressionCompiler.resolvePath(lookups, args[0])
                val string6 = ExpressionCompiler.resolveString(ic, lookups, args[1])
                // Cases 10 and 12 wrap a StringPredicate (mode 7 or 8) in a
                // ListExpressionPredicate with mode 1. Case 3 uses mode 0 for the outer wrapper.
                return ListExpressionPredicate<Any>(propertyEvaluator8, path6, StringPredicate<Any>(propertyEvaluator8,
                    string6, 7), 1)
            }
            11 -> {
                require(args.size == 2)
                val propertyEvaluator9 = ic.propertyEvaluator as PropertyEvaluator
                val path7 = ExpressionCompiler.resolvePath(lookups, args[0])
                val string7 = ExpressionCompiler.resolveString(ic, lookups, args[1])
                return ListPredicate<Any>(propertyEvaluator9, path7, string7, 5)
            }
            12 -> {
                require(args.size == 2)
                val propertyEvaluator10 = ic.propertyEvaluator as PropertyEvaluator
                val path8 = ExpressionCompiler.resolvePath(lookups, args[0])
                val string8 = ExpressionCompiler.resolveString(ic, lookups, args[1])
                return ListExpressionPredicate<Any>(propertyEvaluator10, path8, StringPredicate<Any>(propertyEvaluator10,
                    string8, 8), 1)
            }
            13 -> {
                require(args.size == 2)
                val propertyEvaluator11 = ic.propertyEvaluator as PropertyEvaluator
                // Both bounds must evaluate to a Number; a non-number result fails the cast here,
                // at build time.
                val monaz2 = ic.evaluateArgument(lookups, args[0]) as kotlin.Number
                val monaz3 = ic.evaluateArgument(lookups, args[1]) as kotlin.Number
                return DispatchLambda<Any>(propertyEvaluator11, monaz2, monaz3, 3)
            }
            14 -> {
                require(args.size == 1)
                val propertyEvaluator12 = ic.propertyEvaluator as PropertyEvaluator
                val monaz4 = ic.evaluateArgument(lookups, args[0]) as kotlin.Number
                // Single-argument numeric cases 14, 17, 19, 21, 23 and 25 map to NumberCompare
                // modes 0 to 5 in id order.
                return NumberCompare<Any>(propertyEvaluator12, monaz4, 0)
            }
            15 -> {
                require(args.size == 2)
                val propertyEvaluator13 = ic.propertyEvaluator as PropertyEvaluator
                val path9 = ExpressionCompiler.resolvePath(lookups, args[0])
                val monaz5 = ic.evaluateArgument(lookups, args[1]) as kotlin.Number
                // The path-based partners do not follow id order. Ids 15, 18, 20, 22, 24 and 26
                // map to PathNumberCompare modes 0, 2, 1, 4, 3 and 5. Keep this table in mind
                // before reordering either list.
                return PathNumberCompare<Any>(propertyEvaluator13, path9, monaz5, 0)
            }
            16 -> {
                // Pads to three entries, namely a path and two predicates, with the same length
                // check as the four-argument folds.
                val jsonArguments2 = ExpressionCompiler.padArguments(ic, args, 3, ArgumentDefaults.missing)
                require(jsonArguments2.size == 3)
                val propertyEvaluator14 = ic.propertyEvaluator as PropertyEvaluator
                val path10 = ExpressionCompiler.resolvePath(lookups, jsonArguments2[0])
                val predicate3 = ic.evaluateArgument(lookups, jsonArguments2[1]) as (Any?) -> kotlin.Boolean
                val lambda3 = ic.evaluateArgument(lookups, jsonArguments2[2]) as (Any?) -> kotlin.Boolean
                // Both evaluated predicates are passed in query order, with the fixed mode 2.
                return ListPredicate2<Any>(propertyEvaluator14, path10, predicate3, lambda3, 2)
            }
            17 -> {
                require(args.size == 1)
                val propertyEvaluator15 = ic.propertyEvaluator as PropertyEvaluator
                val monaz6 = ic.evaluateArgument(lookups, args[0]) as kotlin.Number
                return NumberCompare<Any>(propertyEvaluator15, monaz6, 1)
            }
            18 -> {
                require(args.size == 2)
                val propertyEvaluator16 = ic.propertyEvaluator as PropertyEvaluator
                val path11 = ExpressionCompiler.resolvePath(lookups, args[0])
                val monaz7 = ic.evaluateArgument(lookups, args[1]) as kotlin.Number
                return PathNumberCompare<Any>(propertyEvaluator16, path11, monaz7, 2)
            }
            19 -> {
                require(args.size == 1)
                val propertyEvaluator17 = ic.propertyEvaluator as PropertyEvaluator
                val monaz8 = ic.evaluateArgument(lookups, args[0]) as kotlin.Number
                return NumberCompare<Any>(propertyEvaluator17, monaz8, 2)
            }
            20 -> {
                require(args.size == 2)
                val propertyEvaluator18 = ic.propertyEvaluator as PropertyEvaluator
                val path92 = ExpressionCompiler.resolvePath(lookups, args[0])
                val monaz92 = ic.evaluateArgument(lookups, args[1]) as kotlin.Number
                return PathNumberCompare<Any>(propertyEvaluator18, path92, monaz92, 1)
            }
            21 -> {
                require(args.size == 1)
                val propertyEvaluator19 = ic.propertyEvaluator as PropertyEvaluator
                val monaz10 = ic.evaluateArgument(lookups, args[0]) as kotlin.Number
                return NumberCompare<Any>(propertyEvaluator19, monaz10, 3)
            }
            22 -> {
                require(args.size == 2)
                val propertyEvaluator20 = ic.propertyEvaluator as PropertyEvaluator
                val path93 = ExpressionCompiler.resolvePath(lookups, args[0])
                val monaz92 = ic.evaluateArgument(lookups, args[1]) as kotlin.Number
                return PathNumberCompare<Any>(propertyEvaluator20, path93, monaz92, 4)
            }
            23 -> {
                require(args.size == 1)
                val propertyEvaluator21 = ic.propertyEvaluator as PropertyEvaluator
                val monaz11 = ic.evaluateArgument(lookups, args[0]) as kotlin.Number
                return NumberCompare<Any>(propertyEvaluator21, monaz11, 4)
            }
            24 -> {
                require(args.size == 2)
                val propertyEvaluator22 = ic.propertyEvaluator as PropertyEvaluator
                val path94 = ExpressionCompiler.resolvePath(lookups, args[0])
                val monaz92 = ic.evaluateArgument(lookups, args[1]) as kotlin.Number
                return PathNumberCompare<Any>(propertyEvaluator22, path94, monaz92, 3)
            }
            25 -> {
                require(args.size == 1)
                val propertyEvaluator23 = ic.propertyEvaluator as PropertyEvaluator
                val monaz12 = ic.evaluateArgument(lookups, args[0]) as kotlin.Number
                return NumberCompare<Any>(propertyEvaluator23, monaz12, 5)
            }
            26 -> {
                require(args.size == 2)
                val propertyEvaluator24 = ic.propertyEvaluator as PropertyEvaluator
                val path95 = ExpressionCompiler.resolvePath(lookups, args[0])
                val monaz92 = ic.evaluateArgument(lookups, args[1]) as kotlin.Number
                return PathNumberCompare<Any>(propertyEvaluator24, path95, monaz92, 5)
            }
            27 -> {
                val jsonArguments3 = ExpressionCompiler.padArguments(ic, args, 4, ArgumentDefaults.missing)
                require(jsonArguments3.size == 4)
                val propertyEvaluator25 = ic.propertyEvaluator as PropertyEvaluator
                val path96 = ExpressionCompiler.resolvePath(lookups, jsonArguments3[0])
                val path97 = ExpressionCompiler.resolvePath(lookups, jsonArguments3[1])
                val predicate4 = ic.evaluateArgument(lookups, jsonArguments3[2]) as (kotlin.Double) -> Any
                val lambda4 = ic.evaluateArgument(lookups, jsonArguments3[3]) as (Any?) -> kotlin.Boolean
                // Case 27 mirrors case 5 except for the seed and operator. Negative infinity lets
                // any real value replace it, so folding 3 and 7 gives max(−∞, 3, 7) = 7.
                return FoldNumbers<Any>(path96, propertyEvaluator25, lambda4, Double.NEGATIVE_INFINITY,
                    predicate4, NumericOperator.MAX, path97)
            }
            28 -> {
                require(args.size == 1)
                // The index must be a literal long node. toInt keeps only the low 32 bits, so
                // 4294967297 would address index 1.
                val intLong = (args[0] as QLong).value.toInt()
                // Subexpressions are parsed on first use and cached by index.
                val subexpressionsLookup = lookups.subexpressionsLookup
                // A null slot in parsed marks an index that has not been evaluated yet. Later
                // calls with the same index return the stored function without evaluating again.
                val subexpressions = subexpressionsLookup.parsed
                var subexpression = subexpressions[intLong.toInt()]
                if (subexpression == null) {
                    // The unparsed entry at the same index supplies the node that is evaluated on
                    // a cache miss.
                    val subexpression2 = subexpressionsLookup.unparsed[intLong] as QValue
                    if (subexpression2 is DefaultAttributesSerializer) {
                        // Both accepted node kinds are evaluated the same way. Any other kind is
                        // rejected rather than evaluated.
                        subexpression = ic.evaluateArgument(lookups, subexpression2)
                    }
                    else if (subexpression2 is AliasFilter) {
                        subexpression = ic.evaluateArgument(lookups, subexpression2)
                    }
                    else {
                        throw IllegalArgumentException("Unexpected type in subexpression, got $subexpression2")
                    }
                    // A null result is rejected instead of stored, because storing null would look
                    // like an empty slot and cause re-evaluation on the next call.
                    if (subexpression != null) {
                        subexpressions[intLong.toInt()] = subexpression
                    }
                    else {
                        throw IllegalArgumentException("Unexpected null when parsing subexpression")
                    }
                }
                // The cached value is returned as a one-argument function. The cast is unchecked
                // beyond the function interface itself.
                return subexpression as (Any?) -> Any?
            }
            else -> {
                require(args.size == 4)
                // This branch compiles through the secondary compiler, not ic. That compiler is
                // handed to ServiceFactory along with the resolved name.
                val compiler = ic.secondaryCompiler as ExpressionCompiler
                val name2 = ExpressionCompiler.resolveName(ic, lookups, args[0])
                val monaz13 = ic.evaluateArgument(lookups, args[1]) as (Any?) -> kotlin.Boolean
                val monaz14 = ic.evaluateArgument(lookups, args[2]) as (kotlin.Number) -> Any
                val monaz15 = ic.evaluateArgument(lookups, args[3]) as kotlin.Number
                // args[1] (predicate) and args[3] (number) go into ServiceFactory, and args[2]
                // (number-to-value function) goes directly to ExperienceLoadCallback with mode 2.
                return ExperienceLoadCallback<Any, Any, Any, kotlin.Number>(QueryMonoid<Any>(2), ServiceFactory<Any, Any, Any>(compiler, name2, monaz13, monaz15), monaz14, 2)
            }
        }
    }
}
