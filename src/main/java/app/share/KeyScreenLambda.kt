/*
 * Renders one of twenty small Jetpack Compose fragments, chosen by classIndex, when called with a
 * composer as the first argument and a Number of flag bits as the second. Indexes 0 to 18 have
 * their own cases, and any other value falls to a confirmation form. Indexes 8, 10 to 12 and 14 to
 * 18 are handed to private build methods; the rest are written inline in invoke. Every branch
 * casts the three untyped captures to the types it needs, so the constructor used must put each
 * value in the slot that branch reads. Most click and change callbacks are stored with composer.e0
 * and read back with composer.K(), and every path returns Unit.
 */
package app.share

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.MinimumInteractiveModifier
import app.batch.BatchComposables
import app.batch.StateLabelContent
import app.share.ContentLambda
import app.decrypt.TextContentLambda
import app.features.FeatureFlags
import app.format.Formatters
import app.keylist.SelectionChangeLambda
import app.keys.ActionRequest
import app.keys.ContextCallLambda
import app.keys.ImportFormState
import app.keydetail.ImportScreens
import app.keys.ImportSource
import app.keys.KeyDetailComposables
import app.keys.KeyDetailUiState
import app.keys.KeyDetailViewModel
import app.keys.KeyListComposables
import app.keys.RecycleBinComposables
import app.keys.ScreenActions
import app.keys.SubkeyFormatting
import app.keys.SubkeyRemovalRequest
import app.keys.TextSubmitLambda
import app.keys.ViewModelCallLambda
import app.keyservers.ConfirmPhraseLabel
import app.keyservers.KeyserverComposables
import app.navigation.BackButtonContent
import app.onboarding.ToggleChangeLambda
import app.outputs.DecryptedFile
import app.outputs.EncryptedFile
import app.outputs.FileComposables
import app.outputs.MenuStateLambda
import app.outputs.OutputActionLambda
import app.outputs.OutputsViewModel
import app.outputs.SubkeyMenuItems
import app.publish.PublishComposables
import app.publish.PublishTarget
import app.publish.PublishUiState
import app.publish.PublishViewModel
import app.publish.SourceSelectLambda
import app.settings.StateSetterLambda
import app.subkeys.Subkey
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import java.text.DateFormat
import java.util.Date
import w1.a4_2
import w1.c4_2
import w1.d6_2
import w1.h9_2
import w1.k4_2
import w1.m9_2
import w1.n9_2
import w1.t8_2

/**
 * classIndex and the three captures are vals that are never reassigned, so an instance always
 * draws the same fragment from the same inputs. Anything that changes is reached through the
 * a2.c1_2 holders that some branches capture and read via value. A capture of the wrong type for
 * the chosen index passes construction and fails with ClassCastException only when invoke casts
 * it.
 */
class KeyScreenLambda : Function2<Any?, Any?, Any?> {
    /**
     * Picks the branch in invoke. Only 0 to 18 have their own case. Any other value, negative ones
     * included, draws the fallback form, which reads firstCapture and thirdCapture as holders and
     * secondCapture as a String.
     */
    val classIndex: Int
    /**
     * What each capture means depends on classIndex. In branch 0 the first is the icon, the second
     * the title and the third the subtitle. In branch 2 they are the open callback, the
     * OutputsViewModel and the DecryptedFile.
     */
    val firstCapture: Any?
    val secondCapture: Any?
    val thirdCapture: Any?

    constructor(classIndex: Int, firstCapture: Any?, thirdCapture: Any?, secondCapture: String?) {
        this.classIndex = classIndex
        this.firstCapture = firstCapture
        this.thirdCapture = thirdCapture
        this.secondCapture = secondCapture
    }

    /**
     * Takes the captures in slot order with the index last, and sets no type limits. A caller that
     * swaps two arguments still compiles, but fails with ClassCastException when invoke casts the
     * misplaced capture.
     */
    constructor(firstCapture: Any?, secondCapture: Any?, thirdCapture: Any?, classIndex: Int) {
        this.classIndex = classIndex
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
        this.thirdCapture = thirdCapture
    }

    /**
     * Always selects index 10, the signing-subkey section. secondCapture is the pinned key id or
     * null, firstCapture the subkey list, and thirdCapture the callback handed to the menu items.
     */
    constructor(secondCapture: String?, firstCapture: List<*>, thirdCapture: Function1<*, *>) {
        this.classIndex = 10
        this.secondCapture = secondCapture
        this.firstCapture = firstCapture
        this.thirdCapture = thirdCapture
    }

