/*
 * Acts as a two-argument function that the selector turns into one of three jobs: writing
 * notations into key bytes, running the certifier check during composition, or finding a search
 * term in text. Each branch casts both arguments and the captured list to the types its job needs,
 * so pairing a selector with the wrong list or arguments fails with a cast exception.
 */
package app.keyring3

import app.adapter.Composer
import app.adapter.ComposerUtils
import app.export.CertifierLookup
import app.pgp.Notation
import com.zaldavia.android.crypto.pqc.CompositePrimaryKeyGen

// the captured list holds notations for selector 0, the certifier entries for 1 and 2,
// and the search terms otherwise
internal class KeyNotationMapper(
    private val selector: Int,
    private val entries: List<*>,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (selector) {
            0 -> {
                val card = p1 as ByteArray
                val passphrase = p2 as CharArray?
                @Suppress("UNCHECKED_CAST")
                val targetp = entries as List<Notation>
                val notations = targetp.map { Pair(it.name, it.value) }
                CompositePrimaryKeyGen.setNotations(
                    card, notations, passphrase
                )
            }
            1, 2 -> {
                val editor = p1 as Composer
                val index = ComposerUtils.updateChangedFlags(1)

                CertifierLookup.checkCertifier(entries, editor, index)
                Unit
            }
            else -> {
                // finds the first term occurring at or after the start offset and yields
                // its index and length
                val text = p1 as CharSequence
                val from = p2 as Int
                @Suppress("UNCHECKED_CAST")
                val terms = entries as List<String>
                if (terms.size == 1) {
                    val needle = terms.single()
                    val i = text.indexOf(
                        needle,
                        from,
                        ignoreCase = false
                    )
                    if (i >= 0) Pair(i, needle.length) else null
                } else {
                    // A negative offset is clamped to 0, and the loop runs up to text.length
                    // inclusive, so an empty term can still match at the very end.
                    val start = if (from < 0) 0 else from
                    var found: Pair<Int, Int>? = null
                    for (i in start..text.length) {
                        // Terms are tried in list order at each position, so for terms ["ab", "a"]
                        // in "xab" from 0 the result is (1, 2); with no match anywhere the result
                        // is null.
                        val len = terms.firstOrNull { term -> text.startsWith(term, i) }?.length ?: continue
                        found = Pair(i, len)
                        break
                    }
                    found
                }
            }
        }
    }
}
