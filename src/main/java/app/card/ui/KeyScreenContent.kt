@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.card.ui

import android.content.Context
import app.callbacks.ViewModelAction
import app.card.screens.CardScreens
import app.keydetail.StateSetter
import app.dialogs.StatePairAction
import app.keydetail.KeyDetailAction
import app.keydetail.KeyDetailMenuItems
import app.keydetail.KeyDetailUiState
import app.keydetail.KeyDetailViewModel
import app.keydetail.KeyFormSettings
import app.keydetail.KeyFormViewModel
import app.keydetail.StateUpdate
import app.keyform.KeyFormDone
import app.keyform.KeyFormEditing
import app.keyform.KeyFormFailed
import app.keyform.KeyFormInProgress
import app.keyform.KeyFormStatus
import app.keyform.KeyFormSubmit
import app.keyform.screens.KeyFormScreens
import app.keymenu.MenuItemAction
import app.pgp.KeyTypeChoice
import app.settings.MenuRestrictions
import app.shared.EntityContent
import app.shared.StateAction
import com.zaldavia.android.MainActivity
import com.zaldavia.android.data.PGPKeyEntity
import androidx.compose.ui.materialize

/**
 * Composable content lambdas selected by [kind]: 0 is the card screen column,
 * 1 the key detail dropdown menu and 2 the key form bottom sheet.
 */
