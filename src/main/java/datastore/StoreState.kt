package datastore

/** What a data store holds: nothing read yet, data of a version, a read error, or a final state after close. */
sealed class StoreState(val version: Int)

object UninitializedState : StoreState(-1)

class DataState(val value: Any?, version: Int) : StoreState(version)

class ErrorState(val error: Throwable, version: Int) : StoreState(version)

class FinalState(val finalError: Throwable, version: Int) : StoreState(version)

class InvalidState(val error: Throwable, version: Int) : StoreState(version)
