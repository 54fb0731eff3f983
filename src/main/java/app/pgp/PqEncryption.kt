package app.pgp

import com.zaldavia.android.crypto.pqc.CompositeSuite

/**
 * Composite post-quantum encryption suite.
 */
data class PqEncryption(val suite: CompositeSuite) : CipherSuite
