/*
 * Supplies the style's b() result for kind 0, else the style itself.
 */
package brush

import brush.n_2

class BrushStyleSupplier(val style: n_2, val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> style.b()
        else -> style
    }
}
