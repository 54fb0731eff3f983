/*
 * Draws the result sheet shown after a file has been encrypted, from one BundleSummaryState and
 * the picked file's name, size and bytes. The body is a column with an icon, a title, a badge row,
 * optional info and file cards, a recipient list and a toggle row bound to selectedState. After
 * those come save and export buttons, a status line picked from resultState, and a close button.
 * SaveFileAction, ExportFileAction, PreferenceToggle and StateResetAction are built here and
 * receive the shared holders selectedState, resultState, saveState and enabledState. The sheet
 * reads those same holders back to set checked, enabled and status, so what the actions write to
 * them shows up in the sheet.
 */
package app.decrypt2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.MinimumInteractiveModifier
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import components.Badges
import java.io.File
import sheets.ExportFileAction
import sheets.FileInfoContent
import sheets.StateResetAction
import w1.h9_2
import w1.l8_2
import w1.m9_2
import w1.n9_2

/**
 * Holds every input the sheet needs as public fields so that invoke can read them on each call.
 * state supplies recipients, passwordMode and showInfoCard. prefs reaches only PreferenceToggle. A
 * null activity or a true locked turns the save button off. payload and outputFile go to both the
 * save and the export action. sheetState goes, with the close action, to a.a_2.G. The four a2.c1_2
 * holders are the only mutable values here, and each is shared with at least one action object.
 */
