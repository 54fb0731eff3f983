package feature

import app.keys2.DecryptedFileInfo

/** An SSH signature blob (string algorithm, string signature) made on the card for an SSH API caller. */
class SshSignatureResult(val signature: ByteArray) : DecryptedFileInfo()
