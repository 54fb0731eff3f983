/*
 * Builds the list of key algorithm choices for the key dialogs and picks which one is preselected.
 * buildOptions gathers a candidate list for each supported curve. It keeps only the choices the
 * card allows, and post-quantum ones only when enabled. It then ranks each curve's list, merges
 * the lists, removes repeats and sorts the result again. pickDefault and pickOption narrow that
 * list by usage, then by family, then by a preference chain. The object holds no state.
 */
package app.keydetail

import app.pgp.CardData
import app.pgp.ClassicalKey
import app.pgp.CompositeEncryptChoice
import app.pgp.CompositeSignChoice
import app.pgp.CurveKind
import app.pgp.CurveName
import app.pgp.KeyAlgorithm
import app.pgp.KeyUsage
import app.pgp.KeyUsage2
import app.pgp.PgpDefaults
import com.zaldavia.android.crypto.pqc.CompositeSignSuite
import com.zaldavia.android.crypto.pqc.CompositeSuite

/** Curve/algorithm options for the key dialogs. */
object KeyOptions {
    /**
     * Preference order pickDefault uses to find a usage the key still lacks.
     */
    val ORDER = listOf(KeyUsage.SIGN, KeyUsage.ENCRYPT, KeyUsage.AUTHENTICATE)

    /** Curve of a classical choice, else null. */
    fun curveOf(c: PgpDefaults?): KeyAlgorithm? = (c as? ClassicalKey)?.type?.algorithm

    /** Algorithm family of a choice. */
    fun familyOf(choice: PgpDefaults): KeyFamily = when (choice) {
        is ClassicalKey ->
            if (choice.type.algorithm != null) KeyFamily.EC
            else if (choice.type.name.startsWith("RSA")) KeyFamily.RSA else KeyFamily.CURVE25519
        else -> KeyFamily.PQ
    }

    /**
     * Lists each family once, in the order it first appears among the options for the usage.
     * pickOption falls back to the first of these, so the option order decides the default family.
     */
    fun familiesFor(options: List<PgpDefaults>, usage: KeyUsage): List<KeyFamily> =
        options.filter { PgpDefaults.usageOf(it) == usage }.map { familyOf(it) }.distinct()

    fun buildOptions(card: CardData?, pqEnabled: Boolean, initial: KeyAlgorithm?): List<PgpDefaults> {
        // Kind of the initial key, used to rank each curve's options.
        val kind = when (initial) {
            // With no initial key the kind is OTHER, and the second sort key is false for every
            // option, so only the classical-first rule applies.
            null -> CurveKind.OTHER
            in KeyAlgorithm.supportedCurves, KeyAlgorithm.ECDSA -> CurveKind.ECDSA
            else -> when {
                initial.name.startsWith("RSA") -> CurveKind.RSA
                initial == KeyAlgorithm.ED25519_CV25519 || initial == KeyAlgorithm.V6_ED25519 ->
                    CurveKind.ED25519
                else -> CurveKind.OTHER
            }
        }
        // The RSA, composite and extra entries are added again for every curve, so they repeat
        // across curves. The distinct() call at the end keeps one copy of each.
        val all = KeyAlgorithm.supportedCurves.flatMap { c ->
            (listOf<PgpDefaults>(ClassicalKey(CurveName.PRIMARY)) +
                PgpDefaults.choicesFor(c, KeyUsage2.SIGN) +
                listOf(ClassicalKey(CurveName.RSA_2048_SIGN), ClassicalKey(CurveName.RSA_4096_SIGN), CompositeSignChoice(CompositeSignSuite.MLDSA65_ED25519), CompositeSignChoice(CompositeSignSuite.MLDSA87_ED448), ClassicalKey(CurveName.SIGN_EXTRA)) +
                PgpDefaults.choicesFor(c, KeyUsage2.AUTHENTICATE) +
                listOf(ClassicalKey(CurveName.RSA_2048_AUTH), ClassicalKey(CurveName.RSA_4096_AUTH), ClassicalKey(CurveName.AUTH_EXTRA)) +
                PgpDefaults.choicesFor(c, KeyUsage2.ENCRYPT) +
                listOf(
                    ClassicalKey(CurveName.RSA_2048_ENCRYPT),
                    ClassicalKey(CurveName.RSA_4096_ENCRYPT),
                    CompositeEncryptChoice(CompositeSuite.IETF_768),
                    CompositeEncryptChoice(CompositeSuite.IETF_1024)
                ))
                .filter { PgpDefaults.matches(card, it) && (pqEnabled || it is ClassicalKey) }
                // Within each curve: classical options first, then those matching the initial key's kind.
                .sortedWith(
                    compareBy<PgpDefaults>(
                        { it !is ClassicalKey },
                        {
                            // Boolean keys sort false before true, so an option whose family
                            // matches the kind ranks first. For example, with initial RSA_4096 the
                            // kind is RSA: RSA_2048_SIGN gets false and an EC choice gets true.
                            when (kind) {
                                CurveKind.ECDSA -> familyOf(it) != KeyFamily.EC
                                CurveKind.RSA -> familyOf(it) != KeyFamily.RSA
                                CurveKind.ED25519 -> familyOf(it) != KeyFamily.CURVE25519
                                else -> false
                            }
                        },
                    ),
                )
        }
        // distinct() keeps the first occurrence of each choice. sortedWith is stable, so choices
        // that KeyStatusComparator ranks equal keep their per-curve order.
        return all.distinct().sortedWith(KeyStatusComparator())
    }

