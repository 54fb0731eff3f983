package app.galois

/**
 * GF(256) with the primitive polynomial x^8 + x^4 + x^3 + x^2 + 1 (0x11D) and generator 2, for the
 * erasure code of multi-part QR frames. [exp] runs over two periods so products need no reduction.
 */
object GaloisField {
    @JvmField
    val exp = IntArray(512)

    @JvmField
    val log = IntArray(256)

    init {
        var x = 1
        for (i in 0 until 255) {
            exp[i] = x
            log[x] = i
            x = x shl 1
            if (x >= 256) x = x xor 0x11D
        }
        for (i in 255 until 512) exp[i] = exp[i - 255]
    }

    @JvmStatic
    fun multiply(a: Int, b: Int): Int = if (a == 0 || b == 0) 0 else exp[log[a] + log[b]]
}
