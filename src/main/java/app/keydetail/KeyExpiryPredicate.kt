/*
 * Acts as a one-argument function object whose index selects among four bodies, each reading the
 * long value differently. Index 0 tests whether a PGP public key is unrevoked and unexpired at the
 * time value in milliseconds. Indices 1 and 2 test whether a cache entry's timestamp is more than
 * 300000 ms older than value, and index 2 also evicts expired entries from OperationCache. Any
 * other index draws a circle with a bar across it, using value as the packed colour.
 */
package app.keydetail

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.obleza.CacheKey
import app.obleza.OperationCache
import app.obleza.TimedValue
import org.bouncycastle.openpgp.PGPPublicKey

class KeyExpiryPredicate(
    val index: Int,
    val value: Long
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                val key = p1 as PGPPublicKey
                // Example: creation at 1,000,000 ms with validSeconds 60 expires at 1,060,000. A
                // value of 1,050,000 gives true and 1,070,000 gives false. A validSeconds of 0
                // means no expiry, and a revoked key is false regardless.
                return !key.hasRevocation() && (key.validSeconds == 0L ||
                        key.creationTime.time + key.validSeconds * 1000 > value)
            }
            1 -> {
                // Entries older than five minutes count as expired.
                val entry = p1 as Map.Entry<*, *>
                // The comparison is strict, so an entry exactly 300000 ms old is still fresh.
                return value - (entry.value as TimedValue).timestamp > 300000L
            }
            2 -> {
                val entry = p1 as Map.Entry<*, *>
                val expired = value - (entry.value as TimedValue).timestamp > 300000L
                if (expired) {
                    // Eviction happens only for expired entries, using the entry's wrapped value
                    // as the CacheKey. The returned result matches index 1.
                    OperationCache.evict((entry.value as TimedValue).value as CacheKey)
                }
                return expired
            }
            else -> {
                // Circle with a short rounded bar across its centre.
                val drawScope = p1 as DrawScope
                // All sizes scale from a unit of one twenty-fourth of this measure. With a measure
                // of 48, the unit is 2, the radius 20, the bar 20 wide and 4 tall, and the corner
                // radius 1.
                val unit = s2.f_2.c(drawScope.size) / 24.0f
                val radius = unit * 10.0f
                val center = drawScope.center
                // Color(value.toULong()) reads value as packed colour bits rather than a time.
                drawScope.drawCircle(color = Color(value.toULong()), radius = radius, center = center)
                val barHeight = unit * 2.0f
                val barColor = t2.u_2.c
                // The bar is radius wide and centred on the circle, spanning center.x - radius/2
                // to center.x + radius/2.
                val topLeft = Offset(drawScope.center.x - radius / 2.0f, drawScope.center.y - barHeight / 2.0f)
                val barSize = Size(radius, barHeight)
                val corner = barHeight / 4.0f
                drawScope.drawRoundRect(
                    color = Color(barColor.toULong()),
                    topLeft = topLeft,
                    size = barSize,
                    cornerRadius = CornerRadius(corner, corner)
                )
                return Unit
            }
        }
    }
}
