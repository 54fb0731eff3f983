/*
 * Encrypts either a selected file or given text for a recipient, and runs as a function on an
 * OpenPgpCard session. Both branches select the applet and take the recipient fingerprint from
 * keyId or from the card. They then look up its public ring in the app's key repository and raise
 * ProtocolException with the matching message on each failure. The file branch reads from the view
 * model's decrypt state flow and writes progress back into it. The passphrase is read from the
 * view model when encryption runs.
 */
package app.decrypt2

import android.net.Uri
import openpgp.card.OpenPgpCard
import openpgp.card.PgpCrypto
import openpgp.card.ProtocolException
import com.zaldavia.android.ZaldaViaApp
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Runs against a card session. Mode 0 encrypts the selected file,
 * mode 1 encrypts the given text.
 */
class EncryptAction private constructor(
  val mode: Int,
  val keyId: String?,
  val noKeyMessage: String,
  val noRingMessage: String,
  val noDataMessage: String,
  val plainText: String,
  val viewModel: DecryptViewModel
) : (OpenPgpCard) -> Any? {

  /**
   * With viewModel last, this constructor selects mode 1, the text branch; the other constructor,
   * with viewModel fourth, selects mode 0, so argument order alone picks the mode.
   */
  constructor(
    keyId: String?,
    noKeyMessage: String,
    noRingMessage: String,
    noDataMessage: String,
    plainText: String,
    viewModel: DecryptViewModel
  ) : this(1, keyId, noKeyMessage, noRingMessage, noDataMessage, plainText, viewModel)

  constructor(
    keyId: String?,
    noKeyMessage: String,
    noRingMessage: String,
    viewModel: DecryptViewModel,
    noDataMessage: String,
    plainText: String
  ) : this(0, keyId, noKeyMessage, noRingMessage, noDataMessage, plainText, viewModel)

  override fun invoke(session: OpenPgpCard): Any? {
    when (mode) {
      0 -> {
        session.selectApplet()
        // An explicit keyId takes priority; the card's encryption fingerprint is read only when
        // keyId is null.
        var recipientFp = this.keyId
        if (recipientFp == null) {
          recipientFp = session.readApplicationData().encryptionFingerprint
          if (recipientFp == null) {
            throw ProtocolException(this.noKeyMessage, null)
          }
        }
        // A missing ring fails before any file bytes are read.
        val publicRing = ZaldaViaApp.get().keyRepository().lookupPublicKeyRing(recipientFp)
          ?: throw ProtocolException(this.noRingMessage, null)
        val state = this.viewModel.decryptState
        val current = state.value
        // Bytes already held in the state skip both the URI read and the size check.
        var fileBytes: ByteArray? = current.selectedFileBytes
        if (fileBytes == null) {
          val key = current.selectedFileUri
          fileBytes = if (key != null) {
            // An unknown size becomes -1, which passes the 32 MiB check, so the read itself stops
            // once more than 32 MiB arrives.
            val longValue = current.selectedFileSize ?: -1L
            // Files above 32 MiB are not read into memory
            if (longValue <= 33554432L) {
              // A failed Result, such as the overflow error thrown inside the read loop, becomes
              // null here and ends in noDataMessage below.
              this.readSelectedFile(state, key, longValue).getOrNull()
            } else {
              null
            }
          } else {
            null
          }
        }
        if (fileBytes == null) {
          throw ProtocolException(this.noDataMessage, null)
        }
        return PgpCrypto.encryptFile(session, publicRing, this.plainText.toByteArray(), fileBytes, this.viewModel.passphrase)
      }
      else -> {
        session.selectApplet()
        var recipientFp = this.keyId
        if (recipientFp == null) {
          recipientFp = session.readApplicationData().encryptionFingerprint
          if (recipientFp == null) {
            throw ProtocolException(this.noKeyMessage, null)
          }
        }
        val publicRing = ZaldaViaApp.get().keyRepository().lookupPublicKeyRing(recipientFp)
          ?: throw ProtocolException(this.noRingMessage, null)
        return PgpCrypto.encryptText(session, publicRing, this.noDataMessage.toByteArray(), this.plainText, this.viewModel.passphrase)
      }
    }
  }

  // Reads the whole stream while publishing progress; yields null when the provider returns no stream
  private fun readSelectedFile(state: MutableStateFlow<DecryptUiState>, uri: Uri, size: Long): Result<ByteArray?> =
    runCatching {
      // Capacity is the known size when it fits an Int, e.g. 1048576 for a 1 MiB file; a size of
      // -1, 0, or 2^31 and above starts at 65536.
      val it = ByteArrayOutputStream(if (size in 1L until 2147483648L) size.toInt() else 65536)
      val input = ZaldaViaApp.get().contentResolver.openInputStream(uri) ?: return@runCatching null
      input.use { stream ->
        val currentState = state.value
        var totalRead = 0L
        state.value = currentState.copy(bytesRead = 0L, bytesTotal = if (size > 0L) size else 0L)
        val buffer = ByteArray(65536)
        while (true) {
          val n = stream.read(buffer)
          if (n < 0) {
            break
          }
          // The check runs before writing, so exactly 33554432 bytes pass while one byte more
          // throws inside runCatching.
          if (totalRead + n.toLong() > 33554432L) {
            error("File exceeds 32 MiB")
          }
          it.write(buffer, 0, n)
          totalRead += n.toLong()
          state.value = state.value.copy(bytesRead = totalRead)
        }
      }
      // This line is reached only after a complete read; a throw leaves the last published counts
      // in place.
      state.value = state.value.copy(bytesRead = 0L, bytesTotal = 0L)
      it.toByteArray()
    }
}