class EncryptResultSheet2(
    @JvmField val state: BundleSummaryState,
    @JvmField val prefs: SharedPreferences,
    @JvmField val activity: MainActivity?,
    @JvmField val fileName: String,
    @JvmField val context: Context,
    @JvmField val fileSize: Long,
    @JvmField val payload: ByteArray,
    @JvmField val outputFile: File?,
    @JvmField val locked: Boolean,
    @JvmField val sheetState: ca.q_2,
    @JvmField val keyRepository: ic.e_2,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val signed: Boolean,
    @JvmField val selectedState: a2.c1_2<Boolean>,
    @JvmField val resultState: a2.c1_2<EncryptResultType?>,
    @JvmField val saveState: a2.c1_2<Boolean?>,
    @JvmField val enabledState: a2.c1_2<Boolean>,
) : (f1.x_2, a2.p_2, Int) -> Unit {

    /**
     * Lays out the whole sheet in one pass: the outer column first, then its children in screen
     * order. Each Y() call is matched by a later p(true), and each U(key) call by a later
     * p(false), so any block added or removed must keep these pairs balanced.
     */
    override fun invoke(scope: f1.x_2, composer: a2.p_2, changed: Int) {
        val alignment = m2.b_2.m
        val rowAlignment = m2.b_2.k

        // When changed masked with 0x11 equals 16 and composer.B() is true, only composer.O() runs
        // and nothing below is built.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            // fill is reused as the base modifier for the cards, the recipient column, the toggle
            // row and all three buttons.
            val fill = androidx.compose.foundation.layout.c_2.a
            // The outer column modifier starts from fill, adds the result of g6.d0_2.W(composer)
            // and is then padded with the values 20.0f and 8.0f.
            val modifier = f1.c_2.i(
                androidx.compose.foundation.layout.a_2.l(g6.d0_2.l0(fill, g6.d0_2.W(composer)), 20.0f, 8.0f)
            )
            val columnMeasurePolicy = f1.u_2.a(f1.j_2.g(16.0f), m2.b_2.n, composer, 54)
            val density = composer.P
            val measureCurrent = composer.m()
            val modifier1 = m2.a_2.c(composer, modifier)
            val factory = k3.j_2.b
            // Node setup pattern repeated for every container below: if composer.O is true the
            // node is made from factory via composer.l, otherwise composer.h0() runs. Then the
            // measure policy, the local map and the modifier are written. Density is written only
            // when O is true or the stored value differs from it.
            composer.Y()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = k3.j_2.f
            a2.d_2.W(composer, columnMeasurePolicy, setMeasurePolicy)
            val setLocalMap = k3.j_2.e
            a2.d_2.W(composer, measureCurrent, setLocalMap)
            val updateDensity = k3.j_2.g
            if (composer.O || composer.K() != density) {
                y0.c_2.h(density, composer, density, updateDensity)
            }
            val setModifier = k3.j_2.d
            a2.d_2.W(composer, modifier1, setModifier)
            val emptyModifier = m2.n_2.a
            // Header icon with no content description, sized 56.0f and tinted with the color
            // scheme's a entry.
            w1.a4_2.b(
                t1.c_2.l(),
                null,
                androidx.compose.foundation.layout.c_2.m(emptyModifier, 56.0f),
                w1.k4_2.s(composer).a,
                composer,
                432,
                0
            )
            // Sheet title read from R.string.file_enc_result_title.
            h9_2.b(
                g6.d0_2.e0(R.string.file_enc_result_title, composer),
                null,
                0L,
                0L,
                y3.j_2.f,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                w1.k4_2.u(composer).g,
                composer,
                196608,
                0,
                65502
            )
            // Badge row whose items are spaced by the 12.0f value and aligned with rowAlignment.
            val rowMeasurePolicy = f1.m1_2.b(f1.j_2.g(12.0f), rowAlignment, composer, 54)
            val density2 = composer.P
            val measureCurrent2 = composer.m()
            val modifier2 = m2.a_2.c(composer, emptyModifier)
            composer.Y()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, rowMeasurePolicy, setMeasurePolicy)
            a2.d_2.W(composer, measureCurrent2, setLocalMap)
            if (composer.O || composer.K() != density2) {
                y0.c_2.h(density2, composer, density2, updateDensity)
            }
            a2.d_2.W(composer, modifier2, setModifier)

            // recipients is read once and reused for the badge count, the list guard and the loop.
            val recipients: List<PGPKeyEntity> = state.recipients
            // Password mode shows a single password badge and never the recipient count or signed
            // badge, even if recipients is not empty.
            if (state.passwordMode) {
                composer.U(595325887)
                Badges.statusBadge(
                    t1.c_2.l(),
                    g6.d0_2.e0(R.string.file_enc_result_badge_password, composer),
                    w1.k4_2.s(composer).a,
                    composer,
                    0
                )
                composer.p(false)
            } else {
                composer.U(595622805)
                // size is passed both as the plural quantity and as the only format argument. With
                // three recipients, for example, the pass_store_recipients plural is chosen for 3
                // and 3 is filled in.
                val size = recipients.size
                Badges.statusBadge(
                    t1.e_2.t(),
                    g6.d0_2.V(R.plurals.pass_store_recipients, size, arrayOf<Any?>(size), composer),
                    w1.k4_2.s(composer).s,
                    composer,
                    0
                )
                // The signed badge appears only in key mode, and its color is a fixed literal, the
                // same one used by the saved status row.
                if (signed) {
                    Badges.statusBadge(
                        t1.h_2.v(),
                        g6.d0_2.e0(R.string.file_enc_result_badge_signed, composer),
                        t2.k0_2.d(4280468830L),
                        composer,
                        384
                    )
                }
                composer.p(false)
            }

            // Matches the Y() before the badge row.
            composer.p(true)

            composer.U(-29736883)
            // The info card is drawn only when state.showInfoCard is true, and its content is the
            // fixed EncryptResultSheetSingletons.infoCardContent.
            if (state.showInfoCard) {
                l8_2.a(
                    fill,
                    m1.e_2.a(12.0f),
                    w1.k4_2.s(composer).h,
                    0L,
                    0.0f,
                    0.0f,
                    EncryptResultSheetSingletons.infoCardContent,
                    composer,
                    12582918,
                    120
                )
            }

            composer.p(false)
            // The file card is always drawn. Its color is the scheme's r entry at 0.4f, and it
            // shows FileInfoContent built from fileName and fileSize.
            l8_2.a(
                fill,
                m1.e_2.a(12.0f),
                t2.u_2.b(
                    0.4f,
                    w1.k4_2.s(composer).r
                ),
                0L,
                0.0f,
                0.0f,
                i2.g_2.b(
                    1122601128,
                    FileInfoContent(fileName, fileSize, 3),
                    composer
                ),
                composer,
                12582918,
                120
            )

            composer.U(-29645959)
            // The recipient list is drawn only in key mode with at least one recipient. An empty
            // list in key mode skips the "can decrypt" heading as well.
            if (!(state.passwordMode || recipients.isEmpty())) {
                val rowModifier = f1.u_2.a(f1.j_2.c, alignment, composer, 48)
                val density3 = composer.P
                val measurePolicy = composer.m()
                val modifier4 = m2.a_2.c(composer, fill)
                composer.Y()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, rowModifier, setMeasurePolicy)
                a2.d_2.W(composer, measurePolicy, setLocalMap)
                if (composer.O || composer.K() != density3) {
                    y0.c_2.h(density3, composer, density3, updateDensity)
                }
                a2.d_2.W(composer, modifier4, setModifier)
                h9_2.b(
                    g6.d0_2.e0(R.string.file_enc_result_badge_can_decrypt, composer),
                    null,
                    w1.k4_2.s(composer).s,
                    0L,
                    y3.j_2.e,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    w1.k4_2.u(composer).o,
                    composer,
                    196608,
                    0,
                    65498
                )

                // Adds a 6.0f gap between the heading and the first recipient row.
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(emptyModifier, 6.0f))

                composer.U(-1920309847)

                // One row per recipient, in list order: a person icon of 20.0f, an 8.0f gap, the
                // display name and then the short fingerprint. Duplicate entries give duplicate
                // rows.
                for (pgpKeyEntity in recipients) {
                    val modifier5 = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.c_2.a, 0.0f, 4.0f, 1
                    )

                    val rowModifier2 = f1.m1_2.b(f1.j_2.a, rowAlignment, composer, 48)
                    val density4 = composer.P
                    val measurePolicy2 = composer.m()
                    val modifier6 = m2.a_2.c(composer, modifier5)
                    val factory2 = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory2)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, rowModifier2, k3.j_2.f)
                    a2.d_2.W(composer, measurePolicy2, k3.j_2.e)
                    val function22 = k3.j_2.g
                    if (composer.O || composer.K() != density4) {
                        y0.c_2.h(density4, composer, density4, function22)
                    }
                    a2.d_2.W(composer, modifier6, k3.j_2.d)

                    val personIcon = t1.e_2.t()
                    val iconModifier = androidx.compose.foundation.layout.c_2.m(emptyModifier, 20.0f)
                    // The color scheme and typography are read from composer.k, using w1.g1_2.a
                    // and n9_2.a as keys, rather than through w1.k4_2 as elsewhere.
                    val colorSchemeLocal = w1.g1_2.a

                    w1.a4_2.b(
                        personIcon,
                        null,
                        iconModifier,
                        (composer.k(colorSchemeLocal) as w1.e1_2).s,
                        composer,
                        432,
                        0
                    )

                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(emptyModifier, 8.0f))

                    // Fall back to the e-mail when the key has no usable user name.
                    var displayUser = pgpKeyEntity.userName
                    if (bc.l_2.x0(displayUser)) {
                        displayUser = pgpKeyEntity.userEmail
                    }

                    val typographyLocal = n9_2.a
                    val bodyMedium = (composer.k(typographyLocal) as m9_2).k

                    // The name gets weight 1.0f, so it takes the width left over after the icon,
                    // the gap and the fingerprint.
                    val weight = 1.0f
                    if (!(weight > 0.0)) {
                        throw IllegalArgumentException("invalid weight $weight; must be greater than zero")
                    }
                    h9_2.b(
                        displayUser,
                        LayoutWeightElement(
                            if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight,
                            true
                        ),
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        1, 0, null,
                        bodyMedium,
                        composer,
                        0, 3072, 57340
                    )

                    // The fingerprint text uses the labelSmall style and the scheme's s color, the
                    // same color as the icon.
                    val shortFp = pgpKeyEntity.shortFingerprint
                    val labelSmall = (composer.k(typographyLocal) as m9_2).l

                    h9_2.b(
                        shortFp,
                        null, (composer.k(colorSchemeLocal) as w1.e1_2).s, 0L, null, y3.o_2.c, 0L, null, 0L, 0, false,
                        0, 0, null,
                        labelSmall,
                        composer,
                        0, 0, 65466
                    )

                    // Matches the Y() for this recipient's row.
                    composer.p(true)
                }

                // The p(false) matches U(-1920309847) before the loop, and the p(true) matches the
                // Y() of the recipient column.
                composer.p(false)
                composer.p(true)
            }

            // Matches U(-29645959) before the recipient block. It runs even when the block was
            // skipped, so the pair stays balanced in password mode.
            composer.p(false)

            // Toggle row modifier built from fill, with one 8.0f value and the mask 7 passed to
            // a_2.o.
            val optModifier = androidx.compose.foundation.layout.a_2.o(fill, 0.0f, 0.0f, 0.0f, 8.0f, 7)
            // checked is read from selectedState through Badges.readBoolean and fed to the row's
            // selection modifier.
            val checked = Badges.readBoolean(selectedState)
            val role = org.bouncycastle.jcajce.provider.digest.a_2.q(2, -29567100, composer)
            // A new PreferenceToggle wrapping prefs and selectedState is made when
            // composer.h(prefs) returns true or the stored value is the empty marker. Otherwise
            // the stored instance is reused.
            val prefsChanged = composer.h(prefs)
            var toggleAction = composer.K()
            val empty = a2.l_2.a
            if (prefsChanged || toggleAction === empty) {
                toggleAction = PreferenceToggle(prefs, selectedState, 1)
                composer.e0(toggleAction)
            }
            composer.p(false)

            // The toggle action, role and checked value sit on the row's modifier, so the whole
            // row carries the toggle rather than the checkbox alone.
            val toggleModifier = androidx.compose.foundation.selection.b_2.d(
                optModifier,
                checked,
                true,
                role,
                toggleAction as (Boolean) -> Unit
            )

            val rowArrangement = f1.j_2.a
            val rowModifierOpt = f1.m1_2.b(rowArrangement, rowAlignment, composer, 48)
            val densityOpt = composer.P
            val measurePolicyOpt = composer.m()
            val modifierOpt = m2.a_2.c(composer, toggleModifier)
            val factory3 = k3.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(factory3)
            } else {
                composer.h0()
            }
            val setMeasurePolicy2 = k3.j_2.f
            a2.d_2.W(composer, rowModifierOpt, setMeasurePolicy2)
            val setLocalMap2 = k3.j_2.e
            a2.d_2.W(composer, measurePolicyOpt, setLocalMap2)
            val updateDensity2 = k3.j_2.g
            if (composer.O || composer.K() != densityOpt) {
                y0.c_2.h(densityOpt, composer, densityOpt, updateDensity2)
            }
            val setModifier2 = k3.j_2.d
            a2.d_2.W(composer, modifierOpt, setModifier2)

            val checkedValue = selectedState.value
            val checkboxLocal = w1.c4_2.a
            // The checkbox is drawn from selectedState.value, the same holder that
            // PreferenceToggle and both file actions receive.
            androidx.compose.material3.a_2.a(
                checkedValue,
                MinimumInteractiveModifier.a,
                false,
                null, composer, 432, 120
            )

            f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(emptyModifier, 12.0f))

            // Text column beside the checkbox that stacks the label over the note.
            val colModifier = f1.u_2.a(
                f1.j_2.c,
                alignment,
                composer,
                0
            )

            val density5 = composer.P
            val measurePolicy3 = composer.m()
            val modifier7 = m2.a_2.c(composer, emptyModifier)
            composer.Y()
            if (composer.O) {
                composer.l(factory3)
            } else {
                composer.h0()
            }

            a2.d_2.W(composer, colModifier, setMeasurePolicy2)
            a2.d_2.W(composer, measurePolicy3, setLocalMap2)

            if (composer.O || composer.K() != density5) {
                y0.c_2.h(density5, composer, density5, updateDensity2)
            }

            a2.d_2.W(composer, modifier7, setModifier2)

            // Toggle label read from R.string.enc_result_wrap_zip_label.
            h9_2.b(
                g6.d0_2.e0(R.string.enc_result_wrap_zip_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                false,
                0, 0, null,
                w1.k4_2.u(composer).k,
                composer,
                0, 0, 65534
            )

            // The explanatory note is drawn in the smaller label style and the scheme's s color.
            val note = g6.d0_2.e0(R.string.enc_result_wrap_zip_note, composer)
            val labelSmallFact = w1.k4_2.u(composer).l

            h9_2.b(
                note,
                null,
                w1.k4_2.s(composer).s, 0L,
                null, null, 0L, null, 0L, 0, false, 0, 0, null,
                labelSmallFact,
                composer,
                0, 0, 65530
            )

            // The first p(true) matches the Y() of the text column, and the second matches the Y()
            // of the toggle row.
            composer.p(true)
            composer.p(true)
            composer.U(-29532344)

            // Remembered actions are rebuilt only when one of their captured inputs changes.
            val macroResult = composer.h(activity) or composer.f(fileName) or composer.h(
                context
            ) or composer.e(fileSize) or composer.h(payload) or composer.h(outputFile)

            var saveAction = composer.K()

            if (macroResult || saveAction === empty) {
                // The save action receives selectedState, so it can see the toggle's current
                // value. It also receives resultState and saveState, which the status block and
                // the close action read or reset.
                saveAction = SaveFileAction(
                    activity,
                    fileName,
                    selectedState,
                    context,
                    fileSize,
                    outputFile,
                    payload,
                    resultState,
                    saveState
                )
                composer.e0(saveAction)
            }

            composer.p(false)

            // The save button is enabled only when all three checks hold. For example, a non-null
            // activity with enabledState false and locked false gives true, while any single
            // failing check disables it.
            w1.k4_2.b(
                saveAction as () -> Unit,
                fill,
                (activity != null) && !enabledState.value && !locked,
                null, null, null, null, null,
                EncryptResultSheetSingletons.saveButtonContent,
                composer,
                805306416,
                504
            )

            composer.U(-29435904)
            // The close action has no captured inputs to compare, so it is created once and
            // reused. StateResetAction gets saveState and the value 25.
            var closeAction = composer.K()
            if (closeAction === empty) {
                closeAction = StateResetAction(saveState, 25)
                composer.e0(closeAction)
            }

            composer.p(false)

            // sheetState and the close action are handed to a.a_2.G together.
            a.a_2.G(sheetState, closeAction as () -> Unit, null, composer, 48)

            // Export depends only on enabledState, not on activity or locked. The same
            // enabledState is also given to ExportFileAction and can disable the save button.
            val enabled = !enabledState.value

            composer.U(-29428462)

            // activity is not checked here because ExportFileAction does not receive it, and
            // keyRepository is checked because only this action gets it.
            val shareMacro = composer.h(
                keyRepository
            ) or composer.h(context) or composer.f(fileName) or composer.h(
                payload
            ) or composer.h(outputFile)

            var shareClosure = composer.K()

            if (shareMacro || shareClosure === empty) {
                shareClosure = ExportFileAction(
                    keyRepository,
                    enabledState,
                    context,
                    fileName,
                    outputFile,
                    payload,
                    selectedState,
                    resultState
                )
                composer.e0(shareClosure)
            }

            composer.p(false)

            // The export button is drawn with the fixed content
            // EncryptResultSheetSingletons.exportButtonContent.
            w1.k4_2.l(
                shareClosure as () -> Unit,
                fill,
                enabled, null, null, null, null,
                EncryptResultSheetSingletons.exportButtonContent,
                composer,
                805306416,
                504
            )

            // The status line follows resultState: idle draws nothing, saved draws a success row,
            // and an EncryptResultError draws its message. Any other value reaches the throw
            // below.
            when (val value = resultState.value as EncryptResultType?) {
                EncryptResultStatus.idle -> {
                    // Opens and closes an empty group so that the idle branch still emits a
                    // matching U and p pair.
                    composer.U(-908204921)
                    composer.p(false)
                }

                EncryptResultStatus.saved -> {
                    composer.U(-908117811)
                    // The saved row is backed by the same fixed color as the signed badge at 0.1f
                    // alpha, with the 8.0f shape and 8.0f padding values.
                    val saveModifier =
                        androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.a_2.b(
                                fill,
                                t2.u_2.b(
                                    0.1f,
                                    t2.k0_2.d(4280468830L)
                                ),
                                m1.e_2.a(8.0f)
                            ),
                            8.0f
                        )

                    val saveRowModifier =
                        f1.m1_2.b(
                            rowArrangement,
                            rowAlignment,
                            composer,
                            48
                        )

                    val saveDensity = composer.P
                    val saveMeasurePolicy = composer.m()
                    val saveFinalModifier = m2.a_2.c(composer, saveModifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory3)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, saveRowModifier, setMeasurePolicy2)
                    a2.d_2.W(composer, saveMeasurePolicy, setLocalMap2)
                    if (composer.O || composer.K() != saveDensity) {
                        y0.c_2.h(saveDensity, composer, saveDensity, updateDensity2)
                    }
                    a2.d_2.W(composer, saveFinalModifier, setModifier2)

                    w1.a4_2.b(
                        f0.e_2.z(), null,
                        androidx.compose.foundation.layout.c_2.m(emptyModifier, 16.0f),
                        t2.k0_2.d(4280468830L),
                        composer,
                        3504,
                        0
                    )

                    // The success text comes from R.string.file_enc_result_save_success through
                    // f4.a_2.n, which also receives emptyModifier and 8.0f.
                    h9_2.b(
                        f4.a_2.n(
                            emptyModifier,
                            8.0f,
                            composer,
                            R.string.file_enc_result_save_success,
                            composer
                        ),
                        null,
                        t2.k0_2.d(4280468830L),
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        w1.k4_2.u(composer).l,
                        composer,
                        384,
                        0,
                        65530
                    )

                    // The p(true) matches the Y() of the saved row, and the p(false) matches
                    // U(-908117811).
                    composer.p(true)
                    composer.p(false)
                }

                else -> {
                    when (value) {
                        is EncryptResultError -> {
                            composer.U(-906987830)

                            // The error row uses the scheme's y color at 0.4f alpha, while its
                            // icon and text both use the scheme's w color.
                            val errorModifier = androidx.compose.foundation.layout.a_2.k(
                                androidx.compose.foundation.a_2.b(
                                    fill,
                                    t2.u_2.b(
                                        0.4f,
                                        w1.k4_2.s(composer).y
                                    ),
                                    m1.e_2.a(8.0f)
                                ),
                                8.0f
                            )

                            val errorRowModifier =
                                f1.m1_2.b(
                                    rowArrangement,
                                    rowAlignment,
                                    composer,
                                    48
                                )

                            val errorDensity = composer.P
                            val errorMeasurePolicy = composer.m()
                            val errorFinalModifier = m2.a_2.c(composer, errorModifier)
                            composer.Y()
                            if (composer.O) {
                                composer.l(factory3)
                            } else {
                                composer.h0()
                            }
                            a2.d_2.W(composer, errorRowModifier, setMeasurePolicy2)
                            a2.d_2.W(composer, errorMeasurePolicy, setLocalMap2)
                            if (composer.O || composer.K() != errorDensity) {
                                y0.c_2.h(errorDensity, composer, errorDensity, updateDensity2)
                            }
                            a2.d_2.W(composer, errorFinalModifier, setModifier2)

                            w1.a4_2.b(
                                t1.a_2.C(),
                                null,
                                androidx.compose.foundation.layout.c_2.m(emptyModifier, 16.0f),
                                w1.k4_2.s(composer).w,
                                composer,
                                432,
                                0
                            )

                            f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(emptyModifier, 8.0f))
                            // The text shown is EncryptResultError.message exactly as stored, with
                            // no resource lookup or formatting.
                            h9_2.b(
                                value.message,
                                null,
                                w1.k4_2.s(composer).w,
                                0L,
                                null,
                                null,
                                0L,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                w1.k4_2.u(composer).l,
                                composer,
                                0, 0, 65530,
                            )

                            composer.p(true)
                            composer.p(false)
                        }

                        else -> {
                            // The thrown value is built from the key -29296594, the composer and
                            // false.
                            throw f4.a_2.d(-29296594, composer, false)
                        }
                    }
                }
            }

            // The close button calls onDismiss directly, not the close action made above, and is
            // drawn with EncryptResultSheetSingletons.closeButtonContent.
            w1.k4_2.n(
                onDismiss,
                fill,
                false, null, null, null,
                EncryptResultSheetSingletons.closeButtonContent,
                composer,
                805306416,
                508
            )
            // Leaves an 8.0f gap under the close button.
            f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(emptyModifier, 8.0f))
            // Matches the Y() of the outer column.
            composer.p(true)
        }
    }
}
