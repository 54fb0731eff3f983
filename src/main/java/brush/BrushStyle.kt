/*
 * Pairs a value with an alpha and exposes them through the n_2 overrides.
 */
package brush

import brush.n_2
import t2.n0_2
import t2.p_2
import t2.u_2

data class BrushStyle(
    val value: n0_2,
    val alpha: Float
) : n_2 {
    override fun b(): Float = alpha

    override fun c(): Long = u_2.g

    override fun d(): p_2 = value
}
