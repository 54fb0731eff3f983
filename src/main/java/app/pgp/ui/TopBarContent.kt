/*
 * Supplies the composable content for the screen top bars and the mode selector, with the mode
 * chosen by constructor. Each mode casts db2Data.value to EncryptUiState (modes 0 and 1) or
 * DecryptUiState, so a mismatched state throws ClassCastException. Each mode derives an enabled or
 * selected flag from that state. It then fetches or stores a callback wrapping viewModel through
 * the composer's remember calls and hands both to a button or segment call. Rebuilding a callback
 * happens only when the viewModel or the mode entry changes, or nothing was stored yet.
 */
package app.pgp.ui

import callbacks.CallbackLambda
import render.RenderLambda

/**
 * Mode 0: top bar action of the encrypt screen; mode 1: encrypt mode selector;
 * other modes: top bar action of the decrypt screen.
 */
class TopBarContent(
    val viewModel: CryptoViewModel,
    val db2Data: a2.u2_2,
    val mode: Int
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // K() results are compared to this value by identity; a match means nothing has been
        // stored yet for that slot.
        val empty = a2.l_2.a
        when (mode) {
            0 -> {
                p1 as f1.o1_2
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // enabled as soon as any text or file is present
                    val enabled = !(pb.l_2.N0((db2Data.value as EncryptUiState).inputText)
                            && pb.l_2.N0((db2Data.value as EncryptUiState).outputText)
                            && (db2Data.value as EncryptUiState).let { it.inputFile == null && it.outputFile == null })
                    composer.U(2138223151)
                    val cacheInvalid = composer.h(viewModel)
                    var rememberedValue = composer.K()
                    // A new ActionLambda is built and passed to e0 only when h(viewModel) reports
                    // a change or nothing was stored; otherwise the stored lambda is reused.
                    if (cacheInvalid || rememberedValue === empty) {
                        rememberedValue = ActionLambda(viewModel, 2)
                        composer.e0(rememberedValue)
                    }
                    composer.p(false)
                    w1.m4_2.j(
                        rememberedValue as () -> Unit, null, enabled, null,
                        TopBarIcons.encryptActionIcon, composer, 196608, 26
                    )
                }
            }
            1 -> {
                val rowScope = p1 as w1.s7_2
                val composer = p2 as a2.p_2
                var changed = (p3 as Number).toInt()
                // If bits 1 and 2 are both clear, one of them is set from composer.f(rowScope): 4
                // when it returns true, 2 otherwise.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(rowScope)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.B()) {
                    composer.O()
                } else {
                    // One segment is emitted per EncryptMode entry. Its callback is remembered
                    // under a separate group and is rebuilt when either the viewModel or that
                    // entry changes.
                    EncryptMode.entries.forEachIndexed { index, encryptMode ->
                        val isSelected = (db2Data.value as EncryptUiState).mode == encryptMode
                        composer.U(1309507952)
                        val cacheInvalid = composer.h(viewModel) or composer.f(encryptMode)
                        var rememberedValue = composer.K()
                        if (cacheInvalid || rememberedValue === empty) {
                            rememberedValue = CallbackLambda(viewModel, 10, encryptMode)
                            composer.e0(rememberedValue)
                        }
                        composer.p(false)
                        // Only bits 1 to 3 of the flags are passed on, which carry the rowScope
                        // information computed above.
                        w1.h7_2.a(
                            rowScope, isSelected, rememberedValue as () -> Unit,
                            w1.d7_2.c(index, EncryptMode.entries.size, composer), null, false, null, null, null,
                            i2.g_2.b(-1952562563, RenderLambda(1, encryptMode), composer), composer, changed and 0xe
                        )
                    }
                }
            }
            else -> {
                p1 as f1.o1_2
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Same rule as mode 0, written the other way round: the button is enabled when
                    // either text passes the N0 test negated or a file is present.
                    val enabled = !pb.l_2.N0((db2Data.value as DecryptUiState).inputText)
                            || !pb.l_2.N0((db2Data.value as DecryptUiState).outputText)
                            || (db2Data.value as DecryptUiState).hasFile()
                    composer.U(-1275345849)
                    val cacheInvalid = composer.h(viewModel)
                    var rememberedValue = composer.K()
                    if (cacheInvalid || rememberedValue === empty) {
                        rememberedValue = ActionLambda(viewModel, 8)
                        composer.e0(rememberedValue)
                    }
                    composer.p(false)
                    w1.m4_2.j(
                        rememberedValue as () -> Unit, null, enabled, null,
                        TopBarIcons.decryptActionIcon, composer, 196608, 26
                    )
                }
            }
        }
        return Unit
    }
}
