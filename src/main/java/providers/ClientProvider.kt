package providers

/** Supplies the client to use. */
fun interface ClientProvider {
    operator fun invoke(): Any?
}
