/*
 * Turns one algorithm choice into a Compose text label: a short algorithm name when built with
 * index 0, or the longer description from choiceDescription for any other index.
 */
package app.keydetail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zaldavia.android.crypto.pqc.CompositeSignSuite
import com.zaldavia.android.crypto.pqc.CompositeSuite
import app.pgp.ClassicalKey
import app.pgp.CompositeEncryptChoice
import app.pgp.CompositeSignChoice
import app.pgp.PgpDefaults

/**
 * Label for an algorithm [choice]. Index 0 shows a short algorithm name for each of
 * the three [PgpDefaults] kinds; any other index shows [choiceDescription].
 */
class AlgorithmLabelContent(
    private val choice: PgpDefaults,
    private val index: Int,
) {
    @Composable
    operator fun invoke() {
        when (index) {
            0 -> {
                // A classical key tries its curve label first, then the RSA bit count from
                // FamilyHelper, then the raw type name. Composite suites show the higher ML-DSA or
                // ML-KEM level only for the one suite named here; every other suite shows the
                // lower level.
                val label = when (choice) {
                    is ClassicalKey -> choice.type.curve?.label
                        ?: FamilyHelper.rsaBitsOrNull(choice)?.toString()
                        ?: choice.type.name
                    is CompositeSignChoice -> if (choice.suite == CompositeSignSuite.MLDSA87_ED448) "ML-DSA-87" else "ML-DSA-65"
                    is CompositeEncryptChoice -> if (choice.suite == CompositeSuite.IETF_1024) "ML-KEM-1024" else "ML-KEM-768"
                }
                Text(label)
            }
            else -> Text(choiceDescription(choice))
        }
    }
}
