/*
 * Parses JSON values into nested state holders and merges two such holders. parseJsonValue
 * flattens a JSON element and picks a shape from the flattened items: a plain value list, a key
 * map, or a group that parseExpression builds through one of the shared transformer instances.
 * Each group's values go back through parseJsonValue, so parsing recurses. Merging runs in layers:
 * combineValues settles the null, error and value cases, mergeStates and mergeMaps join keyed
 * groups through mergeSorted, and applyOps walks a list of bounds, handing each bound its slice of
 * two positional lists through expand.
 */
package app.query2

import app.engine.layout.SortComparator
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlin.math.max

/**
 * The integer mode picks the behaviour of every override. combineValues tests `op == MIN_FOLDER`,
 * which is identity here because equals is not overridden, so its special MIN rules apply only to
 * the shared instance, while expand reads mode and treats any QueryOps(MIN) the same way.
 */
class QueryOps(val mode: Int) : Folder, Transformer {
    /**
     * The modes differ only when a is null and b is not. MIN returns null there, while every other
     * mode returns b; when b is null, all modes return a.
     */
    override fun combine(a: Holder?, b: Holder?, u: CombineFunction): Any? = when (mode) {
        MIN -> if (b == null) a else if (a == null) null else u(a, b)
        MAX -> combineSlots(a, b, u)
        else -> if (b == null) a else if (a == null) b else u(a, b)
    }

    /**
     * In RANGE mode the cutoff must be a Numeric and convertKeys keeps only numeric-looking keys.
     * Other modes keep the string keys and cast the cutoff to String?, so a cutoff of the other
     * type throws ClassCastException.
     */
    override fun makeFromValue(v: Any?, j: JsonObject): Cursor2 = when (mode) {
        RANGE -> NumericMapWrapper(Windowed(v as Numeric?, convertKeys(j.content.mapValues { cmd -> parseJsonValue(cmd.value) })))
        else -> MapWrapper(Windowed(v as String?, j.content.mapValues { cmd -> parseJsonValue(cmd.value) }))
    }

    /**
     * Same split as makeFromValue, but builds a CrdtRoot that also carries the count i.
     */
    override fun makeFromIndex(i: Int, v: Any?, j: JsonObject): Cursor2 = when (mode) {
        RANGE -> NumericMapWrapper(CrdtRoot(i, v as Numeric?, convertKeys(j.content.mapValues { cmd -> parseJsonValue(cmd.value) })))
        else -> MapWrapper(CrdtRoot(i, v as String?, j.content.mapValues { cmd -> parseJsonValue(cmd.value) }))
    }

    /**
     * Same split again, building a KeyedGroup that carries the count i.
     */
    override fun makeFromKey(i: Int, v: Any?, j: JsonObject): Cursor2 = when (mode) {
        RANGE -> NumericMapWrapper(KeyedGroup(i, v as Numeric?, convertKeys(j.content.mapValues { cmd -> parseJsonValue(cmd.value) })))
        else -> MapWrapper(KeyedGroup(i, v as String?, j.content.mapValues { cmd -> parseJsonValue(cmd.value) }))
    }

