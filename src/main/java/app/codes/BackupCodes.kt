package app.codes

import app.restore.Recovery
import java.security.SecureRandom

private const val BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

/**
 * A fresh recovery code for a backup: 130 random bits as 26 base32 characters ([Recovery.canonical],
 * what encrypts the backup) and the same in groups of four joined by dashes for the user to write
 * down ([Recovery.grouped]).
 */
fun generateBackupCode(): Recovery {
    val random = SecureRandom()
    val canonical = String(CharArray(26) { BASE32[random.nextInt(32)] })
    return Recovery(canonical, canonical.chunked(4).joinToString("-"))
}
