/*
 * Walks one of several backings behind a single Iterator: an object array, a byte, int, long or
 * short array, an e_2, or an IndexedElements. Each constructor fixes kind, and kind picks the
 * branch that both hasNext and next take, with index as their shared cursor. Array branches move
 * index up from 0 to the size, and primitive elements come out as their unsigned counterparts,
 * such as a ByteArray giving UByte values. The e_2 branch starts index at its c and counts it down
 * to 0 instead.
 */
package app.serial.kinds

import collection.IndexedElements
import kotlinx.serialization.internal.e_2
import kotlinx.serialization.internal.p_2

open class ArrayIterator<out T>(val kind: Int, val source: Any?) : Iterator<T> {
    constructor(array: Array<T>) : this(ITERATOR_TYPE_DEFAULT, array)
    constructor(array: ByteArray) : this(ITERATOR_TYPE_BYTE_ARRAY, array)
    constructor(array: IntArray) : this(ITERATOR_TYPE_INT_ARRAY, array)
    constructor(array: LongArray) : this(ITERATOR_TYPE_LONG_ARRAY, array)
    constructor(array: ShortArray) : this(ITERATOR_TYPE_SHORT_ARRAY, array)
    constructor(descriptor: e_2) : this(ITERATOR_TYPE_ELEMENTS, descriptor) {
        // Starting at c keeps hasNext true until next has run c times; with c of 0 the iterator is
        // empty at once.
        index = descriptor.c
    }

    /**
     * The meaning depends on kind: for arrays it is the next position to read, and for the e_2
     * branch it counts down toward 0.
     */
    var index: Int = 0

    companion object {
        private const val ITERATOR_TYPE_DEFAULT = 1
        private const val ITERATOR_TYPE_BYTE_ARRAY = 2
        private const val ITERATOR_TYPE_INT_ARRAY = 3
        private const val ITERATOR_TYPE_LONG_ARRAY = 4
        private const val ITERATOR_TYPE_SHORT_ARRAY = 5
        private const val ITERATOR_TYPE_LIST = 6
        private const val ITERATOR_TYPE_ELEMENTS = 0
    }

    override fun hasNext(): Boolean {
        return when (kind) {
            // This branch ends at 0 rather than at a size, because index counts down here.
            ITERATOR_TYPE_ELEMENTS -> index > 0
            ITERATOR_TYPE_DEFAULT -> index < (source as Array<*>).size
            ITERATOR_TYPE_BYTE_ARRAY -> index < (source as ByteArray).size
            ITERATOR_TYPE_INT_ARRAY -> index < (source as IntArray).size
            ITERATOR_TYPE_LONG_ARRAY -> index < (source as LongArray).size
            ITERATOR_TYPE_SHORT_ARRAY -> index < (source as ShortArray).size
            ITERATOR_TYPE_LIST -> index < (source as AbstractList<*>).size
            else -> index < (source as IndexedElements).size
        }
    }

    override fun next(): T {
        return when (kind) {
            ITERATOR_TYPE_ELEMENTS -> {
                // index counts the remaining elements down, so the position is count minus remaining
                val descriptor: p_2 = source as e_2
                // With c of 3, next reads e[0], e[1] and e[2] while index drops 3, 2, 1, 0, and
                // then hasNext turns false.
                descriptor.e[descriptor.c - index--] as T
            }
            ITERATOR_TYPE_DEFAULT -> try {
                (source as Array<*>)[index++] as T
            } catch (e: ArrayIndexOutOfBoundsException) {
                // index++ has already moved the cursor before the read throws, so this puts it
                // back and a failed call leaves the position unchanged.
                index--
                throw NoSuchElementException(e.message)
            }
            ITERATOR_TYPE_BYTE_ARRAY -> {
                // The bound is checked before the read, so index does not move on failure and the
                // message carries the position asked for; an element -1 comes out as UByte 255.
                if (index >= (source as ByteArray).size) throw NoSuchElementException(index.toString())
                (source as ByteArray)[index++].toUByte() as T
            }
            ITERATOR_TYPE_INT_ARRAY -> {
                if (index >= (source as IntArray).size) throw NoSuchElementException(index.toString())
                (source as IntArray)[index++].toUInt() as T
            }
            ITERATOR_TYPE_LONG_ARRAY -> {
                if (index >= (source as LongArray).size) throw NoSuchElementException(index.toString())
                (source as LongArray)[index++].toULong() as T
            }
            ITERATOR_TYPE_SHORT_ARRAY -> {
                if (index >= (source as ShortArray).size) throw NoSuchElementException(index.toString())
                (source as ShortArray)[index++].toUShort() as T
            }
            ITERATOR_TYPE_LIST -> {
                // Reuses hasNext, so the bound comes from the list's current size.
                if (!hasNext()) throw NoSuchElementException()
                (source as AbstractList<*>)[index++] as T
            }
            else -> (source as IndexedElements).get(index++) as T
        }
    }
}
