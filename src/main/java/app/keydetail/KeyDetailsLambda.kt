/*
 * Renders one of three Compose screens from a single Function3, with the branch fixed by whichever
 * constructor built the object. Each constructor stores its arguments in the same untyped fields,
 * and invoke casts them back to the types its branch expects. Variant 0 emits a dropdown of key
 * actions whose items depend on flags of the key and on the current KeyDetailState. Variant 1 lays
 * out a scrolling column that shows the setup form, a loading view or a done view according to
 * FormState, and variant 2 lays out a padded column that walks through the pairing steps according
 * to UiState and AdminAction. Click handlers are cached in the composer's remembered slots and
 * rebuilt only when the values they capture change, and every group or node the code starts is
 * closed, in order, before invoke returns.
 */
package app.keydetail

import android.content.Context
import buildinfo.BuildFlags
import com.zaldavia.android.MainActivity
import com.zaldavia.android.data.PGPKeyEntity
import coroutines.TaskScope
import forms.FormScreens
import groups.ComposeGroups
import keys.KeyLabelLambda
import keys.KeyMenuAction
import keys.KeyTaskLambda
import keys.StateResetLambda
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.Columns
import layout.LayoutHelpers
import layout.PaddingValues
import material.Dividers
import material.MenuItems
import material.SnackbarState
import model.OptionValue
import node.UiNodeSetters
import app.card.AdminAction
import app.card.DoneResult
import app.card.FailedResult
import pairing.PairingAction
import app.card.UiState
import app.card.UiStateChoice
import app.card.UiStateLoading
import pairingui.PairingScreens
import platform.Clipboard
import runtime.ComposerImpl
import runtime.Composers
import app.adapter.MutableState
import runtime.Updater
import app.screens.SetStateAction
import scroll.Scrolling
import app.settings.ValueSetterCallback
import setup.DoneAction
import setup.FieldSetter
import setup.FormDone
import setup.FormError
import setup.FormIdle
import setup.FormLoading
import setup.FormState
import setup.SubmitAction
import ui.Alignments
import ui.ComposedModifiers
import ui.ModifierCompanion

/**
 * Composable content shared by three screens and selected by [variant]: the key actions
 * dropdown menu (0), the setup bottom sheet (1) and the card pairing screen (2).
 */
class KeyDetailsLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set once by the constructor: 0 for the menu, 1 for the setup sheet, 2 for the pairing
     * screen. invoke switches on it, and any value other than 0 or 1 runs the pairing branch.
     */
    val variant: Int
    /**
     * In variant 0 this is the holder passed to every menu handler (KeyMenuAction,
     * ViewModelAction, KeyTaskLambda, StateResetLambda). In variant 1 it holds the FormState that
     * picks the shown screen. In variant 2 it is read to get the UiState and passed to each
     * pairing handler.
     */
    val stateHolder: MutableState<*>
    /**
     * This field and the ones after it up to notifier hold different things per variant and must
     * be cast back to match the constructor that filled them. Variant 0 keeps key, action
     * callback, view model, Context, reset state, clipboard, scope and snackbar here. Variant 1
     * keeps the dismiss callback, setup view model, done callback, the other inputs and the setup
     * state. Variant 2 keeps the back callback, activity, owner, Context and four strings.
     * Swapping any assignment makes the casts in invoke fail at run time.
     */
    val target: Any?
    val handler: Any?
    val owner: Any?
    val environment: Any?
    val detail: Any?
    val resource: Any?
    val runner: Any?
    val notifier: Any?
    val uiState: MutableState<*>

    /**
     * Builds the pairing variant (2). The four nullable strings reach the pairing handlers as
     * given: firstText goes to the admin PIN step, secondText to the reset-code step, thirdText to
     * the confirm-reset step, and detailText to all three.
     */
    constructor(
        stateHolder: MutableState<*>,
        onBack: Function0<*>,
        activity: MainActivity,
        owner: Any?,
        context: Context,
        detailText: String?,
        firstText: String?,
        secondText: String?,
        thirdText: String?,
        uiState: MutableState<*>,
    ) {
        variant = 2
        this.stateHolder = stateHolder
        target = onBack
        handler = activity
        this.owner = owner
        environment = context
        detail = detailText
        resource = firstText
        runner = secondText
        notifier = thirdText
        // Here uiState holds the AdminAction whose ordinal picks the pairing step. It is also
        // captured by the choose-action handler and the done handler.
        this.uiState = uiState
    }

    /**
     * Called by the Compose runtime with a receiver, the composer and the changed mask, and each
     * branch returns Unit. Only variant 2 reads the receiver, as the PaddingValues given by its
     * host; the other branches ignore it.
     */
    override fun invoke(receiver: Any?, composerValue: Any?, changedValue: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerValue as ComposerImpl
                val changed = (changedValue as Number).toInt()
                val viewModel = owner as KeyDetailViewModel
                val key = target as PGPKeyEntity
                val onAction = handler as Function1<*, *>
                // When the changed mask, masked with 0x11, equals 16 and the composer reports it
                // can skip, the whole menu is skipped and its previous output stays. Otherwise
                // every item below is evaluated and emitted again.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each conditional item sits in its own replace group, which is opened and
                    // closed whether or not the item shows. This keeps the slot layout of the
                    // items after it the same when a flag flips between compositions.
                    composer.startReplaceGroup(-113284947)
                    val cardBacked = key.isCardBacked
                    val holder = stateHolder
                    val empty = Composers.EMPTY
                    if (cardBacked) {
                        val text = KeyDetailsStrings.cardText
                        composer.startReplaceGroup(-113274905)
                        // The remembered click handler is reused until onAction changes. On first
                        // composition rememberedValue returns the EMPTY sentinel, so the handler
                        // is built then. The last KeyMenuAction argument differs per item, 2 here,
                        // and the same onAction and holder are shared by all of them.
                        val handlerChanged = composer.changed(onAction)
                        var remembered = composer.rememberedValue()
                        if (handlerChanged || remembered === empty) {
                            remembered = KeyMenuAction(onAction, holder, 2)
                            composer.updateRememberedValue(remembered)
                        }
                        // The cast holds because the slot only ever receives the KeyMenuAction
                        // built just above. The inner group must be closed before DropdownMenuItem
                        // is emitted, so the item itself sits in the outer group.
                        val onClick = remembered as Function0<*>
                        composer.end(false)
                        MenuItems.DropdownMenuItem(text, onClick, null, KeyDetailsStrings.cardIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.end(false)
                    composer.startReplaceGroup(-113268580)
                    // Every key pair shows this item, with handler argument 11.
                    if (key.isKeyPair) {
                        val text = KeyDetailsStrings.keyPairText
                        composer.startReplaceGroup(-113238326)
                        val handlerChanged = composer.changed(onAction)
                        var remembered = composer.rememberedValue()
                        if (handlerChanged || remembered === empty) {
                            remembered = KeyMenuAction(onAction, holder, 11)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        composer.end(false)
                        MenuItems.DropdownMenuItem(text, onClick, null, KeyDetailsStrings.keyPairIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.end(false)
                    composer.startReplaceGroup(-113230164)
                    // Needs a key pair that is not a v6 key and whose algorithm is not restricted.
                    // For example, a v6 key pair never shows this item, whatever its algorithm.
                    if (key.isKeyPair && !key.isV6Key && !key.algorithm.isRestricted) {
                        val text = KeyDetailsStrings.legacyText
                        composer.startReplaceGroup(-113219068)
                        val handlerChanged = composer.changed(onAction)
                        var remembered = composer.rememberedValue()
                        if (handlerChanged || remembered === empty) {
                            remembered = KeyMenuAction(onAction, holder, 12)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        composer.end(false)
                        MenuItems.DropdownMenuItem(text, onClick, null, KeyDetailsStrings.legacyIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.end(false)
                    composer.startReplaceGroup(-113206141)
                    val keyPair = key.isKeyPair
                    val state = uiState
                    // Because && binds tighter than ||, the item shows whenever the state is
                    // loading, even for a key that is not a pair, or when a key pair has no
                    // primary stub. Its handler goes through the view model, so it is rebuilt when
                    // the view model instance changes, not when onAction changes.
                    if (keyPair && (state.value as KeyDetailState).primaryStub == null || (state.value as KeyDetailState).isLoading) {
                        val text = KeyDetailsStrings.stubText
                        composer.startReplaceGroup(-113192720)
                        // changedInstance compares by identity, so a new view model object
                        // rebuilds the handler even if it is equal to the old one.
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var remembered = composer.rememberedValue()
                        if (viewModelChanged || remembered === empty) {
                            remembered = ViewModelAction(viewModel, holder, 5)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        composer.end(false)
                        MenuItems.DropdownMenuItem(text, onClick, null, KeyDetailsStrings.stubIcon, null, false, null, null, composer, 3078, 500)
                    }
                    // The notFound flag of the KeyDetailState cast here adds an item whose handler
                    // also goes through the view model, with argument 6.
                    if ((org.bouncycastle.jce.provider.a_2.i(composer, false, -113182613, state) as KeyDetailState).notFound) {
                        val text = KeyDetailsStrings.notFoundText
                        composer.startReplaceGroup(-113172943)
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var remembered = composer.rememberedValue()
                        if (viewModelChanged || remembered === empty) {
                            remembered = ViewModelAction(viewModel, holder, 6)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        composer.end(false)
                        MenuItems.DropdownMenuItem(text, onClick, null, KeyDetailsStrings.notFoundIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.end(false)
                    composer.startReplaceGroup(-113167929)
                    // Only key pairs that are not card-backed get this item. Card-backed keys get
                    // the card item at the top instead, so a card-backed key pair shows one of the
                    // two and never both.
                    if (key.isKeyPair && !key.isCardBacked) {
                        val text = KeyDetailsStrings.softwareKeyText
                        composer.startReplaceGroup(-113157143)
                        val handlerChanged = composer.changed(onAction)
                        var remembered = composer.rememberedValue()
                        if (handlerChanged || remembered === empty) {
                            remembered = KeyMenuAction(onAction, holder, 3)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        composer.end(false)
                        MenuItems.DropdownMenuItem(text, onClick, null, KeyDetailsStrings.softwareKeyIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.end(false)
                    // The SSH items appear only while the state carries a public key. With a null
                    // key, both the copy item and the reset item are left out, and neither handler
                    // is built.
                    val sshPublicKey = (state.value as KeyDetailState).sshPublicKey
                    composer.startReplaceGroup(-113145447)
                    if (sshPublicKey != null) {
                        val clipboard = resource as Clipboard
                        val scope = runner as TaskScope
                        val context = environment as Context
                        val snackbar = notifier as SnackbarState
                        val resetState = detail as MutableState<*>
                        val copyText = KeyDetailsStrings.copySshText
                        composer.startReplaceGroup(-2013599534)
                        // Uses or, not ||, so every changed call runs on each pass. Each call
                        // compares against its own slot and records the new value there, so
                        // stopping early would leave later slots unread. The copy handler is
                        // rebuilt when the clipboard, key text, scope or Context changes.
                        val invalid = composer.changedInstance(clipboard) or composer.changed(sshPublicKey) or
                            composer.changedInstance(scope) or composer.changedInstance(context)
                        var remembered = composer.rememberedValue()
                        if (invalid || remembered === empty) {
                            // Passes the snackbar and the holder along with the key text, so this
                            // one handler does both the copy and the follow-up feedback.
                            val copyAction = KeyTaskLambda(clipboard, sshPublicKey, scope, holder, snackbar, context)
                            composer.updateRememberedValue(copyAction)
                            remembered = copyAction
                        }
                        val onCopy = remembered as Function0<*>
                        composer.end(false)
                        MenuItems.DropdownMenuItem(copyText, onCopy, null, KeyDetailsStrings.copySshIcon, null, false, null, null, composer, 3078, 500)
                        val resetText = KeyDetailsStrings.sshResetText
                        composer.startReplaceGroup(-2013576504)
                        var rememberedReset = composer.rememberedValue()
                        // Remembered with no inputs, so the reset handler built on first
                        // composition keeps the holder and resetState it captured then for as long
                        // as this slot lives.
                        if (rememberedReset === empty) {
                            rememberedReset = StateResetLambda(holder, resetState, 5)
                            composer.updateRememberedValue(rememberedReset)
                        }
                        val onReset = rememberedReset as Function0<*>
                        composer.end(false)
                        MenuItems.DropdownMenuItem(resetText, onReset, null, KeyDetailsStrings.sshResetIcon, null, false, null, null, composer, 3126, 500)
                    }
                    composer.end(false)
                    composer.startReplaceGroup(-113108518)
                    // Needs a key pair that is not already the default. Once the key becomes the
                    // default, the item disappears on the next composition.
                    if (key.isKeyPair && !key.isDefault) {
                        val text = KeyDetailsStrings.setDefaultText
                        composer.startReplaceGroup(-113098042)
                        val handlerChanged = composer.changed(onAction)
                        var remembered = composer.rememberedValue()
                        if (handlerChanged || remembered === empty) {
                            remembered = KeyMenuAction(onAction, holder, 4)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        composer.end(false)
                        MenuItems.DropdownMenuItem(text, onClick, null, KeyDetailsStrings.setDefaultIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.end(false)
                    // Read on each composition. In test mode the label item, the optional item and
                    // the extra item are all left out.
                    val isTestMode = BuildFlags.isTestMode()
                    composer.startReplaceGroup(-113078751)
                    if (key.isKeyPair && !isTestMode) {
                        // The label item's text is a composable lambda built from the key by
                        // rememberLambda, not a plain string, so it can depend on the key's data
                        // at draw time.
                        val text = ComposableLambdas.rememberLambda(431194906, KeyLabelLambda(key, 3), composer)
                        composer.startReplaceGroup(-113059316)
                        val handlerChanged = composer.changed(onAction)
                        var remembered = composer.rememberedValue()
                        if (handlerChanged || remembered === empty) {
                            remembered = KeyMenuAction(onAction, holder, 5)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        composer.end(false)
                        MenuItems.DropdownMenuItem(text, onClick, null, KeyDetailsStrings.keyLabelIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.end(false)
                    composer.startReplaceGroup(-113053091)
                    // The optional and extra items share one outer group, while each keeps its own
                    // inner group and remembered handler, with arguments 6 and 7.
                    if (!isTestMode) {
                        val optionalText = KeyDetailsStrings.optionalText
                        composer.startReplaceGroup(-113043704)
                        val handlerChanged = composer.changed(onAction)
                        var remembered = composer.rememberedValue()
                        if (handlerChanged || remembered === empty) {
                            remembered = KeyMenuAction(onAction, holder, 6)
                            composer.updateRememberedValue(remembered)
                        }
                        val onOptional = remembered as Function0<*>
                        composer.end(false)
                        MenuItems.DropdownMenuItem(optionalText, onOptional, null, KeyDetailsStrings.optionalIcon, null, false, null, null, composer, 3078, 500)
                        val extraText = KeyDetailsStrings.extraText
                        composer.startReplaceGroup(-113030742)
                        val handlerChangedAgain = composer.changed(onAction)
                        var rememberedExtra = composer.rememberedValue()
                        if (handlerChangedAgain || rememberedExtra === empty) {
                            rememberedExtra = KeyMenuAction(onAction, holder, 7)
                            composer.updateRememberedValue(rememberedExtra)
                        }
                        val onExtra = rememberedExtra as Function0<*>
                        composer.end(false)
                        MenuItems.DropdownMenuItem(extraText, onExtra, null, KeyDetailsStrings.extraIcon, null, false, null, null, composer, 3078, 500)
                    }
                    composer.end(false)
                    // Always drawn, even when no item above it was shown, so the menu can begin
                    // with a divider.
                    Dividers.HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
                    // Exactly one of three branches runs, and each opens its own distinct group. A
                    // revoked key pair gets argument 8; otherwise a key pair without a primary
                    // stub gets argument 9; otherwise an empty group keeps the place.
                    if (key.isKeyPair && key.isRevoked) {
                        composer.startReplaceGroup(791283841)
                        val text = KeyDetailsStrings.revokedText
                        composer.startReplaceGroup(-113012594)
                        val handlerChanged = composer.changed(onAction)
                        var remembered = composer.rememberedValue()
                        if (handlerChanged || remembered === empty) {
                            remembered = KeyMenuAction(onAction, holder, 8)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        composer.end(false)
                        MenuItems.DropdownMenuItem(text, onClick, null, KeyDetailsStrings.revokedIcon, null, false, null, null, composer, 3078, 500)
                        composer.end(false)
                    } else if (key.isKeyPair && (state.value as KeyDetailState).primaryStub == null) {
                        composer.startReplaceGroup(791792241)
                        val text = KeyDetailsStrings.unboundText
                        composer.startReplaceGroup(-112991358)
                        val handlerChanged = composer.changed(onAction)
                        var remembered = composer.rememberedValue()
                        if (handlerChanged || remembered === empty) {
                            remembered = KeyMenuAction(onAction, holder, 9)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        composer.end(false)
                        MenuItems.DropdownMenuItem(text, onClick, null, KeyDetailsStrings.unboundIcon, null, false, null, null, composer, 3078, 500)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(792363075)
                        composer.end(false)
                    }
                    // Reads shared preferences in mode 0, which is private, on every composition
                    // of the menu. The destructive item, with argument 10, shows unless
                    // disable_destructive_actions is true, and a missing entry counts as false.
                    val context = environment as Context
                    if (!context.getSharedPreferences("zaldavia_prefs", 0).getBoolean("disable_destructive_actions", false)) {
                        val text = KeyDetailsStrings.destructiveText
                        composer.startReplaceGroup(-112972606)
                        val handlerChanged = composer.changed(onAction)
                        var remembered = composer.rememberedValue()
                        if (handlerChanged || remembered === empty) {
                            remembered = KeyMenuAction(onAction, holder, 10)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        composer.end(false)
                        MenuItems.DropdownMenuItem(text, onClick, null, KeyDetailsStrings.destructiveIcon, null, false, null, null, composer, 3078, 500)
                    }
                }
                return Unit
            }
            1 -> {
                val composer = composerValue as ComposerImpl
                val changed = (changedValue as Number).toInt()
                // Uses the same skip check as the menu: when the mask shows no change and the
                // composer is skipping, the sheet's previous output stays.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The chain wraps a base modifier with vertical scrolling over a remembered
                    // scroll state, IME padding and navigation-bar padding, then with two further
                    // layout calls that take the values 24 and 32.
                    val modifier = androidx.compose.foundation.layout.c_2.n(
                        androidx.compose.foundation.layout.c_2.l(
                            LayoutHelpers.navigationBarsPadding(
                                LayoutHelpers.imePadding(
                                    Scrolling.verticalScroll(
                                        androidx.compose.foundation.layout.d_2.a,
                                        Scrolling.rememberScrollState(composer),
                                    ),
                                ),
                            ),
                            24f, 0.0f, 2,
                        ),
                        0.0f, 0.0f, 0.0f, 32f, 7,
                    )
                    // Casts back the fields stored by the setup constructor. Note that uiState
                    // holds the first input and stateHolder holds the FormState.
                    val onDismiss = target as Function0<*>
                    val viewModel = handler as SetupViewModel
                    val onDone = owner as Function0<*>
                    val secondInput = detail as MutableState<*>
                    val optionInput = environment as MutableState<*>
                    val thirdInput = resource as MutableState<*>
                    val fourthInput = runner as MutableState<*>
                    val setupState = notifier as MutableState<*>
                    // The column node is emitted by hand. The measure policy, key hash,
                    // composition locals and materialized modifier are all gathered before the
                    // node starts, and they are applied to it in the lines after.
                    val measurePolicy = Columns.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, modifier)
                    val factory = UiNodeSetters.CONSTRUCTOR
                    composer.startReusableNode()
                    // A new node is created only while the composer is inserting. On recomposition
                    // the existing node is reused, and the setters below update it in place.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, UiNodeSetters.SET_MEASURE_POLICY, measurePolicy)
                    Updater.set(composer, UiNodeSetters.SET_LOCALS, locals)
                    val setKeyHash = UiNodeSetters.SET_COMPOSITE_KEY_HASH
                    // The key hash is written only when the node is new or the hash in the slot
                    // differs, so an unchanged position skips the update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeGroups.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(composer, UiNodeSetters.SET_MODIFIER, materialized)
                    val formState = stateHolder
                    val value = formState.value as FormState
                    // The FormState picks one of four screens. Idle and error both show the form,
                    // loading and done show their own views, and any other state throws
                    // noBranchError.
                    val idle = value == FormIdle
                    val empty = Composers.EMPTY
                    val firstInput = uiState
                    if (idle) {
                        composer.startReplaceGroup(736249227)
                        val value1 = firstInput.value as String?
                        val value2 = secondInput.value as String?
                        val value3 = optionInput.value as OptionValue?
                        val value4 = thirdInput.value as String?
                        val value5 = fourthInput.value as String?
                        val current = formState.value as FormState
                        // The message is taken only when the state read here is a FormError. While
                        // idle it stays null, so the form shows no error text.
                        val isError = current is FormError
                        var message: String? = null
                        val error: FormError?
                        if (isError) {
                            error = current as FormError
                        } else {
                            error = null
                        }
                        if (error != null) {
                            message = error.message
                        }
                        // submitting comes from the separate setup state, not from FormState, so
                        // the form's busy flag can change without a FormState change.
                        val submitting = (setupState.value as SetupState).submitting
                        // The five input handlers share one group. Each is remembered with no
                        // inputs, so it keeps the state object it captured on first composition.
                        composer.startReplaceGroup(23751138)
                        var rememberedFirst = composer.rememberedValue()
                        if (rememberedFirst === empty) {
                            rememberedFirst = ValueSetter(28, firstInput)
                            composer.updateRememberedValue(rememberedFirst)
                        }
                        val onFirstChange = rememberedFirst as Function1<*, *>
                        var rememberedSecond = ComposeGroups.nextRememberedValue(23753891, composer, false)
                        if (rememberedSecond === empty) {
                            rememberedSecond = FieldSetter(4, secondInput)
                            composer.updateRememberedValue(rememberedSecond)
                        }
                        val onSecondChange = rememberedSecond as Function1<*, *>
                        var rememberedOption = ComposeGroups.nextRememberedValue(23757063, composer, false)
                        if (rememberedOption === empty) {
                            rememberedOption = FieldSetter(5, optionInput)
                            composer.updateRememberedValue(rememberedOption)
                        }
                        val onOptionChange = rememberedOption as Function1<*, *>
                        var rememberedThird = ComposeGroups.nextRememberedValue(23760456, composer, false)
                        if (rememberedThird === empty) {
                            rememberedThird = FieldSetter(6, thirdInput)
                            composer.updateRememberedValue(rememberedThird)
                        }
                        val onThirdChange = rememberedThird as Function1<*, *>
                        var rememberedFourth = ComposeGroups.nextRememberedValue(23764559, composer, false)
                        if (rememberedFourth === empty) {
                            rememberedFourth = FieldSetter(7, fourthInput)
                            composer.updateRememberedValue(rememberedFourth)
                        }
                        val onFourthChange = rememberedFourth as Function1<*, *>
                        composer.end(false)
                        composer.startReplaceGroup(23772711)
                        // The submit handler is rebuilt only when the view model instance changes.
                        // It captures all five inputs and the FormState holder, with last argument
                        // 1 in this idle branch and 0 in the error branch.
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var rememberedSubmit = composer.rememberedValue()
                        if (viewModelChanged || rememberedSubmit === empty) {
                            val submit = SubmitAction(viewModel, firstInput, secondInput, optionInput, thirdInput, fourthInput, formState, 1)
                            composer.updateRememberedValue(submit)
                            rememberedSubmit = submit
                        }
                        val onSubmit = rememberedSubmit as Function0<*>
                        composer.end(false)
                        // Form receives each value paired with its change handler, then the
                        // message, dismiss callback, submit handler and submitting flag, in that
                        // order.
                        FormScreens.Form(
                            value1, onFirstChange, value2, onSecondChange, value3, onOptionChange, value4, onThirdChange,
                            value5, onFourthChange, message, onDismiss, onSubmit, submitting, composer, 818089008,
                        )
                        composer.end(false)
                    } else if (value == FormLoading) {
                        composer.startReplaceGroup(23796037)
                        // The loading view takes no handlers, so nothing is remembered in this
                        // branch.
                        FormScreens.Loading(0, composer)
                        composer.end(false)
                    } else if (value == FormDone) {
                        composer.startReplaceGroup(23798052)
                        composer.startReplaceGroup(23799553)
                        val invalid = composer.changedInstance(viewModel) or composer.changed(onDone)
                        var remembered = composer.rememberedValue()
                        if (invalid || remembered === empty) {
                            remembered = DoneAction(viewModel, onDone, 0)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        composer.end(false)
                        FormScreens.Done(onClick, composer, 0)
                        composer.end(false)
                    } else {
                        // Any state that reaches here must be a FormError; otherwise noBranchError
                        // is thrown. A new FormState subtype therefore needs its own branch above.
                        if (value !is FormError) {
                            throw ComposeGroups.noBranchError(23749891, composer, false)
                        }
                        // Mirrors the idle branch, but with the error's own message and different
                        // handler arguments: 29 instead of 28, FieldSetter 0 to 3 instead of 4 to
                        // 7, SubmitAction 0 instead of 1. Its distinct group keeps these
                        // remembered handlers apart from the idle ones.
                        composer.startReplaceGroup(737994248)
                        val value1 = firstInput.value as String?
                        val value2 = secondInput.value as String?
                        val value3 = optionInput.value as OptionValue?
                        val value4 = thirdInput.value as String?
                        val value5 = fourthInput.value as String?
                        val message = value.message
                        val submitting = (setupState.value as SetupState).submitting
                        composer.startReplaceGroup(23807458)
                        var rememberedFirst = composer.rememberedValue()
                        if (rememberedFirst === empty) {
                            rememberedFirst = ValueSetter(29, firstInput)
                            composer.updateRememberedValue(rememberedFirst)
                        }
                        val onFirstChange = rememberedFirst as Function1<*, *>
                        var rememberedSecond = ComposeGroups.nextRememberedValue(23810211, composer, false)
                        if (rememberedSecond === empty) {
                            rememberedSecond = FieldSetter(0, secondInput)
                            composer.updateRememberedValue(rememberedSecond)
                        }
                        val onSecondChange = rememberedSecond as Function1<*, *>
                        var rememberedOption = ComposeGroups.nextRememberedValue(23813383, composer, false)
                        if (rememberedOption === empty) {
                            rememberedOption = FieldSetter(1, optionInput)
                            composer.updateRememberedValue(rememberedOption)
                        }
                        val onOptionChange = rememberedOption as Function1<*, *>
                        var rememberedThird = ComposeGroups.nextRememberedValue(23816776, composer, false)
                        if (rememberedThird === empty) {
                            rememberedThird = FieldSetter(2, thirdInput)
                            composer.updateRememberedValue(rememberedThird)
                        }
                        val onThirdChange = rememberedThird as Function1<*, *>
                        var rememberedFourth = ComposeGroups.nextRememberedValue(23820879, composer, false)
                        if (rememberedFourth === empty) {
                            rememberedFourth = FieldSetter(3, fourthInput)
                            composer.updateRememberedValue(rememberedFourth)
                        }
                        val onFourthChange = rememberedFourth as Function1<*, *>
                        composer.end(false)
                        composer.startReplaceGroup(23828103)
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var rememberedSubmit = composer.rememberedValue()
                        if (viewModelChanged || rememberedSubmit === empty) {
                            rememberedSubmit = SubmitAction(viewModel, firstInput, secondInput, optionInput, thirdInput, fourthInput, formState, 0)
                            composer.updateRememberedValue(rememberedSubmit)
                        }
                        val onSubmit = rememberedSubmit as Function0<*>
                        composer.end(false)
                        FormScreens.Form(
                            value1, onFirstChange, value2, onSecondChange, value3, onOptionChange, value4, onThirdChange,
                            value5, onFourthChange, message, onDismiss, onSubmit, submitting, composer, 818089008,
                        )
                        composer.end(false)
                    }
                    // end(true) closes the node opened by startReusableNode. It must come after
                    // every inner group has been closed.
                    composer.end(true)
                }
                return Unit
            }
            else -> {
                val padding = receiver as PaddingValues
                val composer = composerValue as ComposerImpl
                val changed = (changedValue as Number).toInt()
                // When the caller's mask carries no information on padding (bits 6 clear), the
                // code asks the composer and sets 4 if the padding changed or 2 if it did not. For
                // example, changed 16 with the same padding gives dirty 18, and 18 and 0x13 is 18,
                // so a skipping composer skips. Changed padding gives 20, and 20 and 0x13 is 16,
                // so the screen recomposes.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The host padding goes into the innermost modifier, before the spacing step
                    // and the scrolling. The spacing value 24 is reused for the spacer at the end
                    // of the column.
                    val paddedModifier = androidx.compose.foundation.layout.c_2.i(androidx.compose.foundation.layout.d_2.b, padding)
                    val spacing = 24f
                    val scrolledModifier = Scrolling.verticalScroll(
                        androidx.compose.foundation.layout.c_2.l(paddedModifier, spacing, 0.0f, 2),
                        Scrolling.rememberScrollState(composer),
                    )
                    val alignment = Alignments.CENTER_HORIZONTALLY
                    val onBack = target as Function0<*>
                    val activity = handler as MainActivity
                    val context = environment as Context
                    val detailText = detail as String?
                    val firstText = resource as String?
                    val secondText = runner as String?
                    val thirdText = notifier as String?
                    val measurePolicy = Columns.measurePolicy(Arrangements.TOP, alignment, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, scrolledModifier)
                    val factory = UiNodeSetters.CONSTRUCTOR
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Same node protocol as the setup sheet: the measure policy, locals, key hash
                    // and modifier are set in that order on the created or reused node.
                    Updater.set(composer, UiNodeSetters.SET_MEASURE_POLICY, measurePolicy)
                    Updater.set(composer, UiNodeSetters.SET_LOCALS, locals)
                    val setKeyHash = UiNodeSetters.SET_COMPOSITE_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeGroups.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(composer, UiNodeSetters.SET_MODIFIER, materialized)
                    val modifierCompanion = ModifierCompanion.INSTANCE
                    val holder = stateHolder
                    // The UiState read here picks the screen: UiStateLoading, DoneResult,
                    // FailedResult or UiStateChoice. Any other type throws noBranchError further
                    // down.
                    val state = ComposeGroups.spacedValue(modifierCompanion, 16, composer, holder) as UiState
                    if (state is UiStateLoading) {
                        composer.startReplaceGroup(757293999)
                        PairingScreens.Loading(0, composer)
                        composer.end(false)
                    } else {
                        val isDone = state is DoneResult
                        val empty = Composers.EMPTY
                        val actionState = uiState
                        if (isDone) {
                            composer.startReplaceGroup(757295786)
                            val message = (state as DoneResult).message
                            composer.startReplaceGroup(757296746)
                            val backChanged = composer.changed(onBack)
                            var remembered = composer.rememberedValue()
                            if (backChanged || remembered === empty) {
                                // The done handler captures the pairing holder, onBack and the
                                // action state. It is rebuilt only when onBack changes.
                                remembered = ResetAction(holder, onBack, actionState, 2)
                                composer.updateRememberedValue(remembered)
                            }
                            val onClick = remembered as Function0<*>
                            composer.end(false)
                            // Shows the message carried by the DoneResult together with the
                            // remembered handler.
                            PairingScreens.Done(message, onClick, composer, 0)
                            composer.end(false)
                        } else if (state is FailedResult) {
                            composer.startReplaceGroup(757302375)
                            val message = state.message
                            composer.startReplaceGroup(757303428)
                            var remembered = composer.rememberedValue()
                            if (remembered === empty) {
                                // The failure screen's handler is remembered once and never
                                // rebuilt, so it keeps the holder from first composition.
                                remembered = SetStateAction(6, holder)
                                composer.updateRememberedValue(remembered)
                            }
                            val onClick = remembered as Function0<*>
                            composer.end(false)
                            PairingScreens.Failed(message, onClick, composer, 48)
                            composer.end(false)
                        } else {
                            // Anything that is not loading, done or failed must be a
                            // UiStateChoice; otherwise noBranchError is thrown.
                            if (state !is UiStateChoice) {
                                throw ComposeGroups.noBranchError(757292720, composer, false)
                            }
                            composer.startReplaceGroup(2001686195)
                            // The AdminAction ordinal picks the step: 0 shows ChooseAction, 1
                            // admin PIN entry, 2 reset-code entry and 3 confirm reset. Any other
                            // ordinal throws, so a new AdminAction constant needs a branch here.
                            val ordinal = (actionState.value as AdminAction).ordinal
                            if (ordinal != 0) {
                                val ownerValue = owner
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal != 3) {
                                            throw ComposeGroups.noBranchError(757307183, composer, false)
                                        }
                                        composer.startReplaceGroup(757319162)
                                        composer.startReplaceGroup(757319689)
                                        // The confirm handler is rebuilt when the activity, owner,
                                        // Context, detail text or third text changes. The first
                                        // and second strings are not read in this step.
                                        val invalid = composer.changedInstance(activity) or composer.changedInstance(ownerValue) or
                                            composer.changedInstance(context) or composer.changed(detailText) or composer.changed(thirdText)
                                        var remembered = composer.rememberedValue()
                                        if (invalid || remembered === empty) {
                                            remembered = KeyTaskLambda(thirdText, holder, activity, ownerValue, detailText, context)
                                            composer.updateRememberedValue(remembered)
                                        }
                                        val onConfirm = remembered as Function0<*>
                                        composer.end(false)
                                        PairingScreens.ConfirmReset(onConfirm, composer, 0)
                                        composer.end(false)
                                    } else {
                                        composer.startReplaceGroup(757314841)
                                        composer.startReplaceGroup(757315213)
                                        val invalid = composer.changedInstance(activity) or composer.changedInstance(ownerValue) or
                                            composer.changedInstance(context) or composer.changed(detailText) or composer.changed(secondText)
                                        var remembered = composer.rememberedValue()
                                        if (invalid || remembered === empty) {
                                            // The reset-code and admin-PIN steps build
                                            // PairingAction from the same captured values except
                                            // for the string and the last argument (1 here, 0 for
                                            // the PIN step). Both steps use it as a two-argument
                                            // callback.
                                            val action = PairingAction(secondText, holder, activity, ownerValue, detailText, context, 1)
                                            composer.updateRememberedValue(action)
                                            remembered = action
                                        }
                                        val onSubmit = remembered as Function2<*, *, *>
                                        composer.end(false)
                                        PairingScreens.ResetCodeEntry(onSubmit, composer, 0)
                                        composer.end(false)
                                    }
                                } else {
                                    composer.startReplaceGroup(757310991)
                                    composer.startReplaceGroup(757311487)
                                    val invalid = composer.changedInstance(activity) or composer.changedInstance(ownerValue) or
                                        composer.changedInstance(context) or composer.changed(detailText) or composer.changed(firstText)
                                    var remembered = composer.rememberedValue()
                                    if (invalid || remembered === empty) {
                                        // Uses firstText and last argument 0. It is rebuilt when
                                        // the activity, owner, Context, detail text or first text
                                        // changes.
                                        val action = PairingAction(firstText, holder, activity, ownerValue, detailText, context, 0)
                                        composer.updateRememberedValue(action)
                                        remembered = action
                                    }
                                    val onSubmit = remembered as Function2<*, *, *>
                                    composer.end(false)
                                    PairingScreens.AdminPinEntry(onSubmit, composer, 0)
                                    composer.end(false)
                                }
                            } else {
                                composer.startReplaceGroup(757308386)
                                composer.startReplaceGroup(757309005)
                                var remembered = composer.rememberedValue()
                                if (remembered === empty) {
                                    // Remembered once, capturing the action state whose ordinal
                                    // this branch reads.
                                    remembered = ValueSetterCallback(23, actionState)
                                    composer.updateRememberedValue(remembered)
                                }
                                val onChoose = remembered as Function1<*, *>
                                composer.end(false)
                                PairingScreens.ChooseAction(onChoose, composer, 6)
                                composer.end(false)
                            }
                            composer.end(false)
                        }
                    }
                    // The spacer follows every screen, including loading, and uses the same
                    // spacing of 24. It must come before the node is closed.
                    LayoutHelpers.Spacer(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, spacing))
                    composer.end(true)
                }
                return Unit
            }
        }
    }

    /**
     * Builds the menu variant (0). The key, callbacks and services are only read during
     * composition, or captured by the remembered handlers.
     */
    constructor(
        key: PGPKeyEntity,
        onAction: Function1<*, *>,
        viewModel: KeyDetailViewModel,
        context: Context,
        stateHolder: MutableState<*>,
        uiState: MutableState<*>,
        clipboard: Clipboard,
        scope: TaskScope,
        snackbar: SnackbarState,
        resetState: MutableState<*>,
    ) {
        // resetState goes into detail and is used only by the SSH reset item. The clipboard, scope
        // and snackbar feed only the SSH copy item.
        variant = 0
        target = key
        handler = onAction
        owner = viewModel
        environment = context
        this.stateHolder = stateHolder
        this.uiState = uiState
        resource = clipboard
        runner = scope
        notifier = snackbar
        detail = resetState
    }

    /**
     * Builds the setup sheet variant (1). Here uiState is the first input field, not a screen
     * state, and stateHolder holds the FormState.
     */
    constructor(
        onDismiss: Function0<*>,
        viewModel: SetupViewModel,
        onDone: Function0<*>,
        stateHolder: MutableState<*>,
        uiState: MutableState<*>,
        secondInput: MutableState<*>,
        optionInput: MutableState<*>,
        thirdInput: MutableState<*>,
        fourthInput: MutableState<*>,
        setupState: MutableState<*>,
    ) {
        // environment receives the option input here, not a Context, and the setup branch casts it
        // back to MutableState.
        variant = 1
        target = onDismiss
        handler = viewModel
        owner = onDone
        this.stateHolder = stateHolder
        this.uiState = uiState
        detail = secondInput
        environment = optionInput
        resource = thirdInput
        runner = fourthInput
        notifier = setupState
    }
}
