package app.keys3

import app.pgp.Certification
import com.zaldavia.android.data.PGPKeyEntity

/** A certification together with the local entity of its issuer, if stored. */
data class CertificationRow(
    val certification: Certification,
    /** The certifying key's local entity, or null. */
    val issuer: PGPKeyEntity?,
)
