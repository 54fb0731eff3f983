/*
 * Carries a Defaults metrics value plus an atomic closed flag, initially false.
 */
package app.scanner

import java.util.concurrent.atomic.AtomicBoolean

class MetricsHolder(
    @Suppress("UNUSED_PARAMETER") displayGeneration: Long,
    val metrics: Defaults,
) {
    val closed = AtomicBoolean(false)
}
