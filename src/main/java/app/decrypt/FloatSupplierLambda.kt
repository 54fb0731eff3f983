/*
 * Supplies, on each call, a Float read from owner.state.a when index is 0 and from owner.state.d
 * otherwise.
 */
package app.decrypt

import kotlin.jvm.internal.Lambda

class FloatSupplierLambda(
    val owner: AnimationOwner,
    val index: Int
) : Lambda<Float?>(0), tb.a_2<Float?> {

    override fun invoke(): Float? {
        return when (index) {
            0 -> owner.state.a.d().toFloat()
            else -> owner.state.d.d().toFloat()
        }
    }
}