    /**
     * GrowableRule and ShrinkableRule merge position by position, and zip stops at the shorter
     * list. Max and Min keep one whole list. When called from applyOps, both first slices have
     * exactly the bound's n items because of splitList.
     */
    override fun expand(slot: Bound, left: List<Any?>, right: List<Any?>): List<Any?> {
        return when (mode) {
            // SUM mode merges pairs with SUM_FOLDER, using MergeFunction selector 0 for growable
            // bounds and 1 for shrinkable ones. For Max, a tie under SortComparator(11) keeps
            // left; for Min, a tie under SortComparator(12) keeps left too.
            SUM -> when (slot) {
                is GrowableRule -> {
                    left.zip(right) { l, r ->
                        combineValues(SUM_FOLDER, (l as Holder), (r as Holder), MergeAdapter(0, MergeFunction(slot, 0)))
                    }
                }
                is ShrinkableRule -> {
                    left.zip(right) { l, r ->
                        combineValues(SUM_FOLDER, (l as Holder), (r as Holder), MergeAdapter(0, MergeFunction(slot, 1)))
                    }
                }
                is Max -> if (compareLists(left, right, SortComparator(11)) >= 0) left else right
                is Min -> if (compareLists(left, right, SortComparator(12)) <= 0) left else right
            }

            // In MIN mode nothing is merged. Each position either keeps the left item or becomes
            // NullValue, and a dropped slice takes the right list's length.
            MIN -> {
                val nothing = NullValue.instance
                when (slot) {
                    // every slot is dropped once the left side is not behind the right
                    is Min -> if (compareLists(left, right, SortComparator(11)) >= 0) right.map { nothing } else left
                    is Max -> if (compareLists(left, right, SortComparator(11)) <= 0) right.map { nothing } else left
                    is BoundWithValue -> {
                        // Example: with a limit of 5, a left value of 8 and a right item holding
                        // 5, the left is capped to 5 and compares equal, so it becomes NullValue;
                        // against a right item of 3 it stays as ValueState(5).
                        left.zip(right) { l, r ->
                            var adjustedL = l as Holder
                            val limit = slot.value
                            val current = adjustedL.value()
                            if (limit != null && current != null) {
                                // cap the left value at the slot's value
                                adjustedL = ValueState(minOf(current as Comparable<Any>, limit as Comparable<Any>))
                            }
                            if (SortComparator(11).compare(adjustedL, r) <= 0) {
                                adjustedL = nothing
                            }
                            adjustedL
                        }
                    }
                }
            }

            else -> when (slot) {
                is GrowableRule -> {
                    // MAX, COUNT, RANGE and LAST modes all land here and merge with MAX_FOLDER,
                    // using selectors 2 and 3.
                    left.zip(right) { l, r ->
                        combineValues(MAX_FOLDER, l as Holder, r as Holder, MergeAdapter(0, MergeFunction(slot, 2)))
                    }
                }
                is ShrinkableRule -> {
                    left.zip(right) { l, r ->
                        combineValues(MAX_FOLDER, l as Holder, r as Holder, MergeAdapter(0, MergeFunction(slot, 3)))
                    }
                }
                is Max -> if (compareLists(left, right, SortComparator(11)) >= 0) left else right
                is Min -> if (compareLists(left, right, SortComparator(12)) <= 0) left else right
            }
        }
    }


