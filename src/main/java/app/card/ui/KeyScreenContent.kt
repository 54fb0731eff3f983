/*
 * Builds three kinds of composable screen content behind one function object. Each public
 * constructor packs its own arguments into the private constructor's eleven generic slots, and
 * invoke casts them back in the branch for that kind, so a constructor's slot order and its
 * branch's casts must stay in step. State holders held in uiState and valueState are read on every
 * call to choose which screen or which menu entries to emit. Click and change handlers are small
 * action objects that capture those holders; they are cached through the composer and rebuilt only
 * when their checked inputs report a change. Every U call has a matching p call later on the same
 * path.
 */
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

/**
 * Composable content lambdas selected by [kind]: 0 is the card screen column,
 * 1 the key detail dropdown menu and 2 the key form bottom sheet.
 */
class KeyScreenContent private constructor(
    @JvmField val kind: Int,
    @JvmField val uiState: a2.c1_2,
    @JvmField val action: Any?,
    @JvmField val activity: Any?,
    @JvmField val param: Any?,
    @JvmField val context: Any?,
    @JvmField val handle: Any?,
    @JvmField val handle2: Any?,
    @JvmField val handle3: Any?,
    @JvmField val result: Any?,
    @JvmField val valueState: a2.c1_2
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Card-screen constructor: uiState holds the screen state and valueState the CardScreenMode.
     * The rest go in order into action (callback), activity, param, context, then the four strings
     * into handle, handle2, handle3 and result. Branch 0 reads them back as key text, first input,
     * second input and confirmation input.
     */
    constructor(
        uiState: a2.c1_2,
        action: () -> Unit,
        activity: MainActivity,
        param: Any?,
        context: Context,
        handle: String,
        handle2: String,
        handle3: String,
        result: String,
        valueState: a2.c1_2
    ) : this(0, uiState, action, activity, param, context, handle, handle2, handle3, result, valueState)

    /**
     * Menu constructor. Slots are reordered: menuState goes to uiState and detailState to
     * valueState. The entity goes to action, onMenuAction to activity and viewModel to param.
     * clipboard, scope and snackbarHost go to handle, handle2 and handle3, and dialogState goes to
     * result. Branch 1 depends on this exact placement.
     */
    constructor(
        entity: PGPKeyEntity,
        onMenuAction: (Any?) -> Unit,
        viewModel: KeyDetailViewModel,
        context: Context,
        menuState: a2.c1_2,
        detailState: a2.c1_2,
        clipboard: l3.f1_2,
        scope: dc.z_2,
        snackbarHost: w1.a8_2,
        dialogState: a2.c1_2
    ) : this(1, menuState, entity, onMenuAction, viewModel, context, clipboard, scope, snackbarHost, dialogState, detailState)

    /**
     * Form constructor. statusState goes to uiState and nameState to valueState. onDismiss goes to
     * action, formViewModel to activity and onDone to param. The second, type, third, fourth and
     * settings holders fill context, handle, handle2, handle3 and result in that order.
     */
    constructor(
        onDismiss: () -> Unit,
        formViewModel: KeyFormViewModel,
        onDone: () -> Unit,
        statusState: a2.c1_2,
        nameState: a2.c1_2,
        secondTextState: a2.c1_2,
        typeState: a2.c1_2,
        thirdTextState: a2.c1_2,
        fourthTextState: a2.c1_2,
        settingsState: a2.c1_2
    ) : this(2, statusState, onDismiss, formViewModel, onDone, secondTextState, typeState, thirdTextState, fourthTextState, settingsState, nameState)

    /**
     * Only branch 0 uses receiver, as its padding. changedArg must be a Number and is narrowed to
     * Int. Every branch returns Unit. A slot that holds the wrong type fails at its cast with a
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Only 0 and 1 are matched explicitly. Any other kind, 2 included, falls to the form
        // branch.
        when (kind) {
            0 -> {
                val padding = receiver as f1.f1_2
                val composer = composerArg as a2.p_2
                val changed = (changedArg as Number).toInt()
                // When bits 6 of changed are clear, 4 or 2 is ORed in, depending on
                // composer.f(padding). Example: changed 0 with f returning true gives 4, and 4 and
                // 0x13 is 0, so the body runs. Example: changed 18 keeps its value because 18 and
                // 6 is 2. Then 18 and 0x13 equals 18, so composer.B() decides whether only
                // composer.O() is called.
                if ((((if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed) and 0x13) == 18) && composer.B()) {
                    composer.O()
                } else {
                    // The value 24 is used twice: here as the second argument to a_2.m for the
                    // column modifier, and again for the trailing element emitted after the chosen
                    // screen.
                    val filledModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.b, padding)
                    val spacing = 24f
                    val columnModifier = g6.d0_2.l0(androidx.compose.foundation.layout.a_2.m(filledModifier, spacing, 0.0f, 2), g6.d0_2.W(composer))
                    val alignment = m2.b_2.n
                    // The slots are cast only after the skip check, so a call that takes the O()
                    // path never touches them.
                    val callback = action as () -> Unit
                    val mainActivity = activity as MainActivity
                    val appContext = context as Context
                    val keyText = handle as String
                    val firstInput = handle2 as String
                    val secondInput = handle3 as String
                    val confirmInput = result as String
                    // The setup runs from here to the write of materializedModifier. It goes Y(),
                    // then l or h0 depending on the O flag, then three W writes with a hash check
                    // before the last one. The form branch repeats it with a different alignment
                    // and a final argument of 0 instead of 48.
                    val measurePolicy = f1.u_2.a(f1.j_2.c, alignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = m2.a_2.c(composer, columnModifier)
                    val nodeConstructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                    a2.d_2.W(composer, localMap, k3.j_2.e)
                    val setCompoundHash = k3.j_2.g
                    // y0.c_2.h is called only when the O flag is set or when the value read back
                    // from composer.K() differs from compoundKeyHash.
                    if (composer.O || composer.K() != compoundKeyHash) {
                        y0.c_2.h(compoundKeyHash, composer, compoundKeyHash, setCompoundHash)
                    }
                    a2.d_2.W(composer, materializedModifier, k3.j_2.d)
                    val modifierCompanion = m2.n_2.a
                    val screenState = uiState
                    // The current CardScreenState is read from the screen-state holder. The checks
                    // below handle Loading, Failure, Result and Ready in that order. Any other
                    // subtype reaches the throw under the Ready label.
                    val state = f4.a_2.f(modifierCompanion, 16, composer, screenState) as CardScreenState
                    if (state is CardScreenLoading) {
                        composer.U(757293999)
                        CardScreens.loading(0, composer)
                        composer.p(false)
                    } else {
                        val isFailure = state is CardScreenFailure
                        val empty = a2.l_2.a
                        val modeState = valueState
                        // The retry handler captures the screen state, the mode state and the
                        // callback. It is rebuilt when composer.f(callback) reports a change or
                        // nothing has been stored yet.
                        if (isFailure) {
                            composer.U(757295786)
                            val message = (state as CardScreenFailure).message
                            composer.U(757296746)
                            val callbackChanged = composer.f(callback)
                            var remembered = composer.K()
                            if (callbackChanged || remembered === empty) {
                                remembered = CardStateAction(1, screenState, modeState, callback)
                                composer.e0(remembered)
                            }
                            val onRetry = remembered as () -> Unit
                            composer.p(false)
                            CardScreens.error(message, onRetry, composer, 0)
                            composer.p(false)
                        } else if (state is CardScreenResult) {
                            composer.U(757302375)
                            val message = state.message
                            composer.U(757303428)
                            var remembered = composer.K()
                            if (remembered === empty) {
                                remembered = StateAction(screenState, 12)
                                composer.e0(remembered)
                            }
                            val onClose = remembered as () -> Unit
                            composer.p(false)
                            CardScreens.message(message, onClose, composer, 48)
                            composer.p(false)
                        } else {
                            // Reached only by a state that matched none of the three earlier
                            // subtypes. f4.a_2.d is called with this group key, and its result is
                            // thrown.
                            if (state !is CardScreenReady) {
                                throw f4.a_2.d(757292720, composer, false)
                            }
                            composer.U(2001686195)
                            // The mode ordinal picks the screen. 0 is mode selection, 1 the
                            // primary input, 2 the secondary input and 3 the confirmation. Any
                            // other ordinal throws. Example: ordinal 2 passes the checks for 0 and
                            // 1, fails the check for 2, and lands in the secondary-input branch.
                            val ordinal = (modeState.value as CardScreenMode).ordinal
                            if (ordinal != 0) {
                                val paramValue = param
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal != 3) {
                                            throw f4.a_2.d(757307183, composer, false)
                                        }
                                        composer.U(757319162)
                                        composer.U(757319689)
                                        // The rebuild check covers the activity, param, context,
                                        // key text and confirmation string. The action also
                                        // captures screenState, but that holder is not part of the
                                        // check.
                                        val inputsChanged = composer.h(mainActivity) or composer.h(paramValue) or composer.h(appContext) or composer.f(keyText) or composer.f(confirmInput)
                                        var remembered = composer.K()
                                        if (inputsChanged || remembered === empty) {
                                            // This CardContentAction takes six arguments, with the
                                            // confirmation string first. The menu branch uses a
                                            // different six-argument form that starts with the
                                            // clipboard.
                                            remembered = CardContentAction(confirmInput, screenState, mainActivity, paramValue, keyText, appContext)
                                            composer.e0(remembered)
                                        }
                                        val onConfirm = remembered as () -> Unit
                                        composer.p(false)
                                        CardScreens.confirmation(onConfirm, composer, 0)
                                        composer.p(false)
                                    } else {
                                        composer.U(757314841)
                                        composer.U(757315213)
                                        // The secondary path matches the primary path except that
                                        // it uses secondInput and passes 1 as the last argument of
                                        // CardInputAction. The primary path passes 0. The rebuild
                                        // check tracks whichever input string is passed.
                                        val inputsChanged = composer.h(mainActivity) or composer.h(paramValue) or composer.h(appContext) or composer.f(keyText) or composer.f(secondInput)
                                        var remembered = composer.K()
                                        if (inputsChanged || remembered === empty) {
                                            val inputAction = CardInputAction(secondInput, screenState, mainActivity, paramValue, keyText, appContext, 1)
                                            composer.e0(inputAction)
                                            remembered = inputAction
                                        }
                                        // Both input screens receive a two-argument handler. The
                                        // confirmation and failure screens take a no-argument one.
                                        val onSubmit = remembered as (Any?, Any?) -> Unit
                                        composer.p(false)
                                        CardScreens.secondaryInput(onSubmit, composer, 0)
                                        composer.p(false)
                                    }
                                } else {
                                    composer.U(757310991)
                                    composer.U(757311487)
                                    val inputsChanged = composer.h(mainActivity) or composer.h(paramValue) or composer.h(appContext) or composer.f(keyText) or composer.f(firstInput)
                                    var remembered = composer.K()
                                    if (inputsChanged || remembered === empty) {
                                        val inputAction = CardInputAction(firstInput, screenState, mainActivity, paramValue, keyText, appContext, 0)
                                        composer.e0(inputAction)
                                        remembered = inputAction
                                    }
                                    val onSubmit = remembered as (Any?, Any?) -> Unit
                                    composer.p(false)
                                    CardScreens.primaryInput(onSubmit, composer, 0)
                                    composer.p(false)
                                }
                            } else {
                                composer.U(757308386)
                                composer.U(757309005)
                                var remembered = composer.K()
                                if (remembered === empty) {
                                    // The mode-selection handler writes through StateSetter into
                                    // the mode holder, using code 19. It is built once and never
                                    // rebuilt on input changes.
                                    remembered = StateSetter(modeState, 19)
                                    composer.e0(remembered)
                                }
                                val onModeSelected = remembered as (Any?) -> Unit
                                composer.p(false)
                                CardScreens.modeSelection(onModeSelected, composer, 6)
                                composer.p(false)
                            }
                            // Closes the group opened when the Ready branch began. All four mode
                            // paths reach it.
                            composer.p(false)
                        }
                    }
                    // After whichever screen was shown, one more element is emitted. Its modifier
                    // comes from c_2.e(companion, 24), so every screen state ends with the same
                    // trailing element.
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifierCompanion, spacing))
                    // Pairs with the Y() that started this column. The loading, failure, result
                    // and ready paths all reach it.
                    composer.p(true)
                }
                // Returns Unit whether or not the body was skipped.
                return Unit
            }
            1 -> {
                val composer = composerArg as a2.p_2
                val changed = (changedArg as Number).toInt()
                // Unlike branch 0, the menu branch casts its slots before the skip check, so a
                // mismatched slot fails even on a skipped call.
                val viewModel = param as KeyDetailViewModel
                val entity = action as PGPKeyEntity
                val onMenuAction = activity as (Any?) -> Unit
                // Skip rule for the menu: changed and 0x11 must equal 16. Example: changed 16
                // gives 16, so composer.B() is consulted. Changed 17 gives 17, so the entries are
                // always emitted.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // From the card entry through the unrestricted pair, each entry sits inside
                    // its own U/p(false) pair. That pair is emitted even when the entry's
                    // condition is false, so the group keys form the same sequence on every call.
                    composer.U(-113356755)
                    val cardBacked = entity.isCardBacked
                    val menuState = uiState
                    val empty = a2.l_2.a
                    // The card entry depends only on isCardBacked, so it appears for card-backed
                    // entities whether or not they are key pairs.
                    if (cardBacked) {
                        val text = KeyDetailMenuItems.cardItemText
                        composer.U(-113346713)
                        val actionChanged = composer.f(onMenuAction)
                        var remembered = composer.K()
                        // Each MenuItemAction captures onMenuAction, the menu holder and an
                        // integer that differs for every entry in this branch. It is rebuilt when
                        // composer.f(onMenuAction) reports a change.
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 2)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        // The same w1.n_2.b call shape is used for every entry: text, handler,
                        // icon and fixed numbers. Only the share-dialog entry passes 3126 instead
                        // of 3078.
                        w1.n_2.b(text, onClick, null, KeyDetailMenuItems.cardItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.p(false)
                    composer.U(-113340388)
                    if (entity.isKeyPair) {
                        val text = KeyDetailMenuItems.keyPairItemText
                        composer.U(-113310134)
                        val actionChanged = composer.f(onMenuAction)
                        var remembered = composer.K()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 11)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        w1.n_2.b(text, onClick, null, KeyDetailMenuItems.keyPairItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.p(false)
                    composer.U(-113301972)
                    // Example: a key pair that is a V6 key, or whose algorithm reports
                    // isLimited(), does not get this entry even though it gets the plain key-pair
                    // entry above.
                    if (entity.isKeyPair && !entity.isV6Key && !entity.algorithm.isLimited()) {
                        val text = KeyDetailMenuItems.classicKeyItemText
                        composer.U(-113290876)
                        val actionChanged = composer.f(onMenuAction)
                        var remembered = composer.K()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 12)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        w1.n_2.b(text, onClick, null, KeyDetailMenuItems.classicKeyItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.p(false)
                    composer.U(-113282640)
                    val keyPair = entity.isKeyPair
                    val detailState = valueState
                    // Shown only for key pairs with no activeOperation in the detail state and an
                    // algorithm that is not limited. It uses KeyDetailAction with code 3 on the
                    // view model, rebuilt when composer.h(viewModel) reports a change rather than
                    // when onMenuAction changes.
                    if (keyPair && (detailState.value as KeyDetailUiState).activeOperation == null && !entity.algorithm.isLimited()) {
                        val text = KeyDetailMenuItems.idleKeyItemText
                        composer.U(-113270800)
                        val viewModelChanged = composer.h(viewModel)
                        var remembered = composer.K()
                        if (viewModelChanged || remembered === empty) {
                            remembered = KeyDetailAction(viewModel, menuState, 3)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        w1.n_2.b(text, onClick, null, KeyDetailMenuItems.idleKeyItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.p(false)
                    composer.U(-113263263)
                    // The only entry in this list that requires the entity not to be a key pair.
                    // It also needs showPublicKeyAction in the detail state and uses
                    // KeyDetailAction code 4.
                    if (!entity.isKeyPair && (detailState.value as KeyDetailUiState).showPublicKeyAction) {
                        val text = KeyDetailMenuItems.publicKeyItemText
                        composer.U(-113252911)
                        val viewModelChanged = composer.h(viewModel)
                        var remembered = composer.K()
                        if (viewModelChanged || remembered === empty) {
                            remembered = KeyDetailAction(viewModel, menuState, 4)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        w1.n_2.b(text, onClick, null, KeyDetailMenuItems.publicKeyItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.p(false)
                    composer.U(-113247897)
                    // Complements the card entry for key pairs. A card-backed key pair shows the
                    // card entry but not this one. A key pair that is not card-backed shows this
                    // one instead.
                    if (entity.isKeyPair && !entity.isCardBacked) {
                        val text = KeyDetailMenuItems.softwareKeyItemText
                        composer.U(-113237111)
                        val actionChanged = composer.f(onMenuAction)
                        var remembered = composer.K()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 3)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        w1.n_2.b(text, onClick, null, KeyDetailMenuItems.softwareKeyItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.p(false)
                    // shareText is read once. When it is null, both share entries are skipped and
                    // their group is left empty.
                    val shareText = (detailState.value as KeyDetailUiState).shareText
                    composer.U(-113225415)
                    if (shareText != null) {
                        // These slots are cast only when shareText is present, so their casts
                        // never run when it is null.
                        val clipboard = handle as l3.f1_2
                        val scope = handle2 as dc.z_2
                        val itemContext = context as Context
                        val snackbarHost = handle3 as w1.a8_2
                        val dialogState = result as a2.c1_2
                        val text = KeyDetailMenuItems.shareTextItemText
                        composer.U(-2013679502)
                        // The rebuild check covers the clipboard, text, scope and context. The
                        // snackbar host and menu holder are captured but not checked.
                        val inputsChanged = composer.h(clipboard) or composer.f(shareText) or composer.h(scope) or composer.h(itemContext)
                        var remembered = composer.K()
                        if (inputsChanged || remembered === empty) {
                            val shareAction = CardContentAction(clipboard, shareText, scope, menuState, snackbarHost, itemContext)
                            composer.e0(shareAction)
                            remembered = shareAction
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        w1.n_2.b(text, onClick, null, KeyDetailMenuItems.shareTextItemIcon, null, false, null, null, composer, 3078, 500)
                        val dialogText = KeyDetailMenuItems.shareTextDialogItemText
                        composer.U(-2013656472)
                        var rememberedDialog = composer.K()
                        if (rememberedDialog === empty) {
                            // The dialog handler captures the menu and dialog holders with code 9.
                            // It is built once, with no inputs checked.
                            rememberedDialog = StatePairAction(menuState, dialogState, 9)
                            composer.e0(rememberedDialog)
                        }
                        val onDialogClick = rememberedDialog as () -> Unit
                        composer.p(false)
                        w1.n_2.b(dialogText, onDialogClick, null, KeyDetailMenuItems.shareTextDialogItemIcon, null, false, null, null, composer, 3126, 500)
                    }
                    composer.p(false)
                    composer.U(-113188486)
                    // The set-default entry appears only for a key pair that is not already the
                    // default.
                    if (entity.isKeyPair && !entity.isDefault) {
                        val text = KeyDetailMenuItems.setDefaultItemText
                        composer.U(-113178010)
                        val actionChanged = composer.f(onMenuAction)
                        var remembered = composer.K()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 4)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        w1.n_2.b(text, onClick, null, KeyDetailMenuItems.setDefaultItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.p(false)
                    // The restriction flag is read once and used for both the entity entry and the
                    // unrestricted pair below.
                    val restricted = MenuRestrictions.isActive()
                    composer.U(-113158719)
                    if (entity.isKeyPair && !restricted) {
                        // Unlike the fixed texts, this entry's text comes from i2.g_2.b with an
                        // EntityContent built from the entity and 5.
                        val text = i2.g_2.b(431194906, EntityContent(entity, 5), composer)
                        composer.U(-113139284)
                        val actionChanged = composer.f(onMenuAction)
                        var remembered = composer.K()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 5)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        w1.n_2.b(text, onClick, null, KeyDetailMenuItems.entityItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.p(false)
                    composer.U(-113133059)
                    // The unrestricted pair does not check isKeyPair, so it appears for any entity
                    // whenever restrictions are inactive.
                    if (!restricted) {
                        val text = KeyDetailMenuItems.unrestrictedItemText
                        composer.U(-113123672)
                        val actionChanged = composer.f(onMenuAction)
                        var remembered = composer.K()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 6)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        w1.n_2.b(text, onClick, null, KeyDetailMenuItems.unrestrictedItemIcon, null, false, null, null, composer, 3078, 500)
                        val extraText = KeyDetailMenuItems.unrestrictedExtraItemText
                        composer.U(-113110710)
                        val extraActionChanged = composer.f(onMenuAction)
                        var rememberedExtra = composer.K()
                        if (extraActionChanged || rememberedExtra === empty) {
                            rememberedExtra = MenuItemAction(onMenuAction, menuState, 7)
                            composer.e0(rememberedExtra)
                        }
                        val onExtraClick = rememberedExtra as () -> Unit
                        composer.p(false)
                        w1.n_2.b(extraText, onExtraClick, null, KeyDetailMenuItems.unrestrictedExtraItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.p(false)
                    // Emitted on every non-skipped call, between the unrestricted entries and the
                    // revoke entries.
                    w1.k4_2.i(null, 0.0f, 0L, composer, 0, 7)
                    // A revoked key pair always gets code 8, even with an operation active. A key
                    // pair that is not revoked gets code 9 only when no operation is active.
                    // Everything else gets an empty group. Each outcome uses its own group key.
                    if (entity.isKeyPair && entity.isRevoked) {
                        composer.U(788804833)
                        val text = KeyDetailMenuItems.revokedKeyItemText
                        composer.U(-113092562)
                        val actionChanged = composer.f(onMenuAction)
                        var remembered = composer.K()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 8)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        w1.n_2.b(text, onClick, null, KeyDetailMenuItems.revokedKeyItemIcon, null, false, null, null, composer, 3078, 500)
                        composer.p(false)
                    } else if (entity.isKeyPair && (detailState.value as KeyDetailUiState).activeOperation == null) {
                        composer.U(789313233)
                        val text = KeyDetailMenuItems.unrevokedKeyItemText
                        composer.U(-113071326)
                        val actionChanged = composer.f(onMenuAction)
                        var remembered = composer.K()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 9)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        w1.n_2.b(text, onClick, null, KeyDetailMenuItems.unrevokedKeyItemIcon, null, false, null, null, composer, 3078, 500)
                        composer.p(false)
                    } else {
                        composer.U(789884067)
                        composer.p(false)
                    }
                    // The flag is read on every non-skipped call from preferences opened with mode
                    // 0. Because the default is false, the entry shows when the key is missing.
                    // Unlike the earlier entries, this conditional has no outer group around it.
                    val prefsContext = context as Context
                    // Destructive menu entries are hidden when the user disabled them in the settings
                    if (!prefsContext.getSharedPreferences("zaldavia_prefs", 0).getBoolean("disable_destructive_actions", false)) {
                        val text = KeyDetailMenuItems.destructiveItemText
                        composer.U(-113052574)
                        val actionChanged = composer.f(onMenuAction)
                        var remembered = composer.K()
                        if (actionChanged || remembered === empty) {
                            remembered = MenuItemAction(onMenuAction, menuState, 10)
                            composer.e0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        w1.n_2.b(text, onClick, null, KeyDetailMenuItems.destructiveItemIcon, null, false, null, null, composer, 3078, 500)
                    }
                }
                // Returns Unit on both the skipped and the full path.
                return Unit
            }
            else -> {
                // Handles kind 2 and any other value not matched above.
                val composer = composerArg as a2.p_2
                val changed = (changedArg as Number).toInt()
                // Same skip rule as the menu: changed and 0x11 must equal 16 before composer.B()
                // is consulted.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // The sheet modifier starts from c_2.a and passes through g6, f1.c_2.g and
                    // f1.c_2.i. It then gets 24 through a_2.m and 32 through a_2.o.
                    val sheetModifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.a_2.m(
                            f1.c_2.i(f1.c_2.g(g6.d0_2.l0(androidx.compose.foundation.layout.c_2.a, g6.d0_2.W(composer)))),
                            24f, 0.0f, 2
                        ),
                        0.0f, 0.0f, 0.0f, 32f, 7
                    )
                    // The casts come after the skip check, as in branch 0.
                    val onDismiss = action as () -> Unit
                    val formViewModel = activity as KeyFormViewModel
                    val onDone = param as () -> Unit
                    val secondTextState = context as a2.c1_2
                    val typeState = handle as a2.c1_2
                    val thirdTextState = handle2 as a2.c1_2
                    val fourthTextState = handle3 as a2.c1_2
                    val settingsState = result as a2.c1_2
                    // The setup sequence is the same as in the card column. It uses m2.b_2.m and a
                    // final argument of 0.
                    val measurePolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = m2.a_2.c(composer, sheetModifier)
                    val nodeConstructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                    a2.d_2.W(composer, localMap, k3.j_2.e)
                    val setCompoundHash = k3.j_2.g
                    if (composer.O || composer.K() != compoundKeyHash) {
                        y0.c_2.h(compoundKeyHash, composer, compoundKeyHash, setCompoundHash)
                    }
                    a2.d_2.W(composer, materializedModifier, k3.j_2.d)
                    val statusState = uiState
                    // Editing, InProgress and Done are matched by equality, Failed by type. A
                    // status outside all four reaches the throw.
                    val status = statusState.value as KeyFormStatus
                    val isEditing = status == KeyFormEditing
                    val empty = a2.l_2.a
                    val nameState = valueState
                    if (isEditing) {
                        composer.U(736166860)
                        val name = nameState.value as String
                        val secondText = secondTextState.value as String
                        val keyType = typeState.value as KeyTypeChoice
                        val thirdText = thirdTextState.value as String
                        val fourthText = fourthTextState.value as String
                        // The status holder is read again here. errorMessage stays null unless
                        // this second read returns a KeyFormFailed.
                        val currentStatus = statusState.value as KeyFormStatus
                        val isFailed = currentStatus is KeyFormFailed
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
                        // The advanced flag is passed through to the form unchanged.
                        val advanced = (settingsState.value as KeyFormSettings).advancedEnabled
                        composer.U(23748642)
                        var rememberedName = composer.K()
                        if (rememberedName === empty) {
                            // Each field handler is a StateUpdate on its own holder. The editing
                            // path uses codes 16 and 22 to 25, and the failed path 17 to 21, so
                            // the same holder gets a different code on each path. These handlers
                            // are built once, with no inputs checked.
                            rememberedName = StateUpdate(nameState, 16)
                            composer.e0(rememberedName)
                        }
                        val onNameChange = rememberedName as (Any?) -> Unit
                        // From the second handler on, the stored value comes from a_2.f(key,
                        // composer, false) instead of composer.K(). It is still compared with the
                        // empty marker.
                        var rememberedSecond = org.bouncycastle.jcajce.provider.digest.a_2.f(23751395, composer, false)
                        if (rememberedSecond === empty) {
                            rememberedSecond = StateUpdate(secondTextState, 22)
                            composer.e0(rememberedSecond)
                        }
                        val onSecondTextChange = rememberedSecond as (Any?) -> Unit
                        var rememberedType = org.bouncycastle.jcajce.provider.digest.a_2.f(23754567, composer, false)
                        if (rememberedType === empty) {
                            rememberedType = StateUpdate(typeState, 23)
                            composer.e0(rememberedType)
                        }
                        val onTypeChange = rememberedType as (Any?) -> Unit
                        var rememberedThird = org.bouncycastle.jcajce.provider.digest.a_2.f(23757960, composer, false)
                        if (rememberedThird === empty) {
                            rememberedThird = StateUpdate(thirdTextState, 24)
                            composer.e0(rememberedThird)
                        }
                        val onThirdTextChange = rememberedThird as (Any?) -> Unit
                        var rememberedFourth = org.bouncycastle.jcajce.provider.digest.a_2.f(23762063, composer, false)
                        if (rememberedFourth === empty) {
                            rememberedFourth = StateUpdate(fourthTextState, 25)
                            composer.e0(rememberedFourth)
                        }
                        val onFourthTextChange = rememberedFourth as (Any?) -> Unit
                        composer.p(false)
                        composer.U(23770054)
                        val viewModelChanged = composer.h(formViewModel)
                        var rememberedSubmit = composer.K()
                        if (viewModelChanged || rememberedSubmit === empty) {
                            // The submit action captures the view model and all six holders, the
                            // status holder included, so it can move the form between states. It
                            // passes 1 on this path and 0 on the failed path. It is rebuilt only
                            // when composer.h(formViewModel) reports a change.
                            val submit = KeyFormSubmit(formViewModel, nameState, secondTextState, typeState, thirdTextState, fourthTextState, statusState, 1)
                            composer.e0(submit)
                            rememberedSubmit = submit
                        }
                        val onSubmit = rememberedSubmit as () -> Unit
                        composer.p(false)
                        // onDismiss and errorMessage are passed directly and are not cached. The
                        // other handlers are the cached ones built above.
                        KeyFormScreens.form(
                            name, onNameChange, secondText, onSecondTextChange, keyType, onTypeChange, thirdText,
                            onThirdTextChange, fourthText, onFourthTextChange, errorMessage, onDismiss, onSubmit, advanced,
                            composer, 818089008
                        )
                        composer.p(false)
                    } else if (status == KeyFormInProgress) {
                        composer.U(23788389)
                        KeyFormScreens.progress(0, composer)
                        composer.p(false)
                    } else if (status == KeyFormDone) {
                        composer.U(23790404)
                        composer.U(23791905)
                        val inputsChanged = composer.h(formViewModel) or composer.f(onDone)
                        var remembered = composer.K()
                        if (inputsChanged || remembered === empty) {
                            remembered = ViewModelAction(formViewModel, onDone, 1)
                            composer.e0(remembered)
                        }
                        val onFinish = remembered as () -> Unit
                        composer.p(false)
                        KeyFormScreens.done(onFinish, composer, 0)
                        composer.p(false)
                    } else {
                        // Any status that matched none of the three earlier checks and is not a
                        // KeyFormFailed throws here.
                        if (status !is KeyFormFailed) {
                            throw f4.a_2.d(23747073, composer, false)
                        }
                        composer.U(737752169)
                        val name = nameState.value as String
                        val secondText = secondTextState.value as String
                        val keyType = typeState.value as KeyTypeChoice
                        val thirdText = thirdTextState.value as String
                        val fourthText = fourthTextState.value as String
                        // The status is known to be a KeyFormFailed at this point, so its message
                        // always reaches the form. Example: a Failed status carrying a message
                        // redraws the form with the current field values, that message, and the
                        // submit action built with 0.
                        val errorMessage = status.message
                        val advanced = (settingsState.value as KeyFormSettings).advancedEnabled
                        composer.U(23799810)
                        var rememberedName = composer.K()
                        if (rememberedName === empty) {
                            rememberedName = StateUpdate(nameState, 17)
                            composer.e0(rememberedName)
                        }
                        val onNameChange = rememberedName as (Any?) -> Unit
                        var rememberedSecond = org.bouncycastle.jcajce.provider.digest.a_2.f(23802563, composer, false)
                        if (rememberedSecond === empty) {
                            rememberedSecond = StateUpdate(secondTextState, 18)
                            composer.e0(rememberedSecond)
                        }
                        val onSecondTextChange = rememberedSecond as (Any?) -> Unit
                        var rememberedType = org.bouncycastle.jcajce.provider.digest.a_2.f(23805735, composer, false)
                        if (rememberedType === empty) {
                            rememberedType = StateUpdate(typeState, 19)
                            composer.e0(rememberedType)
                        }
                        val onTypeChange = rememberedType as (Any?) -> Unit
                        var rememberedThird = org.bouncycastle.jcajce.provider.digest.a_2.f(23809128, composer, false)
                        if (rememberedThird === empty) {
                            rememberedThird = StateUpdate(thirdTextState, 20)
                            composer.e0(rememberedThird)
                        }
                        val onThirdTextChange = rememberedThird as (Any?) -> Unit
                        var rememberedFourth = org.bouncycastle.jcajce.provider.digest.a_2.f(23813231, composer, false)
                        if (rememberedFourth === empty) {
                            rememberedFourth = StateUpdate(fourthTextState, 21)
                            composer.e0(rememberedFourth)
                        }
                        val onFourthTextChange = rememberedFourth as (Any?) -> Unit
                        composer.p(false)
                        composer.U(23820294)
                        val viewModelChanged = composer.h(formViewModel)
                        var rememberedSubmit = composer.K()
                        if (viewModelChanged || rememberedSubmit === empty) {
                            rememberedSubmit = KeyFormSubmit(formViewModel, nameState, secondTextState, typeState, thirdTextState, fourthTextState, statusState, 0)
                            composer.e0(rememberedSubmit)
                        }
                        val onSubmit = rememberedSubmit as () -> Unit
                        composer.p(false)
                        KeyFormScreens.form(
                            name, onNameChange, secondText, onSecondTextChange, keyType, onTypeChange, thirdText,
                            onThirdTextChange, fourthText, onFourthTextChange, errorMessage, onDismiss, onSubmit, advanced,
                            composer, 818089008
                        )
                        composer.p(false)
                    }
                    // Pairs with the Y() that began the sheet. All four status paths reach it.
                    composer.p(true)
                }
                // Returns Unit for every status and for the skipped path.
                return Unit
            }
        }
    }
}
