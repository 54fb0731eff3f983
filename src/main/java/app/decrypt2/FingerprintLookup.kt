/*
 * Resolves a fingerprint through the KeyManager: mode 0 calls getV4Algo35Recipient, other modes
 * call getPublicKeyRing.
 */
package app.decrypt2

import app.keys3.KeyManager

class FingerprintLookup(val repository: KeyManager, val mode: Int) : (String) -> Any? {

  override fun invoke(fp: String): Any? = when (mode) {
    0 -> this.repository.getV4Algo35Recipient(fp)
    else -> this.repository.getPublicKeyRing(fp)
  }
}
