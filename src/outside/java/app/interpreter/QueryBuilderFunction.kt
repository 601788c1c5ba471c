/*
 * Turns one interpreter call and its argument expressions into a query node or a predicate object,
 * with the `kind` fixed at construction choosing which object is built. Each call makes one `when`
 * dispatch on `kind`. Most branches first check the argument count with `require`, then evaluate
 * arguments through the `ExpressionCompiler` as paths, strings, primitives or plain values cast to
 * the expected type. They then pass these, with the compiler's shared `predicates` or `queries`
 * factory, to a query or predicate constructor. Only the compiler and `kind` are held, so one
 * instance can serve repeated calls. A wrong argument count raises `IllegalArgumentException` and
 * a mistyped value raises `ClassCastException`.
 */
package app.interpreter

import app.compiler.ExpressionCompiler
import app.grouping.GroupingFunction
import app.limits.LongBoundFunction
import app.numbers.NumberFunction
import app.numeric.NumberBoundFunction
import app.query.CompositeQuery
import app.query.DerivedQuery
import app.query.ListPredicate
import app.query.MappedQuery
import app.query.NumericCompare
import app.query.NumericOperator
import app.query.PairMonoid
import app.query.PairStep
import app.query.PredicateFactory
import app.query.PredicateWrapper
import app.query.PropertyEqualsPredicate
import app.query.PropertyMatcher
import app.query.QueryCombiner
import app.query.QueryFunctions
import app.query.QueryNode
import app.query.SessionScope
import app.query.StringMatchesPredicate
import app.query.ThirdPartyDataQuery
import app.query.TimeWindowMonoidState
import app.query.WindowStep
import app.state.PropertyFunction
import app.state.StateFunction
import app.stats.WindowedFunction
import app.steps.PropertyStepFunction
import app.support.BoundFunction
import app.ui.compose.SessionQuery
import kotlin.jvm.internal.Lambda
import kotlin.math.ceil

/**
 * Builds the query or predicate for one interpreter function from its evaluated arguments;
 * [kind] selects which function this instance builds.
 */