    /**
     * The mode numbers are not contiguous, because 3 is unused. Code outside expand and the three
     * make methods tells modes apart only by comparing against these shared instances.
     */
    companion object {
        const val SUM = 0
        const val MAX = 2
        const val MIN = 1
        const val COUNT = 4
        const val RANGE = 5
        const val LAST = 6

        @JvmField
        val SUM_FOLDER = QueryOps(SUM)

        @JvmField
        val MIN_FOLDER = QueryOps(MIN)

        @JvmField
        val MAX_FOLDER = QueryOps(MAX)

        @JvmField
        val COUNT_TRANSFORMER = QueryOps(COUNT)

        @JvmField
        val RANGE_TRANSFORMER = QueryOps(RANGE)

        @JvmField
        val LAST_TRANSFORMER = QueryOps(LAST)

        /**
         * There are three outcomes: null when the merge yields NullValue or an empty payload;
         * NullValue when the payload is an empty PayloadWrapper and carries no commands; otherwise
         * the merged holder mapped through PayloadFinalizer.
         */
        @JvmStatic
        fun mergePayloads(op: Folder, left: Holder, right: Holder, commands: List<Bound>): Holder? {
            val merged = combineValues(op, left, right, CombineFunction(op, commands, 2))
            val nothing = NullValue.instance
            // The payload checks below run only on a non-empty merge, and each reads the merged
            // value cast to QueryPayload?.
            if (merged == nothing) {
                return null
            }
            val payload = (merged.value() as QueryPayload?)?.payload
            if (payload != null && payload.isEmpty()) {
                return null
            }
            val wrapper = (merged.value() as QueryPayload?)?.payload as? PayloadWrapper
            if (wrapper != null && wrapper.values.isEmpty() && (merged.value() as QueryPayload?)?.commands == null) {
                return nothing
            }
            return merged.map(PayloadFinalizer)
        }

        /**
         * Outside the MIN rules, NullValue yields the other side, an error beats a value, two
         * errors keep the larger, and only two ValueStates reach wrapped. Example: ValueState(2)
         * merged with ErrorState(e) yields ErrorState(e) whatever the order.
         */
        @JvmStatic
        fun combineValues(op: Folder, left: Holder, right: Holder, wrapped: (Any?, Any?) -> Holder): Holder {
            // the MIN folder keeps the left side only when it is the larger error or the right side is missing
            if (op == MIN_FOLDER && left is ErrorState && right is ErrorState && left.error > right.error) {
                return left
            }
            val nothing = NullValue.instance
            // Equal errors pass both tests and reach the general branch, which returns a new
            // ErrorState holding that same error.
            if (op == MIN_FOLDER && left is ErrorState && right is ErrorState && left.error < right.error) {
                return nothing
            }
            // For MIN_FOLDER a missing left side wins: NullValue on the left yields NullValue,
            // even when the right holds a value, whereas other folders return the right side.
            if (op == MIN_FOLDER && right is NullValue) return left
            if (op == MIN_FOLDER && left is NullValue) return nothing
            return when (left) {
                is NullValue -> right
                is ValueState -> when (right) {
                    is ErrorState -> right
                    is NullValue -> left
                    is ValueState -> wrapped(left.value, right.value)
                }

                is ErrorState -> when (right) {
                    is ErrorState -> ErrorState(maxOf(left.error, right.error))
                    is NullValue -> left
                    is ValueState -> left
                }
            }
        }


        /**
         * The list is consumed recursively, one bound per level. Example: with bounds of n 2 and 1
         * and two 4-item lists, items 0-1 go to the first bound, item 2 to the second, and item 3
         * reaches the base case.
         */
        @JvmStatic
        fun applyOps(op: Folder, json: List<Bound>, lxx: List<Any?>, rxx: List<Any?>): List<Any?> {
            if (json.isEmpty()) {
                // The leftover tail is decided as a whole list under Max(1). With both tails
                // empty, the result is empty.
                return op.expand(Max(1), lxx, rxx)
            }

            val exampleOp = json.first()
            // Only the current bound's n decides the slice, and short lists are padded with
            // NullValue.
            val lftSplit = splitList(exampleOp.n, lxx)
            val rgtSplit = splitList(exampleOp.n, rxx)

            val pruned = op.expand(exampleOp, lftSplit.first, rgtSplit.first).toMutableList()
            val remainder = applyOps(op, json.subList(1, json.size), lftSplit.second, rgtSplit.second)
            pruned.addAll(remainder)
            return pruned
        }

        /**
         * This is the null handling used by MAX mode in combine: either side alone is returned
         * unchanged, and only two non-null holders reach mergeFunc.
         */
        private fun combineSlots(a: Holder?, b: Holder?, mergeFunc: CombineFunction): Any? {
            return when (a) {
                null -> b
                else -> when (b) {
                    null -> a
                    else -> mergeFunc(a, b)
                }
            }
        }

        @JvmStatic
        fun combineLeaves(
            op: Folder,
            a: CRDTState,
            b2: CRDTState,
            valueWrapFunction: (CRDTState?, CRDTState?) -> CRDTState?
        ): CRDTState {
            // Same dispatch as combineValues, applied to the state inside each CRDTState, with the
            // function adapted through MergeAdapter mode 1.
            return CRDTState(combineValues(op, a.state, b2.state, MergeAdapter(1, valueWrapFunction)))
        }

        // lexicographic comparison; a list that runs out first is the smaller one
        private fun compareLists(a: List<Any?>, b: List<Any?>, comparator: Comparator<Any?>): Int {
            // Example: [1, 2] against [1, 2, 3] matches two items, then a runs out, giving -1. The
            // identity check returns 0 before any comparison.
            if (a === b) return 0
            var aa = a
            var bb = b
            while (aa.isNotEmpty()) {
                if (bb.isEmpty()) {
                    return 1
                }
                val ff = comparator.compare(aa.first(), bb.first())
                if (ff != 0) {
                    return ff
                }
                aa = aa.drop(1)
                bb = bb.drop(1)
            }
            if (bb.isEmpty()) {
                return 0
            }
            return -1
        }

        // splits off the first s items, padding with empty values when the list is too short
        @JvmStatic
        fun splitList(s: Int, listv: List<Any?>): Pair<List<Any?>, List<Any?>> {
            // Example: s = 2 on [a, b, c, d, e] gives diff 3, so the result is [a, b] and [c, d,
            // e]. s = 3 on [a] gives [a, NullValue, NullValue] and an empty rest.
            val diff = max(0, listv.size - s)
            if (listv.size == s) {
                // Equal sizes return the input list itself rather than a new one.
                return Pair(listv, emptyList())
            }

            if (listv.size < s) {
                val out = mutableListOf<Any?>()
                for (i in listv.indices) {
                    out.add(listv[i])
                }
                val jj = s - listv.size
                for (i in 0 until jj) {
                    out.add(NullValue.instance)
                }
                return Pair(out, emptyList())
            }

            val out = mutableListOf<Any?>()
            val remander = mutableListOf<Any?>()
            for (i in 0 until s) {
                out.add(listv[i])
            }
            for (i in s until s + diff) {
                remander.add(listv[i])
            }
            return Pair(out, remander)
        }

        // merges two key-sorted entry lists, applying the merge function to keys
        // found on both sides and to keys found on one side only
        @JvmStatic
        fun mergeSorted(
            conflictFolder: (CRDTState?, CRDTState?) -> CRDTState?,
            left: List<Pair<Comparable<Any>, CRDTState>>,
            right: List<Pair<Comparable<Any>, CRDTState>>
        ): MutableList<Pair<Comparable<Any>, CRDTState?>> {
            // Both inputs must be sorted ascending by the same order that < and > use. Heads are
            // appended after the recursive call, so the result comes out in descending key order.
            // Example: keys [1, 3] and [2, 3] give 3 (both sides), then 2 (right only), then 1
            // (left only).
            if (left.isEmpty()) {
                return right.map { Pair(it.first, conflictFolder(null, it.second)) }
                    .toMutableList()
            }
            if (right.isEmpty()) {
                return left.map { Pair(it.first, conflictFolder(it.second, null)) }
                    .toMutableList()
            }
            val leftTop = left.first()
            val leftAID = leftTop.first
            val leftstate = leftTop.second

            val rightTop = right.first()
            val rightAID = rightTop.first
            val rightstate = rightTop.second
            // Recursion depth grows with the combined entry count, since each level removes one
            // head.
            if (leftAID < rightAID) {
                val subItems = mergeSorted(conflictFolder, left.subList(1, left.size), right)
                subItems.add(Pair(leftAID, conflictFolder(leftstate, null)))
                return subItems
            }

            if (leftAID > rightAID) {
                val subItems = mergeSorted(conflictFolder, left, right.subList(1, right.size))
                subItems.add(Pair(rightAID, conflictFolder(null, rightstate)))
                return subItems
            }
            val subItems = mergeSorted(conflictFolder, left.subList(1, left.size), right.subList(1, right.size))
            // For equal keys the right key object is the one stored.
            subItems.add(Pair(rightAID, conflictFolder(leftstate, rightstate)))
            return subItems
        }

        /**
         * Each branch returns NullValue when nothing is left: an empty MapPayload merge, an empty
         * Windowed merge, or a root or keyed group whose merged key equals the right key and whose
         * map is empty.
         */
        @JvmStatic
        fun mergeStates(left: Group, right: Group, mergeFunc: (CRDTState?, CRDTState?) -> CRDTState?): Holder {
            if (left is MapPayload && right is MapPayload) {
                val merged = mergeMaps(mergeFunc, left.map, right.map)
                val v = if (merged.isEmpty()) null else MapPayload(merged)
                if (v != null) {
                    return ValueState(v)
                }
            } else if (left is Windowed && right is Windowed) {
                val merged = mergeMaps(mergeFunc, left.group, right.group)
                if (merged.isNotEmpty()) {
                    val leftKey = left.key as Comparable<Any>?
                    val rightKey = right.key as Comparable<Any>?
                    val key = if (leftKey == null) rightKey else if (rightKey == null) leftKey else maxOf(leftKey, rightKey)
                    return ValueState(Windowed(key, merged))
                }
            } else if (left is CrdtRoot && right is CrdtRoot) {
                val aa = left.count
                val bb = right.key as Comparable<Any>?
                if (aa != right.count) return ErrorState("non matching counts")
                val ll = mergeMaps(mergeFunc, left.group, right.group)
                val leftKey = left.key as Comparable<Any>?
                val mm = if (leftKey == null) bb else if (bb == null) leftKey else maxOf(leftKey, bb)
                val u = CrdtRoot(aa, mm, ll)
                // This test reads only the right key. With empty maps, left key 5 and right key 3
                // give mm = 5 and return a value, while left 3 and right 5 give mm = 5 = bb and
                // fall through to NullValue.
                if (ll.isNotEmpty() || mm != bb) {
                    return ValueState(u)
                }
            } else if (left is KeyedGroup && right is KeyedGroup) {
                val aa = left.count
                val bb = right.key as Comparable<Any>?
                if (aa != right.count) return ErrorState("non matching counts")
                val ll = mergeMaps(mergeFunc, left.group, right.group)
                val leftKey = left.key as Comparable<Any>?
                val mm = if (leftKey == null) bb else if (bb == null) leftKey else maxOf(leftKey, bb)
                val u = KeyedGroup(aa, mm, ll)
                if (ll.isNotEmpty() || mm != bb) {
                    return ValueState(u)
                }
            } else {
                // Any pairing of two different group types, including MapPayload with Windowed,
                // lands here.
                return ErrorState("non matching group types")
            }
            return NullValue.instance
        }


        /**
         * Entries whose merge function returns null are left out, so the function deletes a key by
         * returning null for it.
         */
        @JvmStatic
        fun mergeMaps(
            mergeFunc: (CRDTState?, CRDTState?) -> CRDTState?,
            left: Map<*, *>,
            right: Map<*, *>
        ): HashMap<Any, CRDTState> {
            val mRes = mergeSorted(
                mergeFunc, sortedEntries(left), sortedEntries(right)
            )
            // With capacity set to the entry count and load factor 1.0, filling the map needs no
            // resize.
            val x = HashMap<Any, CRDTState>(mRes.size, 1.0f)
            mRes.forEach { m ->
                val mm = m.second
                if (mm != null) {
                    x.put(m.first, mm)
                }
            }
            return x
        }

        /**
         * Keys must be Comparable and values CRDTState, otherwise the casts throw
         * ClassCastException. mergeSorted depends on this sort being ascending in the same order
         * as the keys' compareTo.
         */
        @JvmStatic
        fun sortedEntries(left: Map<*, *>): MutableList<Pair<Comparable<Any>, CRDTState>> {
            val out = ArrayList<Pair<Comparable<Any>, CRDTState>>(left.size)
            left.forEach { (k, v) -> out.add(Pair(k as Comparable<Any>, v as CRDTState)) }
            if (out.size > 1) {
                out.sortWith(KeyComparator(2))
            }
            return out
        }

        /**
         * Only numeric primitives become values. Strings turn into errors holding their text, and
         * objects and arrays turn into errors holding fixed placeholder text.
         */
        @JvmStatic
        fun parseValues(listValues: List<JsonElement>): PayloadWrapper {
            return PayloadWrapper(
                listValues.map {
                    when (it) {
                        is JsonNull -> NullValue.instance
                        is JsonObject -> ErrorState("{object}")
                        is JsonArray -> ErrorState("{Array}")
                        is JsonPrimitive -> {
                            if (it.isString) {
                                ErrorState(it.content)
                            } else {
                                val num = parseNumber(it.content)
                                ValueState(num)
                            }
                        }
                    }
                }
            )
        }

        @JvmStatic
        fun parseNumber(num: String): Numeric {
            val t = num.toLongOrNull()
            if (t != null) {
                return IntNumber(t)
            }
            val d = num.toDouble()
            return FloatNumber(d)
        }


        /**
         * Each value is parsed with parseJsonValue, so nested groups and lists inside the object
         * are built recursively. Keys stay strings.
         */
        @JvmStatic
        fun parseMap(group: JsonObject): MapWrapper {
            val ll = group.content
            val map = HashMap<Any?, Any?>(ll.size, 1.0f)
            // Values are passed through parseJsonValue.
            val l = { a: Any?, b: Any? ->
                map[a] = parseJsonValue(b as JsonElement)
            }
            ll.forEach { (k, v) ->
                l(k, v)
            }

            return MapWrapper(
                MapPayload(map)
            )
        }

        // keeps only the keys made of digits and dots, turned into numbers
        @JvmStatic
        fun convertKeys(get: Map<String, CRDTState>): HashMap<Any?, Any?> {
            // Example: "10" gives IntNumber(10) and "2.5" gives FloatNumber(2.5), while "1.2.3",
            // "-3" and "" fail the test and are dropped.
            val map = HashMap<Any?, Any?>(get.size, 1.0f)
            get.forEach { (k, v) ->
                val cleaned: Numeric
                val ee = k.all { m -> m == '.' || m.isDigit() } && k.toDoubleOrNull() != null
                if (ee) {
                    val t = k.toLongOrNull()
                    if (t == null) {
                        cleaned = FloatNumber(k.toDouble())
                    } else {
                        cleaned = IntNumber(t)
                    }
                    map[cleaned] = v
                }
            }
            return map
        }

        @JvmStatic
        fun parseExpression(
            op: List<Bound>?,
            command: String,
            queryMetadata: JsonElement,
            values: JsonObject
        ): Holder {
            // All three builders are created up front, but only the one matching the cutoff's JSON
            // type is invoked.
            val l = {
                ValueState(parseGroup(null, op, command, values, COUNT_TRANSFORMER))
            }
            val a = { s: String ->
                ValueState(parseGroup(s, op, command, values, LAST_TRANSFORMER))
            }
            val b = { n: Numeric ->
                ValueState(parseGroup(n, op, command, values, RANGE_TRANSFORMER))
            }
            // A null cutoff picks the count transformer, a string the last transformer, and a
            // number the range transformer. Object or array cutoffs return an error holder rather
            // than throwing.
            return when (queryMetadata) {
                is JsonNull -> l.invoke()
                is JsonObject -> ErrorState("{bad cutoff}")
                is JsonArray -> ErrorState("{bad cutoff}")
                is JsonPrimitive -> if (queryMetadata.isString) {
                    a.invoke(queryMetadata.content)
                } else {
                    b.invoke(parseNumber(queryMetadata.content))
                }
            }
        }

        // the command is a letter ('w', 'u' or 'x') optionally followed by a count
        @JvmStatic
        fun parseGroup(
            cutoff: Comparable<*>?,
            op: List<Bound>?,
            command: String,
            values: JsonObject,
            adjustor: Transformer
        ): QueryPayload {
            // Example: "u12" gives count 12 and a keyed group, and "x" gives count 1 and a root
            // group. An empty command makes first() throw NoSuchElementException, and a count
            // beyond Int range makes toInt throw NumberFormatException.
            val keyMaybe2 = command.toList()
            val letter = keyMaybe2.first()
            val digits = keyMaybe2.drop(1)
            var count = 1
            if (digits.isNotEmpty()) {
                count = digits.joinToString("").toInt()
            }
            // "w" followed by digits is not accepted here; it falls through to the exception
            // below.
            if (letter == 'w' && digits.isEmpty()) {
                return QueryPayload(op, adjustor.makeFromValue(cutoff, values))
            }
            if (letter == 'u') {
                return QueryPayload(op, adjustor.makeFromKey(count, cutoff, values))
            }
            if (letter != 'x') {
                throw IllegalArgumentException("invalid group command")
            }
            return QueryPayload(op, adjustor.makeFromIndex(count, cutoff, values))
        }


        // 'b' starts a numeric argument, 'p', 'm', 'v' and 'n' add a bound,
        // and a digit right after a bound adds a copy of it with that count
        @JvmStatic
        fun parseCommands(action: String): ArrayList<Bound>? {
            // Trace "b1.25m": '1' gives IntNumber(1), '.' turns it into FloatNumber(1.0) and
            // resets afterDecimal, '2' adds 2/10 to give 1.2, '5' adds 5/100 to give 1.25, and 'm'
            // emits ShrinkableRule(1, 1.25).
            val cmds = ArrayList<Bound>(action.length)
            var num: Numeric? = null
            var inCommand = false
            var inNum = false
            var afterDecimal = 0
            for (chr in action) {
                // Only one digit may follow a bound. inCommand is cleared here, so a second digit
                // reaches the final branch and the whole string returns null.
                if (chr.isDigit() && inCommand) {
                    cmds.add(cmds.last().withN(chr.digitToInt()))
                    inCommand = false
                } else if (chr == '.' && num is IntNumber) {
                    num = FloatNumber(num.number.toDouble())
                    afterDecimal = 0
                } else if (chr.isDigit() && inNum) {
                    num = when (num) {
                        is IntNumber -> IntNumber(num.number * 10 + chr.digitToInt())
                        is FloatNumber -> FloatNumber(chr.digitToInt() / Math.pow(10.0, (afterDecimal + 1).toDouble()) + num.number)
                        null -> IntNumber(chr.digitToInt().toLong())
                    }
                    afterDecimal++
                } else {
                    inCommand = true
                    if (chr == 'b') {
                        inNum = true
                        num = null
                        inCommand = false
                        afterDecimal = 0
                    } else {
                        val bound: Bound = when (chr) {
                            'p' -> GrowableRule(0, num, 1)
                            'm' -> ShrinkableRule(1, num)
                            'v' -> Min(1)
                            'n' -> Max(1)
                            else -> return null
                        }
                        cmds.add(bound)
                        inNum = false
                        num = null
                    }
                }
            }
            // Example: "b12" builds a number but never emits a bound, so the result is null.
            if (cmds.isEmpty()) {
                return null
            }
            return cmds
        }

        @JvmStatic
        fun isGroupSpec(it: JsonElement): Boolean {
            // Accepts only string primitives whose text parseCommands accepts.
            val hh = it as? JsonPrimitive ?: return false
            if (!hh.isString) return false
            val ll = parseCommands(hh.content)
            return ll != null
        }

        @JvmStatic
        fun isGroupCommand(it: JsonElement): Boolean {
            // Accepts exactly "w", or 'u' or 'x' followed only by digits. parseCommands rejects
            // any string starting with w, u or x, so no string passes both this check and
            // isGroupSpec.
            val hh = it as? JsonPrimitive ?: return false
            if (!hh.isString) return false
            val ll = hh.content
            if (ll.isEmpty()) return false
            if (ll == "w") return true
            if (!listOf('u', 'x').contains(ll[0])) return false
            return ll.drop(1).all { m -> m.isDigit() }
        }

        @JvmStatic
        fun countLeaves(next: JsonElement): Int {
            if (next is JsonArray) {
                var m = 0
                next.forEach {
                    m += countLeaves(it)
                }
                return m
            }
            return 1
        }

        @JvmStatic
        fun flattenInto(out: ArrayList<JsonElement>, more: JsonElement) {
            if (more is JsonArray) {
                for (x in more) {
                    if (x is JsonArray) {
                        flattenInto(out, x)
                    } else {
                        out.add(x)
                    }
                }
            } else {
                out.add(more)
            }
        }

        @JvmStatic
        fun parseJsonValue(jsonObj: JsonElement): CRDTState {
            if (jsonObj is JsonNull) {
                return CRDTState(NullValue.instance)
            } else {
                val l = ArrayList<JsonElement>(
                    countLeaves(jsonObj)
                )
                flattenInto(l, jsonObj)
                // [] or [[]] flattens to nothing and parses as NullValue.
                if (l.isEmpty()) {
                    return CRDTState(
                        NullValue.instance
                    )
                }
                // This needs a bound spec, a group command, a cutoff, then the object. A list like
                // ["v", 1, 2, {}] misses it and later parses as values ending in an "{object}"
                // error.
                if (l.size == 4 && isGroupSpec(l[0]) && isGroupCommand(l[1]) && l[3] is JsonObject) {
                    val g = (l[0] as JsonPrimitive?)!!.content

                    val pp = parseCommands(g)
                    val command = (l[1] as JsonPrimitive).content

                    // The single cutoff element may be of any JSON type; parseExpression rejects
                    // objects and arrays.
                    val ll = l.slice(2..2)
                    val cp = ll.get(0)
                    val fv = l[3] as JsonObject
                    val u = parseExpression(pp, command, cp, fv)
                    return CRDTState(u)
                }
                // A spec can never be a command, so this branch only sees lists that start
                // directly with a command.
                if (l.size == 3 && isGroupCommand(l[0]) && l[2] is JsonObject) {
                    val command = (l[0] as JsonPrimitive).content

                    val cp = l.slice(1..1).get(0)
                    val fo = l[2] as JsonObject
                    val uu = parseExpression(null, command, cp, fo)
                    return CRDTState(uu)
                }

                // A lone object becomes a string-keyed map with no bounds.
                if (l.size == 1 && l[0] is JsonObject) {
                    val nv = l[0] as JsonObject
                    val mw = parseMap(nv)
                    val hmm = QueryPayload(null, mw)
                    return CRDTState(ValueState(hmm))
                }
                // A bound spec followed by one object becomes a map carrying those bounds.
                if (l.size == 2 && isGroupSpec(l[0]) && l[1] is JsonObject) {
                    val groupSpec = (l[0] as JsonPrimitive?)!!.content
                    val cmds = parseCommands(groupSpec)
                    val nv = l[1] as JsonObject
                    val mw = parseMap(nv)
                    val payloadW = QueryPayload(cmds, mw)
                    return CRDTState(ValueState(payloadW))
                }
                // A spec followed by anything else treats the remaining items as positional
                // values. A lone spec string has size 1 and falls through to the branch below as
                // an error value.
                if (l.size > 1 && isGroupSpec(l[0])) {
                    val groupSpec = (l[0] as JsonPrimitive?)!!.content
                    val cmds = parseCommands(groupSpec)
                    val more = l.drop(1)
                    val parsed = parseValues(more)
                    return CRDTState(ValueState(QueryPayload(cmds, parsed)))
                } else {

                    // Everything else becomes a plain value list, so a bare number 5 gives one
                    // ValueState, and any string in the list becomes an error.
                    val pw = parseValues(l)
                    return CRDTState(ValueState(QueryPayload(null, pw)))
                }
            }
        }
    }
}
