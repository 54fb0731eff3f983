/*
 * A single three-argument function object does one of two jobs, chosen by its variant. One job
 * composes the lookup sheet as a column: a title picked by the flag, the content for the current
 * FindCertifierResult state, then a bottom spacer. The other job attaches pointer input to an
 * incoming Modifier. Each secondary constructor fixes the variant and decides what the
 * searchingType field holds: the searched text for drawing, or a handler for pointer input. In the
 * pointer-input path, a remembered coroutine scope and two remembered mutable states are shared by
 * a disposable effect keyed on result and by the pointer-input coroutine, so both keep the same
 * objects across recompositions.
 */
package app.keylookup

import app.share.KeyActionLambda
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import com.zaldavia.android.R
import composition.KeyHashes
import font.FontWeights
import app.keys3.PgpKeyActionCoroutine
import layout.Arrangements
import layout.ColumnMeasure
import layout.LayoutFunctions
import material.TextComposable
import material.Typography
import material.TypographyLocals
import node.ComposeUiNodes
import pointer.PointerDefaults
import remember.ScopeRemembering
import results.FindCertifierResult
import runtime.Composables
import app.compose.runtime.Composer
import runtime.ComposerSlots
import app.compose.runtime.MutableState
import runtime.ScopeHolder
import runtime.SnapshotPolicy
import sheets.LookupContents
import ui.Alignments
import ui.Modifier
import ui.ModifierCompanion
import ui.ModifierMaterializer

