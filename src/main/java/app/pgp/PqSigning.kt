package app.pgp

import com.zaldavia.android.crypto.pqc.CompositeSignSuite

/**
 * Composite post-quantum signing suite.
 */
data class PqSigning(val suite: CompositeSignSuite) : CipherSuite
