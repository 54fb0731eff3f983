package app.dorlelor.camera

/**
 * The checks a validating text offset mapping makes on what the wrapped mapping answers: an offset
 * must land inside the other text, 0 to its length.
 */
object BitUtil {
    @JvmStatic
    fun checkWordOffset(transformedOffset: Int, transformedLength: Int, offset: Int) {
        check(transformedOffset in 0..transformedLength) {
            "OffsetMapping.originalToTransformed returned invalid mapping: $offset -> $transformedOffset is not in range of transformed text [0, $transformedLength]"
        }
    }

    @JvmStatic
    fun checkRawOffset(originalOffset: Int, originalLength: Int, offset: Int) {
        check(originalOffset in 0..originalLength) {
            "OffsetMapping.transformedToOriginal returned invalid mapping: $offset -> $originalOffset is not in range of original text [0, $originalLength]"
        }
    }
}