    /** Composite/PQ strength rank: standard (0) or extra (1); null for non-composite options. */
    fun strengthOf(c: PgpDefaults): Int? = when (c) {
        is CompositeSignChoice -> if (c.suite == CompositeSignSuite.MLDSA87_ED448) 1 else 0
        is CompositeEncryptChoice -> if (c.suite == CompositeSuite.IETF_1024) 1 else 0
        else -> null
    }

    /** Picks the choice for [usage] in [family] (or the first available family), preferring a
     *  match of [prev], then of [initial], then RSA 4096, then the first one. */
    fun pickOption(options: List<PgpDefaults>, usage: KeyUsage, family: KeyFamily?, prev: PgpDefaults?, initial: KeyAlgorithm?): PgpDefaults? {
        val avail = familiesFor(options, usage)
        // The requested family is used only if it has options for this usage; otherwise the first
        // available family is used. If the usage has no options at all, the result is null.
        val fam = family?.takeIf { it in avail } ?: avail.firstOrNull() ?: return null
        val inFam = filterOptions(options, usage, fam)
        // A choice matches the previous one by EC curve, else by RSA bit length, else by composite
        // strength. Any other choice never matches. For example, a previous RSA_4096_SIGN moving
        // to encrypt in the RSA family picks RSA_4096_ENCRYPT, since both give 4096.
        prev?.let { p ->
            inFam.firstOrNull { c ->
                val cc = curveOf(c); if (cc != null) cc == curveOf(p)
                else rsaBits(c)?.let { it == rsaBits(p) } ?: (strengthOf(c)?.let { it == strengthOf(p) } ?: false)
            }?.let { return it }
        }
        // EC choices match when their curve equals the initial algorithm. RSA choices match only
        // RSA_2048 or RSA_4096 of the same size. All other choices never match here.
        inFam.firstOrNull {
            val cc = curveOf(it); if (cc != null) cc == initial
            else rsaBits(it)?.let {
                (initial == KeyAlgorithm.RSA_2048 && it == 2048) || (initial == KeyAlgorithm.RSA_4096 && it == 4096)
            } ?: false
        }?.let { return it }
        // Only RSA choices return a bit length, so this fallback can succeed only in the RSA
        // family.
        inFam.firstOrNull { rsaBits(it) == 4096 }?.let { return it }
        return inFam.firstOrNull()
    }

    /** The bit length of an RSA choice (type name starting with "RSA_2048"|"RSA_4096"), else null. */
    fun rsaBits(c: PgpDefaults): Int? =
        (c as? ClassicalKey)?.type?.let {
            when {
                // A prefix test, so names such as RSA_2048_SIGN and RSA_2048_AUTH both give 2048.
                it.name.startsWith("RSA_2048") -> 2048
                it.name.startsWith("RSA_4096") -> 4096
                else -> null
            }
        }

    /** Preselect a usage the key still lacks (sign → encrypt → authenticate), else the first
     *  available usage. */
    fun pickDefault(options: List<PgpDefaults>, present: Set<KeyUsage>, initial: KeyAlgorithm?): PgpDefaults? {
        val usages = usagesIn(options)
        // For example, with present = {SIGN} and all three usages offered, ENCRYPT is chosen. If
        // every usage is already present, the first usage in usagesIn is chosen. Passing a null
        // family lets pickOption take the first available family.
        val usage = ORDER.firstOrNull { it in usages && it !in present } ?: usages.firstOrNull() ?: return null
        return pickOption(options, usage, null, null, initial)
    }

    /**
     * Follows the declaration order of KeyUsage.entries, not ORDER, and returns a mutable list.
     */
    fun usagesIn(options: List<PgpDefaults>): ArrayList<KeyUsage> =
      KeyUsage.entries.filterTo(ArrayList()) { u -> options.any { PgpDefaults.usageOf(it) == u } }

    /**
     * Keeps the options in their given order, which pickOption relies on when it takes the first
     * match.
     */
    fun filterOptions(options: List<PgpDefaults>, usage: KeyUsage, fam: KeyFamily) =
      options.filterTo(ArrayList()) { PgpDefaults.usageOf(it) == usage && familyOf(it) == fam }
}
