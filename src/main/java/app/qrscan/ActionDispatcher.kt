/*
 * Runs one of many small, unrelated actions chosen by the kind code fixed at construction. invoke
 * casts its single argument to the type that branch expects, so an argument of the wrong type
 * throws ClassCastException. Kinds 18, 20, 23 and 24 pass new instances with kinds 19, 21, 25 and
 * 26 to it.b. Every kind not listed, negatives included, takes the final else branch.
 */
package app.qrscan

import app.openpgp.card.OpenPgpCard
import app.pairing3.ErrorCode
import app.screens.KeyringTab
import app.screens.LambdaDispatcher
import com.zaldavia.android.MainActivity
import com.zaldavia.android.data.PGPKeyEntity
import java.util.concurrent.CompletableFuture
import kotlin.random.Random

class ActionDispatcher(val kind: Int) : hb.c_2 {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> { it as r3.k; return Unit }
            1 -> { it as OpenPgpCard; return it.getCardInfo() }
            2 -> { it as s2.c_2?; return Unit }
            3 -> { it as mc.p_2; return true }
            4 -> {
                val e = it as PGPKeyEntity
                // Returns userName, else userEmail, else shortFingerprint, moving past a field
                // whenever pb.l_2.N0 returns true for it.
                if (!pb.l_2.N0(e.userName)) return e.userName
                if (!pb.l_2.N0(e.userEmail)) return e.userEmail
                return e.shortFingerprint
            }
            5 -> { it as pb.g_2; return it.c() }
            // A null argument gives a future that is not completed here, while a non-null one
            // gives a future that is already completed with that value.
            6 -> { it as ErrorCode?; return it?.let { v -> CompletableFuture.completedFuture(v) } ?: CompletableFuture<ErrorCode>() }
            // Random value in [65536, 2^31)
            7 -> { return Random.Default.nextInt(2147418112) + 65536 }
            8 -> { it as ob.h_2; return it.iterator() }
            9 -> { return it }
            10 -> { return it == null }
            // Java's formatter treats a negative Byte as unsigned for %x, so -1 gives "ff" and 10
            // gives "0a".
            11 -> { it as Byte; return String.format("%02x", it) }
            12 -> { it as Byte; return String.format("%02x", it) }
            13 -> { it as Boolean; MainActivity.INITIAL_STATE; return Unit }
            14 -> { it as v5.n0_2; it.a = true; return Unit }
            15 -> { it as v5.n0_2; it.a = true; return Unit }
            16 -> { it as v5.f0_2; it.b = true; return Unit }
            17 -> { it as v5.f0_2; it.b = true; return Unit }
            18 -> { it as v5.f0_2; it.b(KeyringTab.route, ActionDispatcher(19)); it.b = true; return Unit }
            19 -> { it as v5.n0_2; return Unit }
            20 -> { it as v5.f0_2; it.b(KeyringTab.route, ActionDispatcher(21)); it.b = true; return Unit }
            21 -> { it as v5.n0_2; return Unit }
            22 -> { it as v5.f0_2; it.b = true; return Unit }
            23 -> { it as v5.f0_2; it.b(KeyringTab.route, ActionDispatcher(25)); it.b = true; return Unit }
            24 -> { it as v5.f0_2; it.b(KeyringTab.route, ActionDispatcher(26)); return Unit }
            25 -> { it as v5.n0_2; return Unit }
            26 -> { it as v5.n0_2; return Unit }
            27 -> { it as v5.n0_2; it.a = true; return Unit }
            28 -> { it as v5.n0_2; it.a = true; return Unit }
            else -> { it as v5.f0_2; it.b(KeyringTab.route, LambdaDispatcher(0)); it.b = true; return Unit }
        }
    }
}
