package app.keydetail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.pgp.CipherSuite
import app.pgp.ClassicalSuite
import app.pgp.KeyAlgorithm
import app.pgp.PqEncryption
import app.pgp.PqSigning
import app.pgp.SubkeyType
import com.zaldavia.android.crypto.pqc.CompositeSignSuite
import com.zaldavia.android.crypto.pqc.CompositeSuite

/**
 * Name of a subkey choice as the generate form shows it: a classical subkey by its kind's label,
 * a composite one by the name of the matching composite key kind.
 */
fun CipherSuite.label(): String = when (this) {
    is ClassicalSuite -> type.label
    is PqEncryption -> when (suite) {
        CompositeSuite.IETF_768 -> KeyAlgorithm.MLKEM768_X25519_V6
        CompositeSuite.IETF_1024 -> KeyAlgorithm.MLKEM1024_X448_V6
        CompositeSuite.LIBREPGP_768 -> KeyAlgorithm.MLKEM768_X25519_LIBREPGP
        CompositeSuite.LIBREPGP_768_BP256 -> KeyAlgorithm.MLKEM768_BP256_LIBREPGP
        CompositeSuite.LIBREPGP_1024 -> KeyAlgorithm.MLKEM1024_X448_LIBREPGP
    }.displayName
    is PqSigning -> when (suite) {
        CompositeSignSuite.MLDSA65_ED25519 -> KeyAlgorithm.MLDSA65_ED25519_V6
        CompositeSignSuite.MLDSA87_ED448 -> KeyAlgorithm.MLDSA87_ED448_V6
    }.displayName
}

/** Text of one chosen-subkey chip. */
@Composable
internal fun SubkeyChipLabel(subkey: CipherSuite) {
    Text(subkey.label())
}
