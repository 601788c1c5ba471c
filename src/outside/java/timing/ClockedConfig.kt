/*
 * Holds a nullable Analytics configuration together with a Clock, both read-only.
 */
package timing

import app.time.Clock

internal class ClockedConfig(val config: Analytics?, val clock: Clock)
