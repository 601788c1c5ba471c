package remote

/** A client that loads one remote value. */
abstract class RemoteClient {
    abstract suspend fun fetch(): Any?

    companion object {
        /** The client's value, or the failure that stopped it. */
        suspend fun load(client: RemoteClient): Result<Any?> =
            try {
                Result.success(client.fetch())
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
    }
}
