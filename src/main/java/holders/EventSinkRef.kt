package holders

/** Refers to a sink that more than one holder shares. */
class EventSinkRef(@JvmField val target: Any?)