class QueryBuilderFunction(
    private val interpreter: ExpressionCompiler,
    private val kind: Int
) : Lambda<Any>(3), (EvaluationScope, String, List<QValue>) -> Any {

    /**
     * Arguments are evaluated left to right inside each branch, so a failing argument stops the
     * ones after it from being evaluated. The unchecked casts to function types check only that
     * the value is a function at runtime, so a function with the wrong parameter type fails later,
     * when the built query calls it.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        scope: EvaluationScope,
        name: String,
        arguments: List<QValue>
    ): Any = when (kind) {
        // Kind 0 has no arity check of its own and leaves the combining to `combinePredicates`,
        // passing the factory's `anyPredicate` as a bound reference.
        0 -> interpreter.combinePredicates(scope, arguments, interpreter.predicates::anyPredicate)
        1 -> {
            // `require` throws `IllegalArgumentException` on any other count, before any argument
            // is evaluated.
            require(arguments.size == 2)
            val predicates: PredicateFactory = interpreter.predicates
            val path = ExpressionCompiler.evaluatePath(scope, arguments[0])
            val value = interpreter.evaluatePrimitive(scope, arguments[1])
            // Kinds 1 and 2 take the same inputs and build the same matcher type, differing only
            // in which `PropertyMatcher` constructor is chosen: here the factory comes first and
            // the path second.
            PropertyMatcher(predicates, path, value)
        }
        2 -> {
            require(arguments.size == 2)
            val predicates: PredicateFactory = interpreter.predicates
            val path = ExpressionCompiler.evaluatePath(scope, arguments[0])
            val value = interpreter.evaluatePrimitive(scope, arguments[1])
            // The path comes before the factory, which selects the other `PropertyMatcher`
            // constructor from kind 1.
            PropertyMatcher(path, predicates, value)
        }
        3 -> {
            // The count check runs on the list returned by `argumentsWithDefaults`, with
            // `QDefaults.DEFAULT_FUNCTION` offered as the default, and not on the caller's raw
            // list.
            val args = interpreter.argumentsWithDefaults(arguments, 3, QDefaults.DEFAULT_FUNCTION)
            require(args.size == 3)
            val queries = interpreter.queries
            val property = interpreter.evaluateString(scope, args[0])
            val predicate = interpreter.evaluate(scope, args[1]) as (Any?) -> Boolean
            val transform = interpreter.evaluate(scope, args[2]) as (Long) -> Any
            CompositeQuery(
                QueryFunctions(1),
                BoundFunction(queries, property, predicate, 9),
                transform,
                1
            )
        }
        4 -> {
            require(arguments.size == 4)
            val queries = interpreter.queries
            val property = interpreter.evaluateString(scope, arguments[0])
            val predicate = interpreter.evaluate(scope, arguments[1]) as (Any?) -> Boolean
            val transform = interpreter.evaluate(scope, arguments[2]) as (Long) -> Any
            val limitValue = arguments[3]
            // The limit is read from the unevaluated argument, so only a literal `QLong` passes,
            // and the error message shows the rejected argument. The smart cast after `require`
            // lets `.value` be read directly.
            require(limitValue is QLong) { "Must be a Long, was: $limitValue" }
            val limit = limitValue.value
            // The same limit goes to both `LongBoundFunction` and `PropertyStepFunction`, so the
            // bound and the step always see one value.
            CompositeQuery(
                LongBoundFunction(limit),
                PropertyStepFunction(queries, property, predicate, limit),
                transform,
                0
            )
        }
        5 -> {
            require(arguments.size == 3)
            val queries = interpreter.queries
            val query = interpreter.evaluate(scope, arguments[0]) as QueryNode
            interpreter.evaluateString(scope, arguments[1])
            // The `Number` is cast, not converted, and goes unchanged to both `NumberFunction` and
            // `WindowedFunction`.
            val number = interpreter.evaluate(scope, arguments[2]) as Number
            // The evaluated query is passed to `WindowedFunction` twice and again as the
            // `CompositeQuery`'s third argument.
            CompositeQuery(
                NumberFunction(number, 15),
                WindowedFunction(query, queries, -1, number, query, 6),
                query,
                3
            )
        }
        6 -> {
            // `QLong(1L)` is offered as the default before the four-argument check.
            val args = interpreter.argumentsWithDefaults(arguments, 4, QLong(1L))
            require(args.size == 4)
            val queries = interpreter.queries
            val query = interpreter.evaluate(scope, args[0]) as QueryNode
            interpreter.evaluateString(scope, args[1])
            val number = interpreter.evaluate(scope, args[2]) as Number
            // Where kind 5 gives `WindowedFunction` a fixed -1, this fourth argument's value takes
            // that place.
            val secondNumber = interpreter.evaluate(scope, args[3]) as Number
            CompositeQuery(
                NumberBoundFunction(number, 14),
                WindowedFunction(query, queries, secondNumber, number, query, 6),
                query,
                4
            )
        }
        7 -> {
            require(arguments.size == 1)
            val queries = interpreter.queries
            val query = interpreter.evaluate(scope, arguments[0]) as QueryNode
            // Kinds 7 and 8 apply a `SessionQuery` to the single evaluated query and differ only
            // in scope, key list and numeric argument. The result is cast back to `QueryNode`, and
            // anything else throws `ClassCastException`.
            SessionQuery(queries, SessionScope.SESSION, listOf("session_id"), 1800000)(query) as QueryNode
        }
        8 -> {
            require(arguments.size == 1)
            val queries = interpreter.queries
            val query = interpreter.evaluate(scope, arguments[0]) as QueryNode
            SessionQuery(queries, SessionScope.VIEW, listOf("view_id"), 300000)(query) as QueryNode
        }
        9 -> {
            // Four arguments are expected, with `DEFAULT_FUNCTION` as the default. The fourth goes
            // to `CompositeQuery` as a filter, not to `GroupingFunction`.
            val args = interpreter.argumentsWithDefaults(arguments, 4, QDefaults.DEFAULT_FUNCTION)
            require(args.size == 4)
            val queries = interpreter.queries
            val property = interpreter.evaluateString(scope, args[0])
            val predicate = interpreter.evaluate(scope, args[1]) as (Any?) -> Boolean
            val path = ExpressionCompiler.evaluatePath(scope, args[2])
            val filter = interpreter.evaluate(scope, args[3]) as (Any?) -> Boolean
            CompositeQuery(
                QueryFunctions(7),
                GroupingFunction(queries, property, predicate, path, 4),
                filter,
                5
            )
        }
        10 -> {
            // Kinds 10 and 21 both build a `ListPredicate` from a path and two functions, with
            // `DEFAULT_PREDICATE` offered as the default. This one calls the constructor that
            // takes the factory first and a trailing 0.
            val args = interpreter.argumentsWithDefaults(arguments, 3, QDefaults.DEFAULT_PREDICATE)
            require(args.size == 3)
            val predicates: PredicateFactory = interpreter.predicates
            val path = ExpressionCompiler.evaluatePath(scope, args[0])
            val first = interpreter.evaluate(scope, args[1]) as (Any?) -> Boolean
            val second = interpreter.evaluate(scope, args[2]) as (Any?) -> Boolean
            ListPredicate(predicates, path, first, second, 0)
        }
        11 -> {
            require(arguments.size == 1)
            val queries = interpreter.queries
            // The segment id is cast straight to `String`, so any other evaluated type throws
            // `ClassCastException`.
            val segmentId = interpreter.evaluate(scope, arguments[0]) as String
            DerivedQuery(QueryFunctions(4), QueryFunctions(3), queries, segmentId, 2)
        }
        12 -> {
            require(arguments.size == 4)
            val queries = interpreter.queries
            val providerId = interpreter.evaluate(scope, arguments[0]) as String
            val segmentId = interpreter.evaluate(scope, arguments[1]) as String
            val flag = interpreter.evaluate(scope, arguments[2]) as Boolean
            val queryId = interpreter.evaluate(scope, arguments[3]) as String
            // Kind 13 below repeats this construction with the same argument order, so both kinds
            // yield the same query type for the same inputs.
            ThirdPartyDataQuery(QueryFunctions(10), QueryFunctions(9), queries, providerId, segmentId, flag, queryId)
        }
        13 -> {
            require(arguments.size == 4)
            val queries = interpreter.queries
            val providerId = interpreter.evaluate(scope, arguments[0]) as String
            val segmentId = interpreter.evaluate(scope, arguments[1]) as String
            val flag = interpreter.evaluate(scope, arguments[2]) as Boolean
            val queryId = interpreter.evaluate(scope, arguments[3]) as String
            ThirdPartyDataQuery(QueryFunctions(10), QueryFunctions(9), queries, providerId, segmentId, flag, queryId)
        }
        14 -> {
            require(arguments.size == 2)
            val queries = interpreter.queries
            val modelId = interpreter.evaluate(scope, arguments[0]) as String
            // The predicate is cast as taking `Double?`, and `MappedQuery` receives it before the
            // queries factory and the model id.
            val predicate = interpreter.evaluate(scope, arguments[1]) as (Double?) -> Boolean
            MappedQuery(QueryFunctions(6), QueryFunctions(5), predicate, queries, modelId, 0)
        }
        15 -> {
            // If a third argument is missing, `QLong(100L)` is offered as the divisor's default.
            val args = interpreter.argumentsWithDefaults(arguments, 3, QLong(100L))
            require(args.size == 3)
            val queries = interpreter.queries
            val query = interpreter.evaluate(scope, args[0]) as QueryNode
            val number = interpreter.evaluate(scope, args[1]) as Number
            val divisor = interpreter.evaluate(scope, args[2]) as Number
            // The bucket count rounds up and stays a `Double`. For example, number 250 with the
            // default divisor 100 gives 2.5, and `ceil` makes it 3.0. A zero divisor yields
            // infinity, or NaN when number is also zero, rather than an exception.
            val buckets = ceil(number.toDouble() / divisor.toDouble())
            // The state starts from `Long.MIN_VALUE`, the smallest `Long`, and an empty list. A
            // new state object is made on each call, so queries built by separate calls get
            // separate state objects.
            val state = TimeWindowMonoidState(Long.MIN_VALUE, emptyList<Any>())
            CompositeQuery(
                StateFunction(10, state, query),
                WindowStep(query, queries, number, buckets, number, buckets, query),
                query,
                7
            )
        }
        16 -> {
            require(arguments.size == 2)
            val queries = interpreter.queries
            val first = interpreter.evaluate(scope, arguments[0]) as QueryNode
            val second = interpreter.evaluate(scope, arguments[1]) as QueryNode
            // The initial pair holds the empty value of each query's monoid, first then second.
            // Kinds 16 and 17 differ only in the index given to `PairMonoid` and `PairStep` and in
            // the last `DerivedQuery` argument.
            val initial = Pair(first.monoid().empty(), second.monoid().empty())
            DerivedQuery(
                PairMonoid(initial, first, second, 0),
                PairStep(queries, first, second, first, second, 0),
                first,
                second,
                1
            )
        }
        17 -> {
            require(arguments.size == 2)
            val queries = interpreter.queries
            val first = interpreter.evaluate(scope, arguments[0]) as QueryNode
            val second = interpreter.evaluate(scope, arguments[1]) as QueryNode
            val initial = Pair(first.monoid().empty(), second.monoid().empty())
            DerivedQuery(
                PairMonoid(initial, first, second, 1),
                PairStep(queries, first, second, first, second, 1),
                first,
                second,
                4
            )
        }
        18 -> {
            // At least two queries are required. Each argument is evaluated and cast in order, and
            // the first non-query fails the whole call.
            require(arguments.size >= 2)
            val queries = interpreter.queries
            val queryList = arguments.map { interpreter.evaluate(scope, it) as QueryNode }
            // Kinds 18 and 19 both go through `combineQueries` and differ only in the
            // `QueryCombiner` index.
            queries.combineQueries(queryList, QueryCombiner(queries, 0))
        }
        19 -> {
            require(arguments.size >= 2)
            val queries = interpreter.queries
            val queryList = arguments.map { interpreter.evaluate(scope, it) as QueryNode }
            queries.combineQueries(queryList, QueryCombiner(queries, 1))
        }
        20 -> {
            require(arguments.size == 3)
            val queries = interpreter.queries
            val first = interpreter.evaluate(scope, arguments[0]) as QueryNode
            val second = interpreter.evaluate(scope, arguments[1]) as QueryNode
            val combine = interpreter.evaluate(scope, arguments[2]) as (Number) -> Any
            // This is the same initial pair as in kinds 16 and 17, but here it goes to
            // `BoundFunction`, and the caller's `combine` function is handed to `MappedQuery`.
            val initial = Pair(first.monoid().empty(), second.monoid().empty())
            MappedQuery(
                BoundFunction(initial, first, second, 10),
                PairStep(queries, first, second, first, second, 2),
                combine,
                first,
                second,
                1
            )
        }
        21 -> {
            val args = interpreter.argumentsWithDefaults(arguments, 3, QDefaults.DEFAULT_PREDICATE)
            require(args.size == 3)
            val predicates: PredicateFactory = interpreter.predicates
            val path = ExpressionCompiler.evaluatePath(scope, args[0])
            // The argument order differs from kind 10: the second argument is a transform over
            // `Int` and the third is the predicate.
            val transform = interpreter.evaluate(scope, args[1]) as (Int) -> Any
            val predicate = interpreter.evaluate(scope, args[2]) as (Any?) -> Boolean
            ListPredicate(path, predicates, predicate, transform)
        }
        22 -> {
            val args = interpreter.argumentsWithDefaults(arguments, 4, QDefaults.DEFAULT_FUNCTION)
            require(args.size == 4)
            val queries = interpreter.queries
            val property = interpreter.evaluateString(scope, args[0])
            val predicate = interpreter.evaluate(scope, args[1]) as (Any?) -> Boolean
            val path = ExpressionCompiler.evaluatePath(scope, args[2])
            val transform = interpreter.evaluate(scope, args[3]) as (Number) -> Any
            CompositeQuery(
                QueryFunctions(8),
                PropertyFunction(queries, property, predicate, path, 4),
                transform,
                6
            )
        }
        23 -> {
            require(arguments.size == 2)
            val predicates: PredicateFactory = interpreter.predicates
            val path = ExpressionCompiler.evaluatePath(scope, arguments[0])
            // The value is taken from the raw argument without evaluating it, so only a literal
            // primitive passes and any other expression throws `ClassCastException`. Kinds 1 and 2
            // evaluate theirs instead.
            val value = arguments[1] as QPrimitive
            PropertyEqualsPredicate(predicates, path, value)
        }
        24 -> {
            require(arguments.size == 2)
            val queries = interpreter.queries
            val transform = interpreter.evaluate(scope, arguments[0]) as (Boolean) -> Any
            val query = interpreter.evaluate(scope, arguments[1]) as QueryNode
            // `DerivedQuery` gets the query's own monoid and step unchanged, plus the transform
            // and the query itself.
            DerivedQuery(query.monoid(), query.step(), transform, query, 3)
        }
        25 -> {
            require(arguments.size == 2)
            val predicates: PredicateFactory = interpreter.predicates
            val path = ExpressionCompiler.evaluatePath(scope, arguments[0])
            val value = arguments[1] as QPrimitive
            val equalsPredicate = PropertyEqualsPredicate(predicates, path, value)
            // This builds the same equality predicate as kind 23, wrapped in a `PredicateWrapper`
            // with index 0.
            PredicateWrapper(0, equalsPredicate)
        }
        26 -> {
            require(arguments.size == 2)
            val predicates: PredicateFactory = interpreter.predicates
            val path = ExpressionCompiler.evaluatePath(scope, arguments[0])
            val number = interpreter.evaluate(scope, arguments[1]) as Number
            // Kinds 26 and 27 differ only in the operator. The threshold is any evaluated
            // `Number`, passed without conversion.
            NumericCompare(predicates, path, NumericOperator.GREATER_THAN, number)
        }
        27 -> {
            require(arguments.size == 2)
            val predicates: PredicateFactory = interpreter.predicates
            val path = ExpressionCompiler.evaluatePath(scope, arguments[0])
            val number = interpreter.evaluate(scope, arguments[1]) as Number
            NumericCompare(predicates, path, NumericOperator.LESS_THAN, number)
        }
        else -> {
            // Every `kind` not matched above, including 28 and up and any negative value, lands
            // here and builds a string-match predicate.
            require(arguments.size == 2)
            val predicates: PredicateFactory = interpreter.predicates
            val path = ExpressionCompiler.evaluatePath(scope, arguments[0])
            // The text is cast, not converted, so a non-string value throws `ClassCastException`.
            val text = interpreter.evaluate(scope, arguments[1]) as String
            StringMatchesPredicate(predicates, path, text, 1)
        }
    }
}
