/*
 * Pairs a certification with the key that issued it, if known.
 */
package app.keyring3

import app.pgp.Certification
import com.zaldavia.android.data.PGPKeyEntity

data class CertificationRow(val certification: Certification, val issuer: PGPKeyEntity?)
