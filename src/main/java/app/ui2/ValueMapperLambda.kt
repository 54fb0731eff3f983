/*
 * Maps one argument to a result by index, across several unrelated conversions. These set a
 * boolean flag, reset an OpenPGP card, format bytes as hex, and extract fields from keys, regex
 * matches and contacts. Other branches build exceptions from message text. Each branch casts the
 * argument to the type it expects, so a wrong type throws ClassCastException. Exceptions built by
 * indices 14 and 25 are returned, not thrown.
 */
package app.ui2

import com.zaldavia.android.data.PGPKeyEntity
import app.pgp.DecryptionFailedException
import app.pgp.KeyCapability
import app.crypto.NamedValue
import app.strings.StateStringAppender
import openpgp.card.ApduCommand
import openpgp.card.OpenPgpCard
import openpgp.card.ProtocolException
import app.flow.ContactWithKeys
import util.collections.FingerprintMatcher
import util.collections.StringUtils
import kotlin.jvm.internal.Ref
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSignatureSubpacketVector

public class ValueMapperLambda(val index: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (index) {
            // Indices 0 through 6 all behave the same: they set the referenced flag to true.
            0, 1, 2, 3, 4, 5, 6 -> {
                (value as Ref.BooleanRef).element = true
                Unit
            }
            7 -> {
                // Index 7 always throws: NullPointerException for null, and ClassCastException for
                // anything else.
                value ?: throw NullPointerException()
                throw ClassCastException()
            }
            8 -> {
                val card = value as OpenPgpCard
                // The order is fixed: the application is selected, both PINs are blocked, two raw
                // commands are sent, and the application is selected once more.
                card.selectApplication()
                card.blockPin(129)
                card.blockPin(131)
                card.transmit(ApduCommand(0, 230, 0, 0), true)
                card.transmit(ApduCommand(0, 68, 0, 0), true)
                card.selectApplication()
                Unit
            }
            9 -> {
                val card = value as OpenPgpCard
                card.readStatus()
            }
            10 -> {
                val pair = value as MatchResult
                // groupValues[1] is the first capture group, trimmed to form the name, while the
                // whole matched text becomes the value; a pattern without a group throws
                // IndexOutOfBoundsException.
                NamedValue(StringUtils.trim(pair.groupValues.get(1)).toString(), pair.value)
            }
            11 -> {
                val namedValue = value as NamedValue
                namedValue.value
            }
            12 -> {
                // A byte is printed as two uppercase hex digits, with negatives treated as
                // unsigned: 10 gives "0A" and -1 gives "FF".
                String.format("%02X", value as Byte)
            }
            13 -> {
                val line = value as String
                // For "- abc" the first two characters are dropped, giving "abc"; other lines are
                // returned unchanged.
                if (FingerprintMatcher.startsWith(line, "- ")) line.substring(2) else line
            }
            14 -> {
                val s = value as String
                DecryptionFailedException("Malformed message: " + s)
            }
            15 -> {
                (value as PGPPublicKey).isEncryptionKey()
            }
            16 -> {
                String.format("%02X", value as Byte)
            }
            17 -> {
                value as PGPPublicKey
            }
            18 -> {
                val vector = value as PGPSignatureSubpacketVector
                vector.getPreferredSymmetricAlgorithms()
            }
            19 -> {
                val vector = value as PGPSignatureSubpacketVector
                vector.getPreferredHashAlgorithms()
            }
            20 -> {
                val entry = value as Map.Entry<*, *>
                // Both key and value must be Strings; key "A" and value "1" give "A 1\n".
                entry.key as String + " " + entry.value as String + "\n"
            }
            21 -> {
                val capability = value as KeyCapability
                capability.label
            }
            22 -> {
                (value as PGPSecretKey).getKeyID()
            }
            23 -> {
                String.format("%02X", value as Byte)
            }
            24 -> {
                val entity = value as PGPKeyEntity
                // Fall back from name to e-mail to short fingerprint
                var userName = entity.userName
                // A blank name with e-mail "x@y" yields "x@y"; if both are blank, the short
                // fingerprint is returned.
                if (StringUtils.isBlank(userName)) {
                    userName = entity.userEmail
                    if (StringUtils.isBlank(userName)) {
                        userName = entity.shortFingerprint
                    }
                }
                userName
            }
            25 -> {
                val s = value as String
                ProtocolException(StateStringAppender.join("The decrypted message is malformed (", s, ")."), null)
            }
            26 -> {
                String.format("%02X", value as Byte)
            }
            27 -> {
                String.format("%02X", value as Byte)
            }
            else -> {
                // Every index above 27 lands here.
                val contact = value as ContactWithKeys
                contact.contactId
            }
        }
    }
}
