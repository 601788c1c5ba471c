package debug

/**
 * The server's answer recorded with a published event or identity; ErrorInfo is the failed form.
 */
interface HedSerializer
