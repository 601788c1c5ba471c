package visitors

import annotations.AliasFilter
import annotations.AliasLookupFunction

/** Collects an array argument's elements for the visitor that asked for them. The kind names that visitor's use. */
class ArrayArgumentCollector(val owner: AliasLookupFunction, val kind: Int) : AliasFilter