// Variant 0 draws the lookup sheet content, variant 1 builds the pointer-input modifier.
class LookupSheetLambda private constructor(
    val variant: Int,
    val result: Any?,
    val onImportSuccess: () -> Unit,
    val flag: Boolean,
    val onSearch: (Any?) -> Unit,
    val searchingType: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Selects variant 1, in which the searchingType field holds this handler rather than a string,
     * so the cast at the start of the else branch depends on this constructor.
     */
    constructor(
        result: Any?,
        onImportSuccess: () -> Unit,
        flag: Boolean,
        onSearch: (Any?) -> Unit,
        handler: (Any?, Any?) -> Any?,
    ) : this(1, result, onImportSuccess, flag, onSearch, handler)

    /**
     * Selects variant 0, in which searchingType holds the text passed to the searching content.
     */
    constructor(
        flag: Boolean,
        result: FindCertifierResult,
        searchingType: String,
        onSearch: (Any?) -> Unit,
        onImportSuccess: () -> Unit,
    ) : this(0, result, onImportSuccess, flag, onSearch, searchingType)

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Masks bits 0 and 4 of the changed flags: 16 gives 16 and may skip, while 17
                // gives 17 and always recomposes. Skipping keeps the whole previous column output.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds the chain inside out: full width, then vertical scroll with a
                    // remembered scroll state, then navigation bar padding, then IME padding on
                    // the outside.
                    val scrollModifier = LayoutFunctions.imePadding(
                        LayoutFunctions.navigationBarsPadding(
                            FindCertifierResult.verticalScroll(
                                SizeKt.FillWholeMaxWidth,
                                FindCertifierResult.rememberScrollState(composer),
                            ),
                        ),
                    )
                    // The same 8 serves both as the padding below and as the height of the
                    // trailing spacer.
                    val spacing = 8f
                    val paddedModifier = PaddingKt.padding(scrollModifier, 24f, spacing)
                    // Places 16 between the column's children.
                    val arrangement = Arrangements.spacedBy(16f)
                    val state = result as FindCertifierResult
                    val searched = searchingType as String
                    val measurePolicy = ColumnMeasure.measurePolicy(arrangement, Alignments.horizontal, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap()
                    val nodeModifier = ModifierMaterializer.materialize(composer, paddedModifier)
                    val factory = ComposeUiNodes.nodeFactory
                    // Opens the layout node that is closed by end(true) after the spacer. A new
                    // node is created only while inserting, and the existing one is reused
                    // otherwise.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Composables.updateNode(composer, measurePolicy, ComposeUiNodes.setMeasurePolicy)
                    Composables.updateNode(composer, locals, ComposeUiNodes.setResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNodes.setCompositeKeyHash
                    // Writes the key hash only on insert or when the remembered hash differs,
                    // which avoids redundant node updates.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashes.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Composables.updateNode(composer, nodeModifier, ComposeUiNodes.setModifier)
                    val certifier = flag
                    // flag true gives the certifier lookup title, and false gives the signer
                    // searching title.
                    val title = FindCertifierResult.stringResource(
                        if (certifier) R.string.certifier_lookup_title else R.string.signer_lookup_searching_title,
                        composer
                    )
                    val style = (composer.consume(TypographyLocals.LocalTypography) as Typography).titleStyle
                    TextComposable.text(
                        title, null, 0L, 0L, FontWeights.titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null,
                        style, composer, 196608, 0, 65502
                    )

                    // Each state kind opens its own replace group, so the composer swaps slot
                    // contents instead of reusing them when the state type changes. Searching is
                    // matched by equality, the others by type.
                    if (state == Searching) {
                        composer.startReplaceGroup(-1955461346)
                        LookupContents.searching(searched, composer, 0)
                        composer.end(false)
                    } else if (state is Found) {
                        composer.startReplaceGroup(-1955458768)
                        LookupContents.found(state, onSearch, onImportSuccess, certifier, composer, 0)
                        composer.end(false)
                    } else if (state is NotFound) {
                        composer.startReplaceGroup(-1955455543)
                        LookupContents.notFound(state, onImportSuccess, certifier, composer, 0)
                        composer.end(false)
                    } else if (state is Failed) {
                        composer.startReplaceGroup(-1955452615)
                        LookupContents.failed(state, onImportSuccess, composer, 0)
                        composer.end(false)
                    } else {
                        // Any FindCertifierResult that is none of the five handled kinds closes an
                        // empty group and throws. A new subclass therefore needs its own branch
                        // here.
                        if (state !is ImportSuccess) {
                            composer.startReplaceGroup(-1955462882)
                            composer.end(false)
                            throw NoWhenBranchMatchedException()
                        }
                        composer.startReplaceGroup(-1955449938)
                        LookupContents.importSuccess(state, onImportSuccess, certifier, composer, 0)
                        composer.end(false)
                    }

                    LayoutFunctions.spacer(composer, SizeKt.height(ModifierCompanion.empty, spacing))
                    // Closes the node opened by startReusableNode; true marks it as a node group.
                    composer.end(true)
                }

                return Unit
            }
            else -> {
                // Variant 1 reads the handler stored by the first secondary constructor.
                val handler = searchingType as (Any?, Any?) -> Any?
                val policy = SnapshotPolicy.structural
                val modifier = receiver as Modifier
                val composer = composerArg as Composer
                // Outer group for the pointer-input path, closed just before the modifier is
                // returned.
                composer.startReplaceGroup(251188795)
                val rememberedScope = composer.rememberedValue()
                val empty = ComposerSlots.EMPTY
                // The coroutine scope is created once, on the first composition when the slot is
                // EMPTY, and is reused from its holder afterwards.
                val scope = ((if (rememberedScope === empty) {
                    ScopeRemembering.rememberScopeHolder(Composables.createCoroutineScope(composer), composer)
                } else {
                    rememberedScope
                }) as ScopeHolder).scope

                // Two states are remembered in separate groups: the first starts null and the
                // second starts false. Each is created only when its slot is EMPTY, so later
                // compositions see the same instances.
                composer.startReplaceGroup(-98755228)
                var firstValue = composer.rememberedValue()
                if (firstValue === empty) {
                    firstValue = Composables.mutableStateOf(null, policy)
                    composer.updateRememberedValue(firstValue)
                }
                val firstState = firstValue as MutableState
                composer.end(false)
                composer.startReplaceGroup(-98752659)
                var secondValue = composer.rememberedValue()
                if (secondValue === empty) {
                    secondValue = Composables.mutableStateOf(false, policy)
                    composer.updateRememberedValue(secondValue)
                }
                val secondState = secondValue as MutableState
                composer.end(false)

                composer.startReplaceGroup(-98750263)
                // The effect lambda is rebuilt only when the scope instance or onImportSuccess
                // changes. The changed(null) term always compares the same constant.
                val effectChanged = composer.changedInstance(scope) or composer.changed(null) or
                    composer.changed(onImportSuccess)
                var effect = composer.rememberedValue()
                if (effectChanged || effect === empty) {
                    val lambda = KeyActionLambda(onImportSuccess, secondState, firstState, scope, 12)
                    composer.updateRememberedValue(lambda)
                    effect = lambda
                }
                val disposableEffect = effect as (Any?) -> Any?
                composer.end(false)
                // The effect is keyed on result, so it is disposed and run again whenever the
                // lookup result changes.
                Composables.disposableEffect(result, disposableEffect, composer)

                val enabled = flag
                composer.startReplaceGroup(-98735032)
                // The pointer coroutine is rebuilt when flag, scope, onSearch, onImportSuccess or
                // the handler changes. It receives both remembered states and the scope, so it
                // shares them with the effect above.
                val handlerChanged = composer.changed(enabled) or composer.changedInstance(scope) or
                    composer.changed(null) or composer.changed(onSearch) or composer.changed(onImportSuccess) or
                    composer.changed(handler)
                var rememberedHandler = composer.rememberedValue()
                if (handlerChanged || rememberedHandler === empty) {
                    val coroutine = PgpKeyActionCoroutine(
                        flag, handler, onSearch, secondState, scope, firstState, onImportSuccess, null
                    )
                    composer.updateRememberedValue(coroutine)
                    rememberedHandler = coroutine
                }
                val inputHandler = rememberedHandler as suspend PointerInputScope.() -> Unit
                composer.end(false)
                val defaultHandler = PointerDefaults.handler
                // Keying on result and enabled restarts the pointer-input coroutine when either
                // changes. The input is appended after the incoming modifier.
                val pointerModifier = modifier.then(
                    SuspendPointerInputElement(key1 = result, key2 = enabled, pointerInputHandler = inputHandler)
                )
                composer.end(false)
                return pointerModifier
            }
        }
    }
}
