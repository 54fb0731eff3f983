package app.obleza

import com.zaldavia.android.R

/** What the API passphrase prompt unlocks a key for; [messageRes] takes the key's label. */
enum class FileWriter(val messageRes: Int) {
    SIGN(R.string.provider_passphrase_sign_format),
    DECRYPT(R.string.provider_passphrase_decrypt_format),
    SSH(R.string.provider_passphrase_ssh_format),
}

typealias PassphraseMode = FileWriter
