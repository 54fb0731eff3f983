/*
 * Maps one untyped argument to a result chosen by kind, so a single class can serve as many small
 * lambdas: pop-up navigation options, byte-to-hex text, string checks, regex-match conversion and
 * OpenPGP key queries. Each kind casts the argument to the type it expects, so passing a different
 * type throws ClassCastException.
 */
package app.screens

import androidx.navigation.PopUpToBuilder
import app.pgp.KeyDescriptions
import app.pgp.KeyEntry
import app.pgp.KeyEntryClassifier
import app.pgp.MalformedMessageException
import app.pgp.TextMatch
import java.util.Locale
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSignatureSubpacketVector

class CancelItem(
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> Unit
        // Setting inclusive pops the popUpTo destination itself as well as everything above it.
        1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }
        // Masking to 0..255 keeps negative bytes unsigned: byte -1 becomes 255 and prints as FF,
        // and 0x0A prints as 0A.
        12, 13 -> "%02X".format(Locale.ROOT, (p1 as Byte).toInt() and 0xff)
        14 -> {
            p1 as Boolean
            Unit
        }
        // Returns true only if the text holds at least one non-whitespace character, so "  " gives
        // false.
        15 -> !(p1 as String).isBlank()
        16 -> KeyEntryClassifier.categoryOf(p1 as KeyEntry).ordinal
        17 -> {
            val match = p1 as MatchResult
            // The regex must have at least one capture group. Group 1 is trimmed, while the range
            // still spans the whole match.
            TextMatch(match.groupValues[1].trim(), match.range)
        }
        18 -> (p1 as TextMatch).range
        19, 24, 26 -> "%02X".format(p1 as Byte)
        20 -> {
            var line = p1 as String
            // Strips a leading list marker.
            if (line.startsWith("- ")) {
                // Only one marker is removed, so "- - x" becomes "- x".
                line = line.substring(2)
            }
            line
        }
        21 -> MalformedMessageException("Malformed message: " + (p1 as String))
        22 -> {
            val key = (p1 as PGPPublicKey)
            // True only for a subkey that can encrypt and carries no revocation.
            !key.isMasterKey && key.isEncryptionKey && !key.hasRevocation()
        }
        23 -> {
            // A null key throws NullPointerException on the next line.
            val key = p1 as PGPPublicKey?
            KeyDescriptions.describe(key!!)
        }
        25 -> (p1 as PGPPublicKey).isEncryptionKey
        27 -> p1 as PGPPublicKey?
        28 -> (p1 as PGPSignatureSubpacketVector).preferredSymmetricAlgorithms
        else -> (p1 as PGPSignatureSubpacketVector).preferredHashAlgorithms
    }
}
