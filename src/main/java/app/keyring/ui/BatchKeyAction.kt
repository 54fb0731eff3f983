/*
 * Acts as a one-argument function whose kind fixes what the argument is. Kinds 0 to 6 treat it as
 * an Int index into items and return null. Any other kind casts it to p0_2 and makes a static call
 * on p0_2 once per item, passing the argument, the item cast to q0_2 and two zeros, then returns
 * Unit. Kind 7 calls h, kinds 8 to 10 call g, and kind 11, larger kinds and negative kinds call e.
 */
package app.keyring.ui

import i3.p0_2
import i3.q0_2

// Kinds 0-6 only index into the list and give null; kinds 7 and up hand every item to the scope at (0, 0).
class BatchKeyAction(val items: ArrayList<Any?>, val kind: Int) : (Any?) -> Any? {
    /**
     * A wrong argument or item type throws ClassCastException, and an index outside 0 until
     * items.size throws IndexOutOfBoundsException from the list read.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The element is read and dropped, so the only effect the caller can see is the
                // bounds check.
                val idx = p1 as Int; items[idx]; return null
            }

            1 -> {
                val idx = p1 as Int; items[idx]; return null
            }

            2 -> {
                val idx = p1 as Int; items[idx]; return null
            }

            3 -> {
                val idx = p1 as Int; items[idx]; return null
            }

            4 -> {
                val idx = p1 as Int; items[idx]; return null
            }

            5 -> {
                val idx = p1 as Int; items[idx]; return null
            }

            6 -> {
                val idx = p1 as Int; items[idx]; return null
            }

            7 -> {
                val buf = p1 as p0_2; items.forEach {
                    p0_2.h(
                        buf,
                        it as q0_2,
                        0,
                        0
                    )
                }; return Unit
            }

            8 -> {
                val buf = p1 as p0_2; items.forEach {
                    p0_2.g(
                        buf,
                        it as q0_2,
                        0,
                        0
                    )
                }; return Unit
            }

            9 -> {
                val buf = p1 as p0_2
                // Makes the same calls as kinds 8 and 10, but walks the list by index.
                for (j in items.indices) p0_2.g(
                    buf,
                    items[j] as q0_2,
                    0,
                    0
                ); return Unit
            }

            10 -> {
                val buf = p1 as p0_2; items.forEach {
                    p0_2.g(
                        buf,
                        it as q0_2,
                        0,
                        0
                    )
                }; return Unit
            }

            11 -> {
                val buf = p1 as p0_2; items.forEach {
                    p0_2.e(
                        buf,
                        it as q0_2,
                        0,
                        0
                    )
                }; return Unit
            }

            else -> {
                val buf = p1 as p0_2; items.forEach {
                    p0_2.e(
                        buf,
                        it as q0_2,
                        0,
                        0
                    )
                }; return Unit
            }
        }
    }
}