class KeyScreenContent private constructor(
    @JvmField val kind: Int,
    @JvmField val uiState: androidx.compose.runtime.MutableState<Any?>,
    @JvmField val action: Any?,
    @JvmField val activity: Any?,
    @JvmField val param: Any?,
    @JvmField val context: Any?,
    @JvmField val handle: Any?,
    @JvmField val handle2: Any?,
    @JvmField val handle3: Any?,
    @JvmField val result: Any?,
    @JvmField val valueState: androidx.compose.runtime.MutableState<Any?>
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Kind 0. The fields hold what their names suggest: handle is the key text, handle2 and
     * handle3 the first and second inputs, result the confirmation input, and valueState the
     * CardScreenMode state.
     */
    constructor(
        uiState: androidx.compose.runtime.MutableState<Any?>,
        action: () -> Unit,
        activity: MainActivity,
        param: Any?,
        context: Context,
        handle: String,
        handle2: String,
        handle3: String,
        result: String,
        valueState: androidx.compose.runtime.MutableState<Any?>
    ) : this(0, uiState, action, activity, param, context, handle, handle2, handle3, result, valueState)

    /**
     * Kind 1. Field names do not match their contents here. The entity goes in action,
     * onMenuAction in activity, viewModel in param, clipboard in handle, scope in handle2,
     * snackbarHost in handle3, dialogState in result, menuState in uiState and detailState in
     * valueState. Branch 1 of invoke reads them back in exactly this order.
     */
    constructor(
        entity: PGPKeyEntity,
        onMenuAction: (Any?) -> Unit,
        viewModel: KeyDetailViewModel,
        context: Context,
        menuState: androidx.compose.runtime.MutableState<Any?>,
        detailState: androidx.compose.runtime.MutableState<Any?>,
        clipboard: androidx.compose.ui.platform.ClipboardManager,
        scope: kotlinx.coroutines.CoroutineScope,
        snackbarHost: androidx.compose.material3.SnackbarHostState,
        dialogState: androidx.compose.runtime.MutableState<Any?>
    ) : this(1, menuState, entity, onMenuAction, viewModel, context, clipboard, scope, snackbarHost, dialogState, detailState)

    /**
     * Kind 2. The fields are remapped. onDismiss goes in action, formViewModel in activity, onDone
     * in param, secondTextState in context, typeState in handle, thirdTextState in handle2,
     * fourthTextState in handle3, settingsState in result, statusState in uiState and nameState in
     * valueState. Branch 2 of invoke relies on this order.
     */
    constructor(
        onDismiss: () -> Unit,
        formViewModel: KeyFormViewModel,
        onDone: () -> Unit,
        statusState: androidx.compose.runtime.MutableState<Any?>,
        nameState: androidx.compose.runtime.MutableState<Any?>,
        secondTextState: androidx.compose.runtime.MutableState<Any?>,
        typeState: androidx.compose.runtime.MutableState<Any?>,
        thirdTextState: androidx.compose.runtime.MutableState<Any?>,
        fourthTextState: androidx.compose.runtime.MutableState<Any?>,
        settingsState: androidx.compose.runtime.MutableState<Any?>
    ) : this(2, statusState, onDismiss, formViewModel, onDone, secondTextState, typeState, thirdTextState, fourthTextState, settingsState, nameState)

    /**
     * Only kind 0 uses receiver, as padding; kinds 1 and 2 ignore it. Each branch casts the stored
     * fields back to the types its constructor took, so a field of the wrong type fails here with
     * ClassCastException and not at construction. Every branch returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val padding = receiver as androidx.compose.foundation.layout.PaddingValues
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                // If bits 1 and 2 of changed are clear, they are filled with 4 or 2 depending on
                // composer.f(padding). Example: changed = 0 with f false gives 2, and 2 and 0x13 =
                // 2, so the body runs. Example: changed = 0x12 keeps its value, since 0x12 and 6 =
                // 2, and 0x12 and 0x13 = 18, so composer.B() decides.
                if ((((if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed) and 0x13) == 18) && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The 24f in spacing is used twice, here and for the closing spacer call after
                    // the screens. Changing it moves both.
                    val filledModifier = app.compose.bridge.padding(app.compose.bridge.fillMaxSize(), padding)
                    val spacing = 24f
                    val columnModifier = app.compose.bridge.verticalScroll(app.compose.bridge.padding(filledModifier, spacing, 0.0f, 2), app.compose.bridge.ComposeCalls.rememberScrollState(composer))
                    val alignment = androidx.compose.ui.Alignment.CenterHorizontally
                    val callback = action as () -> Unit
                    val mainActivity = activity as MainActivity
                    val appContext = context as Context
                    val keyText = handle as String
                    val firstInput = handle2 as String
                    val secondInput = handle3 as String
                    val confirmInput = result as String
                    val measurePolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, alignment, composer, 48)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materialize(columnModifier)
                    val nodeConstructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, measurePolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, localMap, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setCompoundHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(compoundKeyHash, composer, compoundKeyHash, setCompoundHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, materializedModifier, app.compose.bridge.ComposeCalls.setModifier())
                    val modifierCompanion = androidx.compose.ui.Modifier
                    val screenState = uiState
                    val state = run { app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifierCompanion, 16f)); screenState.value } as CardScreenState
                    // CardScreenState has four handled cases: Loading, Failure, Result and Ready.
                    // Anything else reaches the throw in the Ready branch.
                    if (state is CardScreenLoading) {
                        composer.startReplaceGroup(757293999)
                        CardScreens.loading(0, composer)
                        composer.endReplaceGroup()
                    } else {
                        val isFailure = state is CardScreenFailure
                        val empty = androidx.compose.runtime.Composer.Empty
                        val modeState = valueState
                        if (isFailure) {
                            composer.startReplaceGroup(757295786)
                            val message = (state as CardScreenFailure).message
                            composer.startReplaceGroup(757296746)
                            val callbackChanged = composer.changed(callback)
                            var remembered = composer.rememberedValue()
                            // The retry action is rebuilt only when callback changes or K()
                            // returns the `empty` value. screenState and modeState are captured
                            // but not compared.
                            if (callbackChanged || remembered === empty) {
                                remembered = CardStateAction(1, screenState, modeState, callback)
                                composer.updateRememberedValue(remembered)
                            }
                            val onRetry = remembered as () -> Unit
                            composer.endReplaceGroup()
                            CardScreens.error(message, onRetry, composer, 0)
                            composer.endReplaceGroup()
                        } else if (state is CardScreenResult) {
                            composer.startReplaceGroup(757302375)
                            val message = state.message
                            composer.startReplaceGroup(757303428)
                            var remembered = composer.rememberedValue()
                            // Only the `empty` value is checked. screenState is captured but not
                            // compared, so a new StateAction(…, 12) is built only when K() yields
                            // `empty`.
                            if (remembered === empty) {
                                remembered = StateAction(screenState, 12)
                                composer.updateRememberedValue(remembered)
                            }
                            val onClose = remembered as () -> Unit
                            composer.endReplaceGroup()
                            CardScreens.message(message, onClose, composer, 48)
                            composer.endReplaceGroup()
                        } else {
                            // A state that is none of Loading, Failure, Result or Ready ends in a
                            // throw.
                            if (state !is CardScreenReady) {
                                throw app.compose.bridge.noWhenBranch(757292720, composer, false)
                            }
                            composer.startReplaceGroup(2001686195)
                            // The CardScreenMode ordinal picks the screen: 0 is mode selection, 1
                            // the primary input, 2 the secondary input and 3 the confirmation. Any
                            // higher ordinal throws. Reordering the enum constants changes which
                            // screen each mode shows.
                            val ordinal = (modeState.value as CardScreenMode).ordinal
                            if (ordinal != 0) {
                                val paramValue = param
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal != 3) {
                                            throw app.compose.bridge.noWhenBranch(757307183, composer, false)
                                        }
                                        composer.startReplaceGroup(757319162)
                                        composer.startReplaceGroup(757319689)
                                        // The confirmation action is compared on mainActivity,
                                        // param, appContext, keyText and confirmInput only.
                                        // firstInput and secondInput are not part of it.
                                        val inputsChanged = composer.changedInstance(mainActivity) or composer.changedInstance(paramValue) or composer.changedInstance(appContext) or composer.changed(keyText) or composer.changed(confirmInput)
                                        var remembered = composer.rememberedValue()
                                        if (inputsChanged || remembered === empty) {
                                            remembered = CardContentAction(confirmInput, screenState, mainActivity, paramValue, keyText, appContext)
                                            composer.updateRememberedValue(remembered)
                                        }
                                        val onConfirm = remembered as () -> Unit
                                        composer.endReplaceGroup()
                                        CardScreens.confirmation(onConfirm, composer, 0)
                                        composer.endReplaceGroup()
                                    } else {
                                        composer.startReplaceGroup(757314841)
                                        composer.startReplaceGroup(757315213)
                                        // Same inputs as the primary branch except that
                                        // secondInput replaces firstInput.
                                        val inputsChanged = composer.changedInstance(mainActivity) or composer.changedInstance(paramValue) or composer.changedInstance(appContext) or composer.changed(keyText) or composer.changed(secondInput)
                                        var remembered = composer.rememberedValue()
                                        if (inputsChanged || remembered === empty) {
                                            // CardInputAction gets 1 here and 0 in the primary
                                            // branch. Apart from which input string is captured,
                                            // the two calls are identical.
                                            val inputAction = CardInputAction(secondInput, screenState, mainActivity, paramValue, keyText, appContext, 1)
                                            composer.updateRememberedValue(inputAction)
                                            remembered = inputAction
                                        }
                                        val onSubmit = remembered as (Any?, Any?) -> Unit
                                        composer.endReplaceGroup()
                                        CardScreens.secondaryInput(onSubmit, composer, 0)
                                        composer.endReplaceGroup()
                                    }
                                } else {
                                    composer.startReplaceGroup(757310991)
                                    composer.startReplaceGroup(757311487)
                                    val inputsChanged = composer.changedInstance(mainActivity) or composer.changedInstance(paramValue) or composer.changedInstance(appContext) or composer.changed(keyText) or composer.changed(firstInput)
                                    var remembered = composer.rememberedValue()
                                    if (inputsChanged || remembered === empty) {
                                        val inputAction = CardInputAction(firstInput, screenState, mainActivity, paramValue, keyText, appContext, 0)
                                        composer.updateRememberedValue(inputAction)
                                        remembered = inputAction
                                    }
                                    val onSubmit = remembered as (Any?, Any?) -> Unit
                                    composer.endReplaceGroup()
                                    CardScreens.primaryInput(onSubmit, composer, 0)
                                    composer.endReplaceGroup()
                                }
                            } else {
                                composer.startReplaceGroup(757308386)
                                composer.startReplaceGroup(757309005)
                                var remembered = composer.rememberedValue()
                                // Only the `empty` value is checked, so StateSetter(modeState, 19)
                                // is built once and modeState is not compared.
                                if (remembered === empty) {
                                    remembered = StateSetter(modeState, 19)
                                    composer.updateRememberedValue(remembered)
                                }
                                val onModeSelected = remembered as (Any?) -> Unit
                                composer.endReplaceGroup()
                                CardScreens.modeSelection(onModeSelected, composer, 6)
                                composer.endReplaceGroup()
                            }
                            composer.endReplaceGroup()
                        }
                    }
                    // This spacer takes the same spacing value as the column modifier.
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifierCompanion, spacing))
                    composer.endNode()
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                val viewModel = param as KeyDetailViewModel
                val entity = action as PGPKeyEntity
                val onMenuAction = activity as (Any?) -> Unit
                // Example: changed = 16 gives 0x10, equal to 16, so composer.B() decides. Changed
                // = 17 gives 0x11, not 16, so the menu is always built.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each entry sits inside its own U(…)/p(false) pair whether or not its guard
                    // is true, so the pairs stay matched when an entry is hidden.
                    composer.startReplaceGroup(-113356755)
                    val cardBacked = entity.isCardBacked
                    val menuState = uiState
                    val empty = androidx.compose.runtime.Composer.Empty
                    if (cardBacked) {
                        val text = KeyDetailMenuItems.cardItemText
                        composer.startReplaceGroup(-113346713)
                        // Entries built on MenuItemAction are rebuilt when onMenuAction changes.
                        // Those built on KeyDetailAction are rebuilt when viewModel changes. Each
                        // entry passes its own number, and no two MenuItemAction entries here
                        // share one.
                        val actionChanged = composer.changed(onMenuAction)
                        var remembered = composer.rememberedValue()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 2)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(text, onClick, null, KeyDetailMenuItems.cardItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-113340388)
                    if (entity.isKeyPair) {
                        val text = KeyDetailMenuItems.keyPairItemText
                        composer.startReplaceGroup(-113310134)
                        val actionChanged = composer.changed(onMenuAction)
                        var remembered = composer.rememberedValue()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 11)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(text, onClick, null, KeyDetailMenuItems.keyPairItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-113301972)
                    // Shown only for key pairs that are neither v6 keys nor of a limited
                    // algorithm.
                    if (entity.isKeyPair && !entity.isV6Key && !entity.algorithm.isLimited()) {
                        val text = KeyDetailMenuItems.classicKeyItemText
                        composer.startReplaceGroup(-113290876)
                        val actionChanged = composer.changed(onMenuAction)
                        var remembered = composer.rememberedValue()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 12)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(text, onClick, null, KeyDetailMenuItems.classicKeyItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-113282640)
                    val keyPair = entity.isKeyPair
                    val detailState = valueState
                    // Needs a key pair with no active operation in detailState and an algorithm
                    // that is not limited. The entry disappears while an operation is set.
                    if (keyPair && (detailState.value as KeyDetailUiState).activeOperation == null && !entity.algorithm.isLimited()) {
                        val text = KeyDetailMenuItems.idleKeyItemText
                        composer.startReplaceGroup(-113270800)
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var remembered = composer.rememberedValue()
                        if (viewModelChanged || remembered === empty) {
                            remembered = KeyDetailAction(viewModel, menuState, 3)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(text, onClick, null, KeyDetailMenuItems.idleKeyItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-113263263)
                    // This is the only entry guarded on the entity not being a key pair, and it
                    // also needs showPublicKeyAction.
                    if (!entity.isKeyPair && (detailState.value as KeyDetailUiState).showPublicKeyAction) {
                        val text = KeyDetailMenuItems.publicKeyItemText
                        composer.startReplaceGroup(-113252911)
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var remembered = composer.rememberedValue()
                        if (viewModelChanged || remembered === empty) {
                            remembered = KeyDetailAction(viewModel, menuState, 4)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(text, onClick, null, KeyDetailMenuItems.publicKeyItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-113247897)
                    if (entity.isKeyPair && !entity.isCardBacked) {
                        val text = KeyDetailMenuItems.softwareKeyItemText
                        composer.startReplaceGroup(-113237111)
                        val actionChanged = composer.changed(onMenuAction)
                        var remembered = composer.rememberedValue()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 3)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(text, onClick, null, KeyDetailMenuItems.softwareKeyItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.endReplaceGroup()
                    val shareText = (detailState.value as KeyDetailUiState).shareText
                    composer.startReplaceGroup(-113225415)
                    // Both share entries appear only while shareText is non-null.
                    if (shareText != null) {
                        val clipboard = handle as androidx.compose.ui.platform.ClipboardManager
                        val scope = handle2 as kotlinx.coroutines.CoroutineScope
                        val itemContext = context as Context
                        val snackbarHost = handle3 as androidx.compose.material3.SnackbarHostState
                        val dialogState = result as androidx.compose.runtime.MutableState<Any?>
                        val text = KeyDetailMenuItems.shareTextItemText
                        composer.startReplaceGroup(-2013679502)
                        // snackbarHost and menuState are captured by the share action but are not
                        // compared. A new action is built only when clipboard, shareText, scope or
                        // itemContext changes.
                        val inputsChanged = composer.changedInstance(clipboard) or composer.changed(shareText) or composer.changedInstance(scope) or composer.changedInstance(itemContext)
                        var remembered = composer.rememberedValue()
                        if (inputsChanged || remembered === empty) {
                            val shareAction = CardContentAction(clipboard, shareText, scope, menuState, snackbarHost, itemContext)
                            composer.updateRememberedValue(shareAction)
                            remembered = shareAction
                        }
                        val onClick = remembered as () -> Unit
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(text, onClick, null, KeyDetailMenuItems.shareTextItemIcon, null, false, null, null, composer, 3078, 500)
                        val dialogText = KeyDetailMenuItems.shareTextDialogItemText
                        composer.startReplaceGroup(-2013656472)
                        var rememberedDialog = composer.rememberedValue()
                        // Only the `empty` value is checked, so StatePairAction(menuState,
                        // dialogState, 9) is built once. This entry also passes 3126 where the
                        // others pass 3078.
                        if (rememberedDialog === empty) {
                            rememberedDialog = StatePairAction(menuState, dialogState, 9)
                            composer.updateRememberedValue(rememberedDialog)
                        }
                        val onDialogClick = rememberedDialog as () -> Unit
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(dialogText, onDialogClick, null, KeyDetailMenuItems.shareTextDialogItemIcon, null, false, null, null, composer, 3126, 500)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-113188486)
                    if (entity.isKeyPair && !entity.isDefault) {
                        val text = KeyDetailMenuItems.setDefaultItemText
                        composer.startReplaceGroup(-113178010)
                        val actionChanged = composer.changed(onMenuAction)
                        var remembered = composer.rememberedValue()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 4)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(text, onClick, null, KeyDetailMenuItems.setDefaultItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.endReplaceGroup()
                    // MenuRestrictions.isActive() is read once and governs both the entity entry
                    // and the two unrestricted entries below.
                    val restricted = MenuRestrictions.isActive()
                    composer.startReplaceGroup(-113158719)
                    if (entity.isKeyPair && !restricted) {
                        // Unlike the other entries, this text comes from i2.g_2.b with an
                        // EntityContent built from the entity, not from a KeyDetailMenuItems
                        // field.
                        val text = app.compose.bridge.ComposeCalls.rememberComposableLambda(431194906, EntityContent(entity, 5), composer)
                        composer.startReplaceGroup(-113139284)
                        val actionChanged = composer.changed(onMenuAction)
                        var remembered = composer.rememberedValue()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 5)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(text, onClick, null, KeyDetailMenuItems.entityItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-113133059)
                    // Two entries share this guard, using numbers 6 and 7. Both are hidden
                    // together while restrictions are active.
                    if (!restricted) {
                        val text = KeyDetailMenuItems.unrestrictedItemText
                        composer.startReplaceGroup(-113123672)
                        val actionChanged = composer.changed(onMenuAction)
                        var remembered = composer.rememberedValue()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 6)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(text, onClick, null, KeyDetailMenuItems.unrestrictedItemIcon, null, false, null, null, composer, 3078, 500)
                        val extraText = KeyDetailMenuItems.unrestrictedExtraItemText
                        composer.startReplaceGroup(-113110710)
                        val extraActionChanged = composer.changed(onMenuAction)
                        var rememberedExtra = composer.rememberedValue()
                        if (extraActionChanged || rememberedExtra === empty) {
                            rememberedExtra = MenuItemAction(onMenuAction, menuState, 7)
                            composer.updateRememberedValue(rememberedExtra)
                        }
                        val onExtraClick = rememberedExtra as () -> Unit
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(extraText, onExtraClick, null, KeyDetailMenuItems.unrestrictedExtraItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.endReplaceGroup()
                    app.compose.bridge.HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
                    // A revoked key pair always gets the revoked entry, even during an active
                    // operation. A non-revoked key pair gets the other entry only with no active
                    // operation. Non-key-pairs get neither, and the last branch keeps an empty U/p
                    // pair.
                    if (entity.isKeyPair && entity.isRevoked) {
                        composer.startReplaceGroup(788804833)
                        val text = KeyDetailMenuItems.revokedKeyItemText
                        composer.startReplaceGroup(-113092562)
                        val actionChanged = composer.changed(onMenuAction)
                        var remembered = composer.rememberedValue()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 8)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(text, onClick, null, KeyDetailMenuItems.revokedKeyItemIcon, null, false, null, null, composer, 3078, 500)
                        composer.endReplaceGroup()
                    } else if (entity.isKeyPair && (detailState.value as KeyDetailUiState).activeOperation == null) {
                        composer.startReplaceGroup(789313233)
                        val text = KeyDetailMenuItems.unrevokedKeyItemText
                        composer.startReplaceGroup(-113071326)
                        val actionChanged = composer.changed(onMenuAction)
                        var remembered = composer.rememberedValue()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 9)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(text, onClick, null, KeyDetailMenuItems.unrevokedKeyItemIcon, null, false, null, null, composer, 3078, 500)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(789884067)
                        composer.endReplaceGroup()
                    }
                    // The preferences are read on every run of this branch with mode 0, which is
                    // Context.MODE_PRIVATE. A missing key falls back to false, so the entry is
                    // shown until the flag is stored as true.
                    val prefsContext = context as Context
                    // Destructive menu entries are hidden when the user disabled them in the settings
                    if (!prefsContext.getSharedPreferences("zaldavia_prefs", 0).getBoolean("disable_destructive_actions", false)) {
                        val text = KeyDetailMenuItems.destructiveItemText
                        composer.startReplaceGroup(-113052574)
                        val actionChanged = composer.changed(onMenuAction)
                        var remembered = composer.rememberedValue()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 10)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.endReplaceGroup()
                        app.compose.bridge.MaterialCalls.DropdownMenuItem(text, onClick, null, KeyDetailMenuItems.destructiveItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                }
                return Unit
            }
            else -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = (changedArg as Number).toInt()
                // Same skip check as the menu: the body is always built unless changed and 0x11
                // equals 16 and composer.B() is true.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val sheetModifier = app.compose.bridge.padding(
                        app.compose.bridge.padding(
                            app.compose.bridge.navigationBarsPadding(app.compose.bridge.imePadding(app.compose.bridge.verticalScroll(app.compose.bridge.fillMaxWidth(), app.compose.bridge.ComposeCalls.rememberScrollState(composer)))),
                            24f, 0.0f, 2
                        ),
                        0.0f, 0.0f, 0.0f, 32f, 7
                    )
                    val onDismiss = action as () -> Unit
                    val formViewModel = activity as KeyFormViewModel
                    val onDone = param as () -> Unit
                    val secondTextState = context as androidx.compose.runtime.MutableState<Any?>
                    val typeState = handle as androidx.compose.runtime.MutableState<Any?>
                    val thirdTextState = handle2 as androidx.compose.runtime.MutableState<Any?>
                    val fourthTextState = handle3 as androidx.compose.runtime.MutableState<Any?>
                    val settingsState = result as androidx.compose.runtime.MutableState<Any?>
                    val measurePolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materialize(sheetModifier)
                    val nodeConstructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, measurePolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, localMap, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setCompoundHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(compoundKeyHash, composer, compoundKeyHash, setCompoundHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, materializedModifier, app.compose.bridge.ComposeCalls.setModifier())
                    // KeyFormEditing, KeyFormInProgress and KeyFormDone are compared with ==.
                    // KeyFormFailed is matched with `is` because it carries a message. Any other
                    // status throws.
                    val statusState = uiState
                    val status = statusState.value as KeyFormStatus
                    val isEditing = status == KeyFormEditing
                    val empty = androidx.compose.runtime.Composer.Empty
                    val nameState = valueState
                    if (isEditing) {
                        composer.startReplaceGroup(736166860)
                        val name = nameState.value as String
                        val secondText = secondTextState.value as String
                        val keyType = typeState.value as KeyTypeChoice
                        val thirdText = thirdTextState.value as String
                        val fourthText = fourthTextState.value as String
                        val currentStatus = statusState.value as KeyFormStatus
                        val isFailed = currentStatus is KeyFormFailed
                        // errorMessage is filled only from a KeyFormFailed status and stays null
                        // otherwise.
                        var errorMessage: String? = null
                        val failed: KeyFormFailed?
                        if (isFailed) {
                            failed = currentStatus as KeyFormFailed
                        } else {
                            failed = null
                        }
                        if (failed != null) {
                            errorMessage = failed.message
                        }
                        val advanced = (settingsState.value as KeyFormSettings).advancedEnabled
                        composer.startReplaceGroup(23748642)
                        var rememberedName = composer.rememberedValue()
                        if (rememberedName === empty) {
                            // The five field updaters use StateUpdate codes 16 and 22–25 here and
                            // 17–21 in the failed branch. Only the `empty` value is checked, so
                            // each is built once and its state holder is not compared.
                            rememberedName = StateUpdate(nameState, 16)
                            composer.updateRememberedValue(rememberedName)
                        }
                        val onNameChange = rememberedName as (Any?) -> Unit
                        var rememberedSecond = run { composer.endReplaceGroup(); composer.startReplaceGroup(23751395); composer.rememberedValue() }
                        if (rememberedSecond === empty) {
                            rememberedSecond = StateUpdate(secondTextState, 22)
                            composer.updateRememberedValue(rememberedSecond)
                        }
                        val onSecondTextChange = rememberedSecond as (Any?) -> Unit
                        var rememberedType = run { composer.endReplaceGroup(); composer.startReplaceGroup(23754567); composer.rememberedValue() }
                        if (rememberedType === empty) {
                            rememberedType = StateUpdate(typeState, 23)
                            composer.updateRememberedValue(rememberedType)
                        }
                        val onTypeChange = rememberedType as (Any?) -> Unit
                        var rememberedThird = run { composer.endReplaceGroup(); composer.startReplaceGroup(23757960); composer.rememberedValue() }
                        if (rememberedThird === empty) {
                            rememberedThird = StateUpdate(thirdTextState, 24)
                            composer.updateRememberedValue(rememberedThird)
                        }
                        val onThirdTextChange = rememberedThird as (Any?) -> Unit
                        var rememberedFourth = run { composer.endReplaceGroup(); composer.startReplaceGroup(23762063); composer.rememberedValue() }
                        if (rememberedFourth === empty) {
                            rememberedFourth = StateUpdate(fourthTextState, 25)
                            composer.updateRememberedValue(rememberedFourth)
                        }
                        val onFourthTextChange = rememberedFourth as (Any?) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(23770054)
                        val viewModelChanged = composer.changedInstance(formViewModel)
                        var rememberedSubmit = composer.rememberedValue()
                        // The submit action is rebuilt only when formViewModel changes. The six
                        // state holders are captured but not compared. This branch passes 1 where
                        // the failed branch passes 0.
                        if (viewModelChanged || rememberedSubmit === empty) {
                            val submit = KeyFormSubmit(formViewModel, nameState, secondTextState, typeState, thirdTextState, fourthTextState, statusState, 1)
                            composer.updateRememberedValue(submit)
                            rememberedSubmit = submit
                        }
                        val onSubmit = rememberedSubmit as () -> Unit
                        composer.endReplaceGroup()
                        // The failed branch calls form with the same argument order and the same
                        // 818089008 value, so a change to the parameter list has to be made in
                        // both places.
                        KeyFormScreens.form(
                            name, onNameChange, secondText, onSecondTextChange, keyType, onTypeChange, thirdText,
                            onThirdTextChange, fourthText, onFourthTextChange, errorMessage, onDismiss, onSubmit, advanced,
                            composer, 818089008
                        )
                        composer.endReplaceGroup()
                    } else if (status == KeyFormInProgress) {
                        composer.startReplaceGroup(23788389)
                        KeyFormScreens.progress(0, composer)
                        composer.endReplaceGroup()
                    } else if (status == KeyFormDone) {
                        composer.startReplaceGroup(23790404)
                        composer.startReplaceGroup(23791905)
                        // The finish action is rebuilt when formViewModel or onDone changes.
                        val inputsChanged = composer.changedInstance(formViewModel) or composer.changed(onDone)
                        var remembered = composer.rememberedValue()
                        if (inputsChanged || remembered === empty) {
                            remembered = ViewModelAction(formViewModel, onDone, 1)
                            composer.updateRememberedValue(remembered)
                        }
                        val onFinish = remembered as () -> Unit
                        composer.endReplaceGroup()
                        KeyFormScreens.done(onFinish, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        // A status that is none of the four handled kinds ends in a throw.
                        if (status !is KeyFormFailed) {
                            throw app.compose.bridge.noWhenBranch(23747073, composer, false)
                        }
                        composer.startReplaceGroup(737752169)
                        val name = nameState.value as String
                        val secondText = secondTextState.value as String
                        val keyType = typeState.value as KeyTypeChoice
                        val thirdText = thirdTextState.value as String
                        val fourthText = fourthTextState.value as String
                        // After the `is` check above, status is used as KeyFormFailed directly, so
                        // its message is always passed to the form here.
                        val errorMessage = status.message
                        val advanced = (settingsState.value as KeyFormSettings).advancedEnabled
                        composer.startReplaceGroup(23799810)
                        var rememberedName = composer.rememberedValue()
                        if (rememberedName === empty) {
                            rememberedName = StateUpdate(nameState, 17)
                            composer.updateRememberedValue(rememberedName)
                        }
                        val onNameChange = rememberedName as (Any?) -> Unit
                        var rememberedSecond = run { composer.endReplaceGroup(); composer.startReplaceGroup(23802563); composer.rememberedValue() }
                        if (rememberedSecond === empty) {
                            rememberedSecond = StateUpdate(secondTextState, 18)
                            composer.updateRememberedValue(rememberedSecond)
                        }
                        val onSecondTextChange = rememberedSecond as (Any?) -> Unit
                        var rememberedType = run { composer.endReplaceGroup(); composer.startReplaceGroup(23805735); composer.rememberedValue() }
                        if (rememberedType === empty) {
                            rememberedType = StateUpdate(typeState, 19)
                            composer.updateRememberedValue(rememberedType)
                        }
                        val onTypeChange = rememberedType as (Any?) -> Unit
                        var rememberedThird = run { composer.endReplaceGroup(); composer.startReplaceGroup(23809128); composer.rememberedValue() }
                        if (rememberedThird === empty) {
                            rememberedThird = StateUpdate(thirdTextState, 20)
                            composer.updateRememberedValue(rememberedThird)
                        }
                        val onThirdTextChange = rememberedThird as (Any?) -> Unit
                        var rememberedFourth = run { composer.endReplaceGroup(); composer.startReplaceGroup(23813231); composer.rememberedValue() }
                        if (rememberedFourth === empty) {
                            rememberedFourth = StateUpdate(fourthTextState, 21)
                            composer.updateRememberedValue(rememberedFourth)
                        }
                        val onFourthTextChange = rememberedFourth as (Any?) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(23820294)
                        val viewModelChanged = composer.changedInstance(formViewModel)
                        var rememberedSubmit = composer.rememberedValue()
                        if (viewModelChanged || rememberedSubmit === empty) {
                            // This is the same capture list as the editing branch's submit action,
                            // with 0 as the last argument.
                            rememberedSubmit = KeyFormSubmit(formViewModel, nameState, secondTextState, typeState, thirdTextState, fourthTextState, statusState, 0)
                            composer.updateRememberedValue(rememberedSubmit)
                        }
                        val onSubmit = rememberedSubmit as () -> Unit
                        composer.endReplaceGroup()
                        KeyFormScreens.form(
                            name, onNameChange, secondText, onSecondTextChange, keyType, onTypeChange, thirdText,
                            onThirdTextChange, fourthText, onFourthTextChange, errorMessage, onDismiss, onSubmit, advanced,
                            composer, 818089008
                        )
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                }
                return Unit
            }
        }
    }
}
