package com.zaldavia.android.crypto.pqc

import java.io.ByteArrayInputStream
import org.bouncycastle.bcpg.ArmoredInputStream

/** Armor handling for composite messages and signatures. */
object CompositeSigPacket {
    /** Armor whose body or checksum is broken. */
    class DamagedArmorException(message: String, cause: Throwable?) : Exception(message, cause)

    /** The binary packets inside the first ASCII-armor block of [text]. */
    @JvmStatic
    fun dearmor(text: String): ByteArray = try {
        ArmoredInputStream(ByteArrayInputStream(text.trim().toByteArray(Charsets.UTF_8))).use { it.readBytes() }
    } catch (e: Exception) {
        throw DamagedArmorException("The armor of this block is damaged", e)
    }
}
