/*
 * Holds a list and a selector index and acts as a one-argument function. With selector 4 the list
 * is treated as callbacks, and each callback is called with the argument before Unit is returned.
 * With any other selector, the element at the argument's position is read and the call returns
 * null.
 */
package app.groups.ui

import kotlin.Unit

class IndexedItemLambda(
    items: List<*>,
    index: Int
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {
    @JvmField
    val index: Int = index

    @JvmField
    val items: List<*> = items

    override fun invoke(p1: Any?): Any? {
        // In every branch except 4, the argument must be a Number, or a ClassCastException is
        // thrown. A position outside 0 until items.size throws IndexOutOfBoundsException; for
        // example, position 3 on a 3-element list throws.
        when (index) {
            0 -> {
                val position = (p1 as Number).toInt()
                this.items[position]
            }
            1 -> {
                val position = (p1 as Number).toInt()
                this.items[position]
            }
            2 -> {
                val position = (p1 as Number).toInt()
                this.items[position]
            }
            3 -> {
                val position = (p1 as Number).toInt()
                this.items[position]
            }
            4 -> {
                // The list holds callbacks here; each one receives the argument
                val callbacks = this.items
                val size = callbacks.size
                for (i in 0 until size) {
                    (callbacks[i] as (Any?) -> Any?).invoke(p1)
                }
                return Unit
            }
            5 -> {
                val position = (p1 as Number).toInt()
                this.items[position]
            }
            6 -> {
                val position = (p1 as Number).toInt()
                this.items[position]
            }
            7 -> {
                val position = (p1 as Number).toInt()
                this.items[position]
            }
            else -> {
                val position = (p1 as Number).toInt()
                this.items[position]
            }
        }
        return null
    }
}