    // Each branch skips its content when the composer reports nothing changed.
    override fun invoke(p1: Any?, bridgeValue: Any?): Any {
        // modifier and empty are read once per call and shared by the inline branches. When
        // composer.K() returns empty, no callback has been stored yet, so the branch builds one
        // and stores it with composer.e0. The build methods read the same values again locally.
        val modifier = m2.n_2.a
        val empty = a2.l_2.a
        // The delegating cases return the build method's Unit directly. The inline cases fall
        // through to the shared return at the end, so both routes give the same result.
        when (classIndex) {
            0 -> {
                val composer = p1 as a2.p_2
                // Only the low two bits of bridgeValue are tested. For 2 (binary 10) the mask
                // gives 2, and only then is composer.B() consulted. For 0, 1 or 3 the mask never
                // gives 2, so the content is built without asking B() at all.
                if (((bridgeValue as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The row is built on rowModifier, a 12 arrangement and vertical centring. It
                    // holds an icon box, a text column that gets the leftover width, and a
                    // trailing arrow.
                    val rowModifier = androidx.compose.foundation.layout.a_2.k(modifier, 16f)
                    val centerVertically = m2.b_2.k
                    val arrangement = f1.j_2.g(12f)
                    val icon = firstCapture as z2.f_2
                    val title = secondCapture as String
                    val subtitle = thirdCapture as String
                    val rowPolicy = f1.m1_2.b(arrangement, centerVertically, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = m2.a_2.c(composer, rowModifier)
                    val constructor = k3.j_2.b
                    // Every container here opens with the same steps: Y(), then l(constructor)
                    // when composer.O is true or h0() otherwise, then W calls for the policy, the
                    // locals, the key hash and the materialized modifier. The row, box and column
                    // opened in this branch are closed by the three composer.p(true) calls after
                    // the icon, the subtitle and the arrow, in reverse order. A new child must
                    // therefore sit before the matching p(true).
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setPolicy = k3.j_2.f
                    a2.d_2.W(composer, rowPolicy, setPolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, rowLocals, setLocals)
                    val setKeyHash = k3.j_2.g
                    // The key hash is written only when composer.O is true or composer.K() returns
                    // a value other than the current composer.P. An unchanged hash causes no write
                    // on later passes.
                    if (composer.O || composer.K() != rowKeyHash) {
                        y0.c_2.h(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, rowMaterialized, setModifier)
                    // The box starts from c_2.m(modifier, 40f) and gets m1.e_2.a(10f) through
                    // c0.d_2.v before its background is set. The fill is t2.u_2.b(0.12f, ...)
                    // applied to colour-scheme field a, the same field that tints the icon, so
                    // both follow that one colour.
                    val iconBoxModifier = c0.d_2.v(androidx.compose.foundation.layout.c_2.m(modifier, 40f), m1.e_2.a(10f))
                    val colorScheme = w1.g1_2.a
                    val iconBoxBackground = androidx.compose.foundation.a_2.b(
                        iconBoxModifier,
                        t2.u_2.b(0.12f, (composer.k(colorScheme) as w1.e1_2).a),
                        t2.k0_2.a,
                    )
                    val boxPolicy = f1.q_2.e(m2.b_2.e, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.m()
                    val boxMaterialized = m2.a_2.c(composer, iconBoxBackground)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, boxPolicy, setPolicy)
                    a2.d_2.W(composer, boxLocals, setLocals)
                    if (composer.O || composer.K() != boxKeyHash) {
                        y0.c_2.h(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, boxMaterialized, setModifier)
                    // Draws firstCapture with a null content description and colour-scheme field a
                    // as the tint.
                    a4_2.b(icon, null, null, (composer.k(colorScheme) as w1.e1_2).a, composer, 48, 4)
                    composer.p(true)
                    // Inlined weight(1f) validation; the check never fails for a constant weight.
                    if (!(1.0f > 0.0)) {
                        val message = f4.a_2.k("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    // Weight 1 lets the text column take whatever width the icon box and the arrow
                    // leave, which pushes the arrow to the end of the row.
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val columnPolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = m2.a_2.c(composer, weightElement)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, columnPolicy, setPolicy)
                    a2.d_2.W(composer, columnLocals, setLocals)
                    if (composer.O || composer.K() != columnKeyHash) {
                        y0.c_2.h(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, columnMaterialized, setModifier)
                    val typography = n9_2.a
                    // Title and subtitle use different typography fields, h and l. Only the
                    // subtitle sets a colour, scheme field s, and the arrow below reuses that
                    // colour.
                    val titleStyle = (composer.k(typography) as m9_2).h
                    h9_2.b(title, null, 0L, 0L, y3.j_2.e, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196608, 0, 65502)
                    val subtitleStyle = (composer.k(typography) as m9_2).l
                    h9_2.b(subtitle, null, (composer.k(colorScheme) as w1.e1_2).s, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    composer.p(true)
                    // The arrow icon is built once and cached.
                    var arrowIcon = g6.d0_2.d
                    // Only the first invocation that reaches this line finds g6.d0_2.d null and
                    // builds the vector. The result is stored in that static field, so all later
                    // calls and other instances draw the same object. The path commands below
                    // define its shape, so editing any coordinate changes the arrow everywhere it
                    // is drawn.
                    if (arrowIcon == null) {
                        val builder = z2.e_2("AutoMirrored.Filled.ArrowForward", 24.0f, 24.0f, true, 96)
                        val defaultFillType = z2.g0_2.a
                        val fill = t2.r0_2(t2.u_2.b)
                        val path = a2.o1_2(5)
                        path.k(12.0f, 4.0f)
                        path.j(-1.41f, 1.41f)
                        path.i(16.17f, 11.0f)
                        path.g(4.0f)
                        path.q(2.0f)
                        path.h(12.17f)
                        path.j(-5.58f, 5.59f)
                        path.i(12.0f, 20.0f)
                        path.j(8.0f, -8.0f)
                        path.b()
                        z2.e_2.a(builder, path.a, 0, fill, 14336)
                        // The path must be added to the builder before builder.b() runs. The
                        // returned vector is the one that gets cached, so anything added
                        // afterwards would never appear.
                        arrowIcon = builder.b()
                        g6.d0_2.d = arrowIcon
                    }
                    a4_2.b(arrowIcon, null, null, (composer.k(colorScheme) as w1.e1_2).s, composer, 48, 4)
                    // Closes the row opened at the start of the branch.
                    composer.p(true)
                }
            }
            1 -> {
                val composer = p1 as a2.p_2
                val changed = (bridgeValue as Number).toInt()
                // runningState is captured as an a2.c1_2 and read only through value as a Boolean.
                val runningState: a2.u2_2 = thirdCapture as a2.c1_2
                val launcher = secondCapture as j.j_2
                val context = firstCapture as Context
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The group opened by U(607342734) covers only the stored callback. It is
                    // closed by p(false) before the button is drawn, and the two calls must stay
                    // paired.
                    composer.U(607342734)
                    // The callback is rebuilt when composer.h reports a change in context or
                    // launcher, or when nothing is stored yet. runningState is passed into
                    // ActionLambda(…, 7) but is not one of the checked inputs.
                    val inputsChanged = composer.h(context) or composer.h(launcher)
                    var onClick = composer.K()
                    if (inputsChanged || onClick == empty) {
                        onClick = ActionLambda(context, launcher, runningState, 7)
                        composer.e0(onClick)
                    }
                    val action = onClick as () -> Unit
                    composer.p(false)
                    // The button is enabled only while runningState.value is false; a value of
                    // true disables it on the next pass.
                    k4_2.n(action, null, !(runningState.value as Boolean), null, null, null, BatchComposables.runLabel,
                        composer, 805306368, 506)
                }
            }
            2 -> {
                val composer = p1 as a2.p_2
                if (((bridgeValue as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Branch 2 draws a DecryptedFile entry: the file icon, the name, the size
                    // (with a dash when unknown), an action icon button and an open button aligned
                    // to the end. spacing is used both for cardModifier and as the width of the
                    // spacer after the icon.
                    val spacing = 12f
                    val cardModifier = androidx.compose.foundation.layout.a_2.k(modifier, spacing)
                    val onOpen = firstCapture as () -> Unit
                    val viewModel = secondCapture as OutputsViewModel
                    val file = thirdCapture as DecryptedFile
                    val vertical = f1.j_2.c
                    val start = m2.b_2.m
                    val columnPolicy = f1.u_2.a(vertical, start, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = m2.a_2.c(composer, cardModifier)
                    val constructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setPolicy = k3.j_2.f
                    a2.d_2.W(composer, columnPolicy, setPolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, columnLocals, setLocals)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != columnKeyHash) {
                        y0.c_2.h(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, columnMaterialized, setModifier)
                    val centerVertically = m2.b_2.k
                    val rowPolicy = f1.m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = m2.a_2.c(composer, modifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, rowPolicy, setPolicy)
                    a2.d_2.W(composer, rowLocals, setLocals)
                    if (composer.O || composer.K() != rowKeyHash) {
                        y0.c_2.h(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, rowMaterialized, setModifier)
                    val fileIcon = t1.c_2.l()
                    val colorScheme = w1.g1_2.a
                    val primary = (composer.k(colorScheme) as w1.e1_2).a
                    // The icon is built from c_2.m(modifier, 40f) with a_2.k(…, 8f) and tinted
                    // with scheme field a.
                    a4_2.b(fileIcon, null,
                        androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.m(modifier, 40f), 8f),
                        primary, composer, 432, 0)
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(modifier, spacing))
                    if (!(1.0f > 0.0)) {
                        val message = f4.a_2.k("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val textPolicy = f1.u_2.a(vertical, start, composer, 0)
                    val textKeyHash = composer.P
                    val textLocals = composer.m()
                    val textMaterialized = m2.a_2.c(composer, weightElement)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, textPolicy, setPolicy)
                    a2.d_2.W(composer, textLocals, setLocals)
                    if (composer.O || composer.K() != textKeyHash) {
                        y0.c_2.h(textKeyHash, composer, textKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, textMaterialized, setModifier)
                    // The name is drawn with typography field k and y3.j_2.d, the same arguments
                    // branch 4 uses for encrypted files.
                    val fileName = file.fileName
                    val typography = n9_2.a
                    val nameStyle = (composer.k(typography) as m9_2).k
                    h9_2.b(fileName, null, 0L, 0L, y3.j_2.d, null, 0L, null, 0L, 0, false, 1, 0, null, nameStyle, composer,
                        196608, 3072, 57310)
                    val fileSize = file.fileSize
                    // This group encloses the optional formatting call, so the composer sees the
                    // same group whether fileSize is null or not. A null size skips
                    // Formatters.formatFileSize entirely. A size such as 2048 is converted to Long
                    // and formatted with the composer.
                    composer.U(364553526)
                    val sizeText: String?
                    if (fileSize == null) {
                        sizeText = null
                    } else {
                        sizeText = Formatters.formatFileSize(fileSize.toLong(), composer)
                    }
                    composer.p(false)
                    // A null sizeText becomes an em dash, so the size line still shows text when
                    // the size is unknown.
                    val sizeLabel = sizeText ?: "\u2014"
                    val sizeStyle = (composer.k(typography) as m9_2).l
                    h9_2.b(sizeLabel, null, (composer.k(colorScheme) as w1.e1_2).s, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, sizeStyle, composer, 0, 0, 65530)
                    // f4.a_2.s receives composer, true, a group key and viewModel. Its Boolean
                    // result, together with the empty check, decides whether
                    // OutputActionLambda(viewModel, 0) replaces the stored action.
                    val viewModelChanged = f4.a_2.s(composer, true, -484329187, viewModel)
                    var onAction = composer.K()
                    if (viewModelChanged || onAction == empty) {
                        onAction = OutputActionLambda(viewModel, 0)
                        composer.e0(onAction)
                    }
                    val action = onAction as () -> Unit
                    composer.p(false)
                    // The icon button runs the stored action and shows
                    // FileComposables.decryptedIconContent, with false passed as its third
                    // argument.
                    k4_2.j(action, null, false, null, FileComposables.decryptedIconContent, composer, 196608, 30)
                    composer.p(true)
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, 4f))
                    val end = m2.b_2.p
                    // onOpen comes straight from firstCapture and is passed as it is, with no
                    // stored wrapper. HorizontalAlignElement(end) aligns the button to the end of
                    // its column.
                    k4_2.n(onOpen, HorizontalAlignElement(end), false, null, null, null,
                        FileComposables.decryptedButtonContent, composer, 805306368, 508)
                    composer.p(true)
                }
            }
            3 -> {
                val composer = p1 as a2.p_2
                val changed = (bridgeValue as Number).toInt()
                val viewModel = thirdCapture as OutputsViewModel
                // Branch 3 draws one button whose label comes from secondCapture through
                // TextContentLambda(…, 3). file and viewModel are the callback's inputs.
                val file = firstCapture as DecryptedFile
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(675310333)
                    // A change in either file or viewModel rebuilds FileActionLambda(file, 17,
                    // viewModel), so the click stays bound to the file currently captured.
                    val inputsChanged = composer.h(file) or composer.h(viewModel)
                    var onClick = composer.K()
                    if (inputsChanged || onClick == empty) {
                        onClick = FileActionLambda(file, 17, viewModel)
                        composer.e0(onClick)
                    }
                    val action = onClick as () -> Unit
                    composer.p(false)
                    k4_2.n(action, null, false, null, null, null,
                        i2.g_2.b(-389574147, TextContentLambda(secondCapture as String, 3), composer), composer,
                        805306368, 510)
                }
            }
            4 -> {
                val composer = p1 as a2.p_2
                if (((bridgeValue as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Branch 4 mirrors branch 2 for an EncryptedFile. It has the same layout and
                    // sizes but uses the t1.f_2.v icon, OutputActionLambda(viewModel, 14) and the
                    // encrypted contents from FileComposables. A layout change to one of the two
                    // usually belongs in both.
                    val spacing = 12f
                    val cardModifier = androidx.compose.foundation.layout.a_2.k(modifier, spacing)
                    val onOpen = firstCapture as () -> Unit
                    val viewModel = secondCapture as OutputsViewModel
                    val file = thirdCapture as EncryptedFile
                    val vertical = f1.j_2.c
                    val start = m2.b_2.m
                    val columnPolicy = f1.u_2.a(vertical, start, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = m2.a_2.c(composer, cardModifier)
                    val constructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setPolicy = k3.j_2.f
                    a2.d_2.W(composer, columnPolicy, setPolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, columnLocals, setLocals)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != columnKeyHash) {
                        y0.c_2.h(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, columnMaterialized, setModifier)
                    val centerVertically = m2.b_2.k
                    val rowPolicy = f1.m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = m2.a_2.c(composer, modifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, rowPolicy, setPolicy)
                    a2.d_2.W(composer, rowLocals, setLocals)
                    if (composer.O || composer.K() != rowKeyHash) {
                        y0.c_2.h(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, rowMaterialized, setModifier)
                    val fileIcon = t1.f_2.v()
                    val colorScheme = w1.g1_2.a
                    val primary = (composer.k(colorScheme) as w1.e1_2).a
                    a4_2.b(fileIcon, null,
                        androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.m(modifier, 40f), 8f),
                        primary, composer, 432, 0)
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(modifier, spacing))
                    if (!(1.0f > 0.0)) {
                        val message = f4.a_2.k("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val textPolicy = f1.u_2.a(vertical, start, composer, 0)
                    val textKeyHash = composer.P
                    val textLocals = composer.m()
                    val textMaterialized = m2.a_2.c(composer, weightElement)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, textPolicy, setPolicy)
                    a2.d_2.W(composer, textLocals, setLocals)
                    if (composer.O || composer.K() != textKeyHash) {
                        y0.c_2.h(textKeyHash, composer, textKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, textMaterialized, setModifier)
                    val fileName = file.fileName
                    val typography = n9_2.a
                    val nameStyle = (composer.k(typography) as m9_2).k
                    h9_2.b(fileName, null, 0L, 0L, y3.j_2.d, null, 0L, null, 0L, 0, false, 1, 0, null, nameStyle, composer,
                        196608, 3072, 57310)
                    val fileSize = file.fileSize
                    // As in branch 2, the group around the formatting call keeps the composer's
                    // structure identical whether or not a size is present.
                    composer.U(-1704712485)
                    val sizeText: String?
                    if (fileSize == null) {
                        sizeText = null
                    } else {
                        sizeText = Formatters.formatFileSize(fileSize.toLong(), composer)
                    }
                    composer.p(false)
                    val sizeLabel = sizeText ?: "\u2014"
                    val sizeStyle = (composer.k(typography) as m9_2).l
                    h9_2.b(sizeLabel, null, (composer.k(colorScheme) as w1.e1_2).s, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, sizeStyle, composer, 0, 0, 65530)
                    val viewModelChanged = f4.a_2.s(composer, true, -885646789, viewModel)
                    var onAction = composer.K()
                    if (viewModelChanged || onAction == empty) {
                        onAction = OutputActionLambda(viewModel, 14)
                        composer.e0(onAction)
                    }
                    val action = onAction as () -> Unit
                    composer.p(false)
                    k4_2.j(action, null, false, null, FileComposables.encryptedIconContent, composer, 196608, 30)
                    composer.p(true)
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, 4f))
                    val end = m2.b_2.p
                    k4_2.n(onOpen, HorizontalAlignElement(end), false, null, null, null,
                        FileComposables.encryptedButtonContent, composer, 805306368, 508)
                    composer.p(true)
                }
            }
            5 -> {
                val composer = p1 as a2.p_2
                if (((bridgeValue as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Every PublishTarget entry is offered except KEY_SERVER while
                    // FeatureFlags.keyServerDisabled() returns true. When it returns false, all
                    // entries appear in declaration order.
                    val visibleTargets = PublishTarget.entries.filter {
                        !(it == PublishTarget.KEY_SERVER && FeatureFlags.keyServerDisabled())
                    }
                    val viewModel = firstCapture as PublishViewModel
                    val actions = secondCapture as ScreenActions
                    val uiState: a2.u2_2 = thirdCapture as a2.c1_2
                    for (target in visibleTargets) {
                        // An item is selected when its target equals the target in the current
                        // PublishUiState. At most one item is selected, and none is if the state
                        // holds a target that was filtered out.
                        val selected = (uiState.value as PublishUiState).target == target
                        composer.U(-352945545)
                        // The same group key is used on each pass through the loop. The callback
                        // is keyed on viewModel, target and actions, so each item keeps an
                        // ActionLambda bound to its own target.
                        val inputsChanged = composer.h(viewModel) or composer.f(target) or composer.h(actions)
                        var onClick = composer.K()
                        if (inputsChanged || onClick == empty) {
                            onClick = ActionLambda(viewModel, target, actions, 15)
                            composer.e0(onClick)
                        }
                        val action = onClick as () -> Unit
                        composer.p(false)
                        t8_2.b(selected, action, null, false,
                            i2.g_2.b(1698919530, TargetLabelContent(15, target), composer), 0L, 0L, composer, 24576)
                    }
                }
            }
            6 -> {
                val composer = p1 as a2.p_2
                val changed = (bridgeValue as Number).toInt()
                val actions = secondCapture as ScreenActions
                val source = thirdCapture as ImportSource
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The two chips sit in a row with an 8 arrangement and alignment m2.b_2.j. The
                    // source form is drawn after the row closes, so it is not one of the row's
                    // children.
                    val rowPolicy = f1.m1_2.b(f1.j_2.g(8f), m2.b_2.j, composer, 6)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = m2.a_2.c(composer, modifier)
                    val constructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, rowPolicy, k3.j_2.f)
                    a2.d_2.W(composer, rowLocals, k3.j_2.e)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != rowKeyHash) {
                        y0.c_2.h(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, rowMaterialized, k3.j_2.d)
                    // A chip is selected when the captured source equals its entry, so with source
                    // GITHUB only the second chip is marked. Both callbacks take the same captured
                    // source; only the last argument, 0 or 1, sets them apart.
                    val keyServerSelected = source == ImportSource.KEY_SERVER
                    composer.U(1640205587)
                    val keyServerInputsChanged = composer.f(source) or composer.h(actions)
                    var onKeyServer = composer.K()
                    if (keyServerInputsChanged || onKeyServer == empty) {
                        onKeyServer = SourceSelectLambda(source, actions, 0)
                        composer.e0(onKeyServer)
                    }
                    val keyServerAction = onKeyServer as () -> Unit
                    composer.p(false)
                    w1.d1_2.c(keyServerSelected, keyServerAction, PublishComposables.keyServerChipLabel, null, false,
                        PublishComposables.keyServerChipIcon, null, null, null, null, null, composer, 196992, 4056)
                    val githubSelected = source == ImportSource.GITHUB
                    composer.U(1640219339)
                    val githubInputsChanged = composer.f(source) or composer.h(actions)
                    var onGithub = composer.K()
                    if (githubInputsChanged || onGithub == empty) {
                        onGithub = SourceSelectLambda(source, actions, 1)
                        composer.e0(onGithub)
                    }
                    val githubAction = onGithub as () -> Unit
                    composer.p(false)
                    w1.d1_2.c(githubSelected, githubAction, PublishComposables.githubChipLabel, null, false,
                        PublishComposables.githubChipIcon, null, null, null, null, null, composer, 196992, 4056)
                    composer.p(true)
                    // The form receives the same source and actions as the chips, so the form and
                    // the chip selection always reflect the same captured source.
                    ImportScreens.sourceForm(firstCapture as ImportFormState, actions, source, composer, 0)
                }
            }
            7 -> {
                val composer = p1 as a2.p_2
                val changed = (bridgeValue as Number).toInt()
                val viewModel = secondCapture as KeyDetailViewModel
                val context = firstCapture as Context
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // ContextCallLambda(context, viewModel, 1) is rebuilt when context or
                    // viewModel change. The button is enabled only while the KeyDetailUiState in
                    // thirdCapture has busy false, read again on each pass.
                    composer.U(-1948270227)
                    val inputsChanged = composer.h(context) or composer.h(viewModel)
                    var onClick = composer.K()
                    if (inputsChanged || onClick == empty) {
                        onClick = ContextCallLambda(context, viewModel, 1)
                        composer.e0(onClick)
                    }
                    val action = onClick as () -> Unit
                    composer.p(false)
                    k4_2.n(action, null, !((thirdCapture as a2.c1_2).value as KeyDetailUiState).busy, null, null, null,
                        KeyDetailComposables.actionLabel, composer, 805306368, 506)
                }
            }
            8 -> return buildRemoveSubkeyContent(p1, bridgeValue)
            9 -> {
                val composer = p1 as a2.p_2
                val changed = (bridgeValue as Number).toInt()
                val viewModel = secondCapture as KeyDetailViewModel
                val uiState = thirdCapture as a2.c1_2
                val input = firstCapture as a2.c1_2
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Submitting needs both non-empty input and submitting false. Input ""
                    // disables the button whatever the state; input "abc" enables it unless
                    // submitting is true. Input of only spaces counts as non-empty here.
                    val canSubmit = (input.value as CharSequence).length > 0 &&
                        !(uiState.value as KeyDetailUiState).submitting
                    composer.U(-1947308751)
                    // Only viewModel is checked for changes. input is passed to
                    // TextSubmitLambda(viewModel, input, 5) as the holder itself, not as its
                    // current text.
                    val viewModelChanged = composer.h(viewModel)
                    var onClick = composer.K()
                    if (viewModelChanged || onClick == empty) {
                        onClick = TextSubmitLambda(viewModel, input, 5)
                        composer.e0(onClick)
                    }
                    val action = onClick as () -> Unit
                    composer.p(false)
                    k4_2.n(action, null, canSubmit, null, null, null,
                        i2.g_2.b(814212481, StateLabelContent(uiState, 6), composer), composer, 805306368, 506)
                }
            }
            10 -> return buildSigningSubkeySection(p1, bridgeValue)
            11 -> return buildSameIdentityList(p1, bridgeValue)
            12 -> return buildActionButton(p1, bridgeValue)
            13 -> {
                val composer = p1 as a2.p_2
                val changed = (bridgeValue as Number).toInt()
                val onSelectionChange = thirdCapture as Function1<*, *>
                val entity = secondCapture as PGPKeyEntity
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The checkbox is checked when entity.fingerprint is in the set from
                    // firstCapture, and an empty set leaves every entry unchecked. The lookup is
                    // exact, so the set must hold fingerprints in the same case as the entity.
                    val checked = (firstCapture as Set<*>).contains(entity.fingerprint)
                    composer.U(-875805344)
                    // The callback is rebuilt when onSelectionChange or entity change. The set is
                    // not an input, because it only drives checked.
                    val inputsChanged = composer.f(onSelectionChange) or composer.f(entity)
                    var onCheckedChange = composer.K()
                    if (inputsChanged || onCheckedChange == empty) {
                        onCheckedChange = SelectionChangeLambda(onSelectionChange, 1, entity)
                        composer.e0(onCheckedChange)
                    }
                    val checkedChange = onCheckedChange as (Boolean) -> Unit
                    composer.p(false)
                    w1.q0_2.a(checked, checkedChange, null, false, null, composer, 0, 60)
                }
            }
            14 -> return buildRecycleBinItem(p1, bridgeValue)
            15 -> return buildScaffold(p1, bridgeValue)
            16 -> return buildKeyDeleteButton(p1, bridgeValue)
            17 -> return buildCommentToggleRow(p1, bridgeValue)
            18 -> return buildKeyserverFields(p1, bridgeValue)
            else -> {
                val composer = p1 as a2.p_2
                if (((bridgeValue as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The fallback draws a column with the step body text, a spacer of 8, an
                    // acknowledgement row, another spacer of 8 and a confirmation text field.
                    // acknowledged holds a Boolean and confirmation a String, both read through
                    // value.
                    val acknowledged = firstCapture as a2.c1_2
                    val confirmation = thirdCapture as a2.c1_2
                    val expectedPhrase = secondCapture as String
                    val columnPolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = m2.a_2.c(composer, modifier)
                    val constructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setPolicy = k3.j_2.f
                    a2.d_2.W(composer, columnPolicy, setPolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, columnLocals, setLocals)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != columnKeyHash) {
                        y0.c_2.h(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, columnMaterialized, setModifier)
                    h9_2.b(g6.d0_2.e0(R.string.settings_data_clear_step2_body, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    val gap = 8f
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, gap))
                    val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    val checked = acknowledged.value as Boolean
                    val checkboxRole = org.bouncycastle.jcajce.provider.digest.a_2.q(1, -1671805169, composer)
                    var onToggle = composer.K()
                    // No inputs are checked, so StateSetterLambda(acknowledged, 14) is built only
                    // the first time and reused unchanged on every later pass.
                    if (onToggle == empty) {
                        onToggle = StateSetterLambda(acknowledged, 14)
                        composer.e0(onToggle)
                    }
                    val toggle = onToggle as (Boolean) -> Unit
                    composer.p(false)
                    // The row modifier gets the checked value from acknowledged plus toggle. The
                    // checkbox inside the row is given a null callback, so toggle is the only
                    // callback wired into this row.
                    val toggleModifier = androidx.compose.foundation.selection.b_2.d(fillWidth, checked, true,
                        checkboxRole, toggle)
                    val centerVertically = m2.b_2.k
                    val rowPolicy = f1.m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = m2.a_2.c(composer, toggleModifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, rowPolicy, setPolicy)
                    a2.d_2.W(composer, rowLocals, setLocals)
                    if (composer.O || composer.K() != rowKeyHash) {
                        y0.c_2.h(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, rowMaterialized, setModifier)
                    val checkedNow = acknowledged.value as Boolean
                    val interactiveSizeLocal = c4_2.a
                    // The checkbox gets MinimumInteractiveModifier.a as its modifier and no
                    // callback, so it only displays the acknowledged value.
                    w1.q0_2.a(checkedNow, null, MinimumInteractiveModifier.a, false, null, composer, 432, 56)
                    h9_2.b(g6.d0_2.e0(R.string.settings_data_clear_ack2_label, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, (composer.k(n9_2.a) as m9_2).k, composer, 0, 0, 65534)
                    composer.p(true)
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, gap))
                    val typed = confirmation.value as String
                    composer.U(-1671782256)
                    var onValueChange = composer.K()
                    if (onValueChange == empty) {
                        // Like the acknowledgement callback, StateSetterLambda(confirmation, 15)
                        // is built once. The field's label is ConfirmPhraseLabel(expectedPhrase,
                        // 7), and nothing in this branch compares typed with expectedPhrase.
                        onValueChange = StateSetterLambda(confirmation, 15)
                        composer.e0(onValueChange)
                    }
                    val valueChange = onValueChange as (String) -> Unit
                    composer.p(false)
                    d6_2.a(typed, valueChange, fillWidth, false, null,
                        i2.g_2.b(-399811723, ConfirmPhraseLabel(expectedPhrase, 7), composer), null, null, null, null,
                        false, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257464)
                    composer.p(true)
                }
            }
        }
        return Unit
    }

    /**
     * Draws the subkey removal body text and, unless request.blocked is true, a remove button that
     * runs ViewModelCallLambda(viewModel, 14). The button is disabled while the KeyDetailUiState
     * is busy.
     */
    private fun buildRemoveSubkeyContent(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as a2.p_2
        if (((bridgeValue as Number).toInt() and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            val request = firstCapture as SubkeyRemovalRequest
            val viewModel = secondCapture as KeyDetailViewModel
            val uiState = thirdCapture as a2.c1_2
            val columnPolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val modifier = m2.n_2.a
            val columnMaterialized = m2.a_2.c(composer, modifier)
            val constructor = k3.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, columnPolicy, k3.j_2.f)
            a2.d_2.W(composer, columnLocals, k3.j_2.e)
            val setKeyHash = k3.j_2.g
            if (composer.O || composer.K() != columnKeyHash) {
                y0.c_2.h(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            a2.d_2.W(composer, columnMaterialized, k3.j_2.d)
            h9_2.b(g6.d0_2.e0(R.string.key_detail_subkey_remove_confirm_body, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            // The U here and the p(false) after the if run whether or not the request is blocked.
            // The composer therefore always sees one group at this point, and only its contents
            // change with blocked.
            composer.U(-1522909362)
            if (!request.blocked) {
                // f4.a_2.f receives modifier, 12f, composer and uiState, and its result is cast to
                // KeyDetailUiState to read busy.
                val enabled = !(f4.a_2.f(modifier, 12f, composer, uiState) as KeyDetailUiState).busy
                val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                composer.U(-1522899325)
                val viewModelChanged = composer.h(viewModel)
                var onClick = composer.K()
                // The stored callback is rebuilt only when viewModel changes or none is stored.
                if (viewModelChanged || onClick == a2.l_2.a) {
                    onClick = ViewModelCallLambda(viewModel, 14)
                    composer.e0(onClick)
                }
                val action = onClick as () -> Unit
                composer.p(false)
                k4_2.l(action, fillWidth, enabled, null, null, null, null, KeyDetailComposables.removeSubkeyLabel,
                    composer, 805306416, 504)
            }
            composer.p(false)
            // Closes the column opened at the start of the method.
            composer.p(true)
        }
        return Unit
    }

    /**
     * Draws help text, an optional warning, and a button that opens a menu of subkeys. The pinned
     * subkey is found by its key id, ignoring case. The button label comes from the first subkey
     * in the list, and the menu items receive onSelect, the list, that label and the expanded
     * holder.
     */
    private fun buildSigningSubkeySection(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as a2.p_2
        val changed = (bridgeValue as Number).toInt()
        val pinnedKeyId = secondCapture as String?
        val subkeys = firstCapture as List<Subkey>
        if ((changed and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            val help = g6.d0_2.e0(R.string.key_detail_signing_subkey_help, composer)
            val helpStyle = (composer.k(n9_2.a) as m9_2).l
            val helpColor = (composer.k(w1.g1_2.a) as w1.e1_2).s
            val bottomGap = 8f
            val modifier = m2.n_2.a
            h9_2.b(help, androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, bottomGap, 7), helpColor,
                0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, helpStyle, composer, 48, 0, 65528)
            var automaticLabel: String? = null
            // A null pinnedKeyId skips the search. Otherwise the first subkey whose keyIdHex
            // equals the pin, ignoring case, is chosen, so "0a1b" matches "0A1B", and any later
            // duplicates are never picked.
            val pinned = if (pinnedKeyId != null) {
                subkeys.firstOrNull { it.keyIdHex.equals(pinnedKeyId, ignoreCase = true) }
            } else {
                null
            }
            composer.U(399859646)
            // The warning appears only when a pin is set but no subkey matched it; no pin, or a
            // matching pin, shows nothing. It uses scheme field w, the same colour as the
            // keyserver URL error.
            if (pinnedKeyId != null && pinned == null) {
                val unusable = g6.d0_2.e0(R.string.key_detail_signing_subkey_pin_unusable, composer)
                val unusableStyle = (composer.k(n9_2.a) as m9_2).l
                val errorColor = (composer.k(w1.g1_2.a) as w1.e1_2).w
                h9_2.b(unusable, androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, bottomGap, 7),
                    errorColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, unusableStyle, composer, 48, 0, 65528)
            }
            composer.p(false)
            // An empty list leaves automaticLabel null, so selectedLabel falls back to the plain
            // automatic string. Otherwise it is the format string filled with the first subkey's
            // label, whatever the pin is.
            val firstSubkey = subkeys.firstOrNull()
            composer.U(399873585)
            if (firstSubkey != null) {
                automaticLabel = g6.d0_2.f0(R.string.key_detail_signing_subkey_automatic_format,
                    arrayOf<Any?>(SubkeyFormatting.subkeyLabel(firstSubkey, composer)), composer)
            }
            composer.p(false)
            composer.U(399873308)
            val selectedLabel = automaticLabel ?: g6.d0_2.e0(R.string.key_detail_signing_subkey_automatic, composer)
            var menuExpanded = org.bouncycastle.jcajce.provider.digest.a_2.f(399880156, composer, false)
            val empty = a2.l_2.a
            if (menuExpanded == empty) {
                // expanded is created once with a2.d_2.N(false, a2.w0_2.f) and then stored, so it
                // starts false and keeps its value across passes.
                menuExpanded = a2.d_2.N(false, a2.w0_2.f)
                composer.e0(menuExpanded)
            }
            val expanded = menuExpanded as a2.c1_2
            composer.p(false)
            val onSelect = thirdCapture as Function1<*, *>
            val boxPolicy = f1.q_2.e(m2.b_2.a, false)
            val boxKeyHash = composer.P
            val boxLocals = composer.m()
            val boxMaterialized = m2.a_2.c(composer, modifier)
            val constructor = k3.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, boxPolicy, k3.j_2.f)
            a2.d_2.W(composer, boxLocals, k3.j_2.e)
            val setKeyHash = k3.j_2.g
            if (composer.O || composer.K() != boxKeyHash) {
                y0.c_2.h(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            a2.d_2.W(composer, boxMaterialized, k3.j_2.d)
            composer.U(503072684)
            var onOpen = composer.K()
            if (onOpen == empty) {
                // Both menu callbacks take the same expanded holder and differ only in their last
                // argument: 28 for the button, 29 for dismissal. Neither has inputs checked, so
                // each is built once.
                onOpen = MenuStateLambda(expanded, 28)
                composer.e0(onOpen)
            }
            val open = onOpen as () -> Unit
            composer.p(false)
            k4_2.l(open, androidx.compose.foundation.layout.c_2.a, false, null, null, null, null,
                i2.g_2.b(-199931975, ContentLambda(pinned, 7, selectedLabel), composer), composer, 805306422, 508)
            val isExpanded = expanded.value as Boolean
            composer.U(503090957)
            var onDismiss = composer.K()
            if (onDismiss == empty) {
                onDismiss = MenuStateLambda(expanded, 29)
                composer.e0(onDismiss)
            }
            val dismiss = onDismiss as () -> Unit
            composer.p(false)
            // The menu's shown state comes from isExpanded, read from expanded on this pass.
            // SubkeyMenuItems also receives expanded alongside onSelect, the list and the label.
            w1.n_2.a(isExpanded, dismiss, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                i2.g_2.b(-725977940, SubkeyMenuItems(onSelect, subkeys, selectedLabel, expanded), composer), composer, 48)
            // Closes the box, which holds both the button and the menu.
            composer.p(true)
        }
        return Unit
    }

    /**
     * Lists keys that share an identity in a column built on scrollModifier with a 10 arrangement,
     * headed by a body text. Each key row gets a click that runs ActionLambda(onSelect, entity,
     * dialogState, 25) and shows a title, a grouped fingerprint and a line of details.
     */
    private fun buildSameIdentityList(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as a2.p_2
        val changed = (bridgeValue as Number).toInt()
        val start = m2.b_2.m
        if ((changed and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            val modifier = m2.n_2.a
            val scrollModifier = g6.d0_2.l0(modifier, g6.d0_2.W(composer))
            val arrangement = f1.j_2.g(10f)
            val keys = firstCapture as ArrayList<*>
            val onSelect = secondCapture as Function1<*, *>
            val dialogState = thirdCapture as a2.c1_2
            val columnPolicy = f1.u_2.a(arrangement, start, composer, 6)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = m2.a_2.c(composer, scrollModifier)
            val constructor = k3.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, columnPolicy, k3.j_2.f)
            a2.d_2.W(composer, columnLocals, k3.j_2.e)
            val setKeyHash = k3.j_2.g
            if (composer.O || composer.K() != columnKeyHash) {
                y0.c_2.h(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            a2.d_2.W(composer, columnMaterialized, k3.j_2.d)
            val body = g6.d0_2.e0(R.string.keyring_same_identity_body, composer)
            val bodyStyle = (composer.k(n9_2.a) as m9_2).l
            h9_2.b(body, null, (composer.k(w1.g1_2.a) as w1.e1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                bodyStyle, composer, 0, 0, 65530)
            // One group wraps the whole loop and is closed by the p(false) after it. An empty keys
            // list still opens and closes that group, leaving only the body text.
            composer.U(-788549937)
            for (item in keys) {
                val entity = item as PGPKeyEntity
                val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                composer.U(2079929012)
                // Each row's callback is keyed on onSelect and its own entity. dialogState is
                // passed in but not checked.
                val inputsChanged = composer.f(onSelect) or composer.f(entity)
                var onClick = composer.K()
                if (inputsChanged || onClick == a2.l_2.a) {
                    onClick = ActionLambda(onSelect, entity, dialogState, 25)
                    composer.e0(onClick)
                }
                val click = onClick as () -> Unit
                composer.p(false)
                val itemModifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.a_2.e(fillWidth, false, null, click, 7), 0.0f, 4f, 1)
                val itemPolicy = f1.u_2.a(f1.j_2.c, start, composer, 0)
                val itemKeyHash = composer.P
                val itemLocals = composer.m()
                val itemMaterialized = m2.a_2.c(composer, itemModifier)
                val itemConstructor = k3.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(itemConstructor)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, itemPolicy, k3.j_2.f)
                a2.d_2.W(composer, itemLocals, k3.j_2.e)
                val itemSetKeyHash = k3.j_2.g
                if (composer.O || composer.K() != itemKeyHash) {
                    y0.c_2.h(itemKeyHash, composer, itemKeyHash, itemSetKeyHash)
                }
                a2.d_2.W(composer, itemMaterialized, k3.j_2.d)
                // A blank user name, including one made only of spaces, falls back to userEmail.
                // There is no further fallback here, unlike the recycle-bin item.
                var owner = entity.userName
                if (owner.isBlank()) {
                    owner = entity.userEmail
                }
                val noteLabel = entity.noteLabel
                composer.U(1827164359)
                val keyPairLabel = if (entity.isOwnKey) g6.d0_2.e0(R.string.key_detail_type_key_pair, composer) else null
                composer.p(false)
                // Null parts are dropped and the rest are joined with " · ". For a key with
                // isOwnKey false and a null note, the title is the owner alone; with both present
                // it reads owner, note, key-pair label.
                val title = arrayOf(owner, noteLabel, keyPairLabel).filterNotNull().joinToString(" \u00b7 ")
                val typography = n9_2.a
                val titleStyle = (composer.k(typography) as m9_2).k
                h9_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, titleStyle, composer, 0, 3120,
                    55294)
                // The fingerprint is uppercased and split into groups of four, so "abcd1234ef"
                // shows as "ABCD 1234 EF". A length not divisible by four leaves a shorter last
                // group.
                val fingerprint = entity.fingerprint.uppercase()
                val groupedFingerprint = fingerprint.chunked(4).joinToString(" ")
                val fingerprintStyle = t3.h0_2.a((composer.k(typography) as m9_2).l, 0L, 0L, null, y3.o_2.c, 0L, 0L,
                    null, 16777183)
                val colorScheme = w1.g1_2.a
                h9_2.b(groupedFingerprint, null, (composer.k(colorScheme) as w1.e1_2).s, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, fingerprintStyle, composer, 0, 0, 65530)
                // The details line joins the algorithm name, createdAt (passed to Date as
                // milliseconds) in the medium date format, and the revoked and expired badges when
                // those flags are set. A key that is both revoked and expired shows both badges.
                val algorithm = entity.algorithm.displayName
                val created = g6.d0_2.f0(R.string.keyring_same_identity_created_format,
                    arrayOf<Any?>(DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(entity.createdAt))), composer)
                composer.U(1827201094)
                val revokedBadge = if (entity.isRevoked) g6.d0_2.e0(R.string.key_card_revoked_badge, composer) else null
                composer.p(false)
                composer.U(1827204678)
                val expiredBadge = if (entity.isExpired) g6.d0_2.e0(R.string.key_card_expired_badge, composer) else null
                composer.p(false)
                val details = arrayOf(algorithm, created, revokedBadge, expiredBadge).filterNotNull()
                    .joinToString(" \u00b7 ")
                val detailsStyle = (composer.k(typography) as m9_2).o
                h9_2.b(details, null, (composer.k(colorScheme) as w1.e1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, detailsStyle, composer, 0, 0, 65530)
                composer.p(true)
            }
            composer.p(false)
            composer.p(true)
        }
        return Unit
    }

    /**
     * Draws a single button labelled KeyListComposables.actionLabel. Its callback,
     * ActionLambda(actions, onDone, request, 26), is rebuilt when actions, onDone or request
     * change.
     */
    private fun buildActionButton(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as a2.p_2
        val changed = (bridgeValue as Number).toInt()
        val request = thirdCapture as ActionRequest
        val onDone = secondCapture as Function1<*, *>
        val actions = firstCapture as ScreenActions
        if ((changed and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            composer.U(1632099844)
            val inputsChanged = composer.h(actions) or composer.f(onDone) or composer.f(request)
            var onClick = composer.K()
            if (inputsChanged || onClick == a2.l_2.a) {
                onClick = ActionLambda(actions, onDone, request, 26)
                composer.e0(onClick)
            }
            val action = onClick as () -> Unit
            composer.p(false)
            k4_2.n(action, null, false, null, null, null, KeyListComposables.actionLabel, composer, 805306368, 510)
        }
        return Unit
    }

    /**
     * Draws one deleted key: a column from itemModifier (horizontal 16, vertical 12) with a 2
     * arrangement. It holds the name, the short fingerprint, and the deletion date and time left
     * when deletedAt is set, then a row with the two actions.
     */
    private fun buildRecycleBinItem(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as a2.p_2
        if (((bridgeValue as Number).toInt() and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            val horizontal = 16f
            val vertical = 12f
            val modifier = m2.n_2.a
            val itemModifier = androidx.compose.foundation.layout.a_2.l(modifier, horizontal, vertical)
            val arrangement = f1.j_2.g(2f)
            val key = firstCapture as PGPKeyEntity
            val onPrimaryAction = secondCapture as () -> Unit
            val onSecondaryAction = thirdCapture as () -> Unit
            val columnPolicy = f1.u_2.a(arrangement, m2.b_2.m, composer, 6)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = m2.a_2.c(composer, itemModifier)
            val constructor = k3.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            val setPolicy = k3.j_2.f
            a2.d_2.W(composer, columnPolicy, setPolicy)
            val setLocals = k3.j_2.e
            a2.d_2.W(composer, columnLocals, setLocals)
            val setKeyHash = k3.j_2.g
            if (composer.O || composer.K() != columnKeyHash) {
                y0.c_2.h(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = k3.j_2.d
            a2.d_2.W(composer, columnMaterialized, setModifier)
            // The name falls back from a blank userName to userEmail, and from a blank email to
            // shortFingerprint. The title is therefore empty only if all three are blank.
            var displayName = key.userName
            if (displayName.isBlank()) {
                displayName = key.userEmail
                if (displayName.isBlank()) {
                    displayName = key.shortFingerprint
                }
            }
            val typography = n9_2.a
            val nameStyle = (composer.k(typography) as m9_2).k
            h9_2.b(displayName, null, 0L, 0L, y3.j_2.d, null, 0L, null, 0L, 0, false, 0, 0, null, nameStyle, composer,
                196608, 0, 65502)
            val shortFingerprint = key.shortFingerprint
            val fingerprintStyle = t3.h0_2.a((composer.k(typography) as m9_2).l, 0L, 0L, null, y3.o_2.c, 0L, 0L, null,
                16777183)
            val colorScheme = w1.g1_2.a
            // The short fingerprint uses scheme field s passed through t2.u_2.b with 0.7, and the
            // style from typography field l with y3.o_2.c applied.
            h9_2.b(shortFingerprint, null, t2.u_2.b(0.7f, (composer.k(colorScheme) as w1.e1_2).s), 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, fingerprintStyle, composer, 0, 0, 65530)
            val deletedAt = key.deletedAt
            composer.U(256020551)
            // The date lines are drawn only for a non-null deletedAt. The group opened just above
            // is closed by the p(false) after the if either way.
            if (deletedAt != null) {
                val deletedAtMillis = deletedAt.toLong()
                val deletedOn = g6.d0_2.f0(R.string.recycle_bin_deleted_on,
                    arrayOf<Any?>(DateFormat.getDateInstance().format(Date(deletedAtMillis))), composer)
                val deletedStyle = (composer.k(typography) as m9_2).l
                h9_2.b(deletedOn, null, (composer.k(colorScheme) as w1.e1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, deletedStyle, composer, 0, 0, 65530)
                // Deleted keys are kept for 14 days; the remainder is rounded to whole days.
                val remaining = deletedAtMillis + 1209600000L - System.currentTimeMillis()
                // Anything under one full day left gives 0, including negative values once the 14
                // days have passed. Otherwise half a day is added before dividing, so the count
                // rounds to the nearest day: 10.8 days left gives 11, and 1.4 days gives 1.
                val daysLeft: Int
                if (remaining < 86400000L) {
                    daysLeft = 0
                } else {
                    daysLeft = ((remaining + 43200000L) / 86400000L).toInt()
                }
                val remainingLabel: String
                // A daysLeft of 1 or more selects the plurals string, with daysLeft as both the
                // quantity and the format argument. A value of 0 uses the single less-than-a-day
                // string through f4.a_2.v. The two paths use different group keys.
                if (daysLeft >= 1) {
                    composer.U(-224088174)
                    remainingLabel = g6.d0_2.V(R.plurals.recycle_bin_days_left, daysLeft, arrayOf<Any?>(daysLeft), composer)
                    composer.p(false)
                } else {
                    remainingLabel = f4.a_2.v(composer, -223962686, R.string.recycle_bin_less_than_a_day_left, composer,
                        false)
                }
                val remainingStyle = (composer.k(typography) as m9_2).l
                h9_2.b(remainingLabel, null, (composer.k(colorScheme) as w1.e1_2).s, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, remainingStyle, composer, 0, 0, 65530)
            }
            composer.p(false)
            // The button row is built on buttonRowModifier with an 8 arrangement. Both buttons
            // call the captured callbacks directly, with no stored wrapper.
            val buttonRowModifier = androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 4f, 0.0f, 0.0f, 13)
            val rowPolicy = f1.m1_2.b(f1.j_2.g(8f), m2.b_2.j, composer, 6)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = m2.a_2.c(composer, buttonRowModifier)
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, rowPolicy, setPolicy)
            a2.d_2.W(composer, rowLocals, setLocals)
            if (composer.O || composer.K() != rowKeyHash) {
                y0.c_2.h(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            a2.d_2.W(composer, rowMaterialized, setModifier)
            k4_2.n(onPrimaryAction, null, false, null, null, null, RecycleBinComposables.primaryActionLabel, composer,
                805306368, 510)
            k4_2.n(onSecondaryAction, null, false, null, null, null, RecycleBinComposables.secondaryActionLabel,
                composer, 805306368, 510)
            // These two calls close the button row and then the outer column, in that order.
            composer.p(true)
            composer.p(true)
        }
        return Unit
    }

    /**
     * Passes RecycleBinComposables.title to w1.v_2.b together with two content lambdas.
     * BackButtonContent is built on firstCapture, and ContentLambda on the secondCapture and
     * thirdCapture holders.
     */
    private fun buildScaffold(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as a2.p_2
        if (((bridgeValue as Number).toInt() and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            w1.v_2.b(RecycleBinComposables.title, null,
                i2.g_2.b(-406427567, BackButtonContent(firstCapture as () -> Unit, 18), composer),
                i2.g_2.b(-85604856, ContentLambda(secondCapture as a2.u2_2, 9, thirdCapture as a2.c1_2), composer),
                0.0f, null, null, composer, 3462, 242)
        }
        return Unit
    }

    /**
     * Draws the recycle-bin confirm button. ActionLambda(actions, key, dialogState, 28) is rebuilt
     * when actions or key change; dialogState is handed over without being checked.
     */
    private fun buildKeyDeleteButton(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as a2.p_2
        val changed = (bridgeValue as Number).toInt()
        val key = secondCapture as PGPKeyEntity
        val actions = firstCapture as ScreenActions
        if ((changed and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            composer.U(-1222024527)
            val inputsChanged = composer.h(actions) or composer.f(key)
            val dialogState = thirdCapture as a2.c1_2
            var onClick = composer.K()
            if (inputsChanged || onClick == a2.l_2.a) {
                onClick = ActionLambda(actions, key, dialogState, 28)
                composer.e0(onClick)
            }
            val action = onClick as () -> Unit
            composer.p(false)
            k4_2.n(action, null, false, null, null, null, RecycleBinComposables.confirmLabel, composer, 805306368, 510)
        }
        return Unit
    }

    /**
     * Draws a row that toggles the comment setting: an icon, a weighted column with title and
     * subtitle, and a trailing switch showing commentEnabled. ToggleChangeLambda(scope,
     * commentEnabled, context, 14) is rebuilt when scope or context change, and commentEnabled is
     * not checked.
     */
    private fun buildCommentToggleRow(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as a2.p_2
        val changed = (bridgeValue as Number).toInt()
        val context = secondCapture as Context
        val scope = firstCapture as ic.e_2
        val commentEnabled = thirdCapture as a2.c1_2
        if ((changed and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
            val checked = commentEnabled.value as Boolean
            // r3.h_2(2) is passed as the role argument of the row modifier, which also gets the
            // checked value read from commentEnabled.
            val switchRole = r3.h_2(2)
            composer.U(1505980277)
            val inputsChanged = composer.h(scope) or composer.h(context)
            var onToggle = composer.K()
            if (inputsChanged || onToggle == a2.l_2.a) {
                onToggle = ToggleChangeLambda(scope, commentEnabled, context, 14)
                composer.e0(onToggle)
            }
            val toggle = onToggle as (Boolean) -> Unit
            composer.p(false)
            val toggleModifier = androidx.compose.foundation.selection.b_2.d(fillWidth, checked, true, switchRole, toggle)
            // vertical is used both for the row's paddedModifier and as the spacer width after the
            // icon, so changing it moves both.
            val vertical = 12f
            val paddedModifier = androidx.compose.foundation.layout.a_2.l(toggleModifier, 16f, vertical)
            val centerVertically = m2.b_2.k
            val rowPolicy = f1.m1_2.b(f1.j_2.a, centerVertically, composer, 48)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = m2.a_2.c(composer, paddedModifier)
            val constructor = k3.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            val setPolicy = k3.j_2.f
            a2.d_2.W(composer, rowPolicy, setPolicy)
            val setLocals = k3.j_2.e
            a2.d_2.W(composer, rowLocals, setLocals)
            val setKeyHash = k3.j_2.g
            if (composer.O || composer.K() != rowKeyHash) {
                y0.c_2.h(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = k3.j_2.d
            a2.d_2.W(composer, rowMaterialized, setModifier)
            val commentIcon = g6.d0_2.J()
            // The icon tint is a fixed value from t2.k0_2.d rather than a colour-scheme field like
            // the subtitle's.
            val iconTint = t2.k0_2.d(4280468830L)
            val modifier = m2.n_2.a
            a4_2.b(commentIcon, null, androidx.compose.foundation.layout.c_2.m(modifier, 28f), iconTint, composer, 3504, 0)
            f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(modifier, vertical))
            val weight = 1.0f
            if (!(1.0f > 0.0)) {
                val message = f4.a_2.k("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
            val columnPolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = m2.a_2.c(composer, weightElement)
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, columnPolicy, setPolicy)
            a2.d_2.W(composer, columnLocals, setLocals)
            if (composer.O || composer.K() != columnKeyHash) {
                y0.c_2.h(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            a2.d_2.W(composer, columnMaterialized, setModifier)
            val title = g6.d0_2.e0(R.string.onboarding_page_comment_toggle_title, composer)
            val typography = n9_2.a
            h9_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                (composer.k(typography) as m9_2).j, composer, 0, 0, 65534)
            val subtitle = g6.d0_2.e0(R.string.onboarding_page_comment_toggle_subtitle, composer)
            val subtitleStyle = (composer.k(typography) as m9_2).l
            h9_2.b(subtitle, null, (composer.k(w1.g1_2.a) as w1.e1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                null, subtitleStyle, composer, 0, 0, 65530)
            composer.p(true)
            val checkedNow = commentEnabled.value as Boolean
            val interactiveSizeLocal = c4_2.a
            // The switch receives checkedNow and MinimumInteractiveModifier.a, and no callback is
            // passed here, so toggle on the row is the only callback in this row.
            androidx.compose.material3.a_2.a(checkedNow, MinimumInteractiveModifier.a, false, null, composer, 432, 120)
            // Closes the row opened for the toggle.
            composer.p(true)
        }
        return Unit
    }

    /**
     * Draws two text fields for a keyserver, name and URL, with a spacer between them. While
     * urlInvalid holds true, an error line appears under the URL field.
     */
    private fun buildKeyserverFields(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as a2.p_2
        if (((bridgeValue as Number).toInt() and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            val nameState = firstCapture as a2.c1_2
            val urlState = secondCapture as a2.c1_2
            val urlInvalid = thirdCapture as a2.c1_2
            val columnPolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val modifier = m2.n_2.a
            val columnMaterialized = m2.a_2.c(composer, modifier)
            val constructor = k3.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, columnPolicy, k3.j_2.f)
            a2.d_2.W(composer, columnLocals, k3.j_2.e)
            val setKeyHash = k3.j_2.g
            if (composer.O || composer.K() != columnKeyHash) {
                y0.c_2.h(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            a2.d_2.W(composer, columnMaterialized, k3.j_2.d)
            val name = nameState.value as String
            val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
            composer.U(392712776)
            var onNameChange = composer.K()
            val empty = a2.l_2.a
            // The name callback StateSetterLambda(nameState, 9) is built once, with no inputs
            // checked, and reused on later passes.
            if (onNameChange == empty) {
                onNameChange = StateSetterLambda(nameState, 9)
                composer.e0(onNameChange)
            }
            val nameChange = onNameChange as (String) -> Unit
            composer.p(false)
            d6_2.a(name, nameChange, fillWidth, false, null, KeyserverComposables.nameLabel, null, null, null, null,
                false, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257464)
            f1.c_2.a(composer, androidx.compose.foundation.layout.a_2.m(modifier, 0.0f, 4f, 1))
            val url = urlState.value as String
            val isError = urlInvalid.value as Boolean
            composer.U(392725301)
            var onUrlChange = composer.K()
            if (onUrlChange == empty) {
                // ValueChangeLambda(urlState, urlInvalid, 10) receives both holders. Like the name
                // callback, it is built only once.
                onUrlChange = ValueChangeLambda(urlState, urlInvalid, 10)
                composer.e0(onUrlChange)
            }
            val urlChange = onUrlChange as (String) -> Unit
            composer.p(false)
            // isError comes from urlInvalid.value, the same value that decides whether the error
            // text below is drawn.
            d6_2.a(url, urlChange, fillWidth, false, null, KeyserverComposables.urlLabel, null, null, null, null,
                isError, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8249272)
            // The group opened here and the p(false) after the if run whether or not the error is
            // shown, so the composer's structure is the same in both cases.
            composer.U(392734585)
            if (urlInvalid.value as Boolean) {
                val invalid = g6.d0_2.e0(R.string.keyservers_add_invalid_url, composer)
                val invalidStyle = (composer.k(n9_2.a) as m9_2).l
                h9_2.b(invalid, null, (composer.k(w1.g1_2.a) as w1.e1_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, invalidStyle, composer, 0, 0, 65530)
            }
            composer.p(false)
            // Closes the column opened at the top of the method.
            composer.p(true)
        }
        return Unit
    }
}
