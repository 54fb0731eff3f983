/*
 * A function object that looks up a fingerprint through the repository: variant 0 uses
 * getByFingerprint, and any other variant uses loadByFingerprint.
 */
package app.pgp.ui

import app.keyring3.KeyRepository

class FingerprintLookup(private val `$this`: KeyRepository, private val variant: Int) : (String) -> Any? {

    override fun invoke(fp: String): Any? = when (variant) {
        0 -> `$this`.getByFingerprint(fp)
        1 -> `$this`.loadByFingerprint(fp)
        else -> `$this`.loadByFingerprint(fp)
    }
}
