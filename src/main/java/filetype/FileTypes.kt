package filetype

import app.pairing2.detectImageType

/** The file extension that suits decrypted bytes, by their leading signature. */
object FileTypes {
    /** png/jpg/gif/webp/bmp, pdf, zip or gz; null for anything else. */
    @JvmStatic
    fun extensionFor(data: ByteArray): String? {
        detectImageType(data)?.let { return it }
        fun at(vararg prefix: Int) = data.size >= prefix.size && prefix.indices.all { data[it] == prefix[it].toByte() }
        return when {
            at('%'.code, 'P'.code, 'D'.code, 'F'.code) -> "pdf"
            at('P'.code, 'K'.code, 3, 4) -> "zip"
            at(0x1F, 0x8B) -> "gz"
            else -> null
        }
    }
}
