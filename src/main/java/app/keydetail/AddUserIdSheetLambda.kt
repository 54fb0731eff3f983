@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.keydetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.bridge.ComposeCalls
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import app.compose.bridge.verticalScroll
import app.compose.bridge.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.minimumInteractiveComponentSize
import app.compose.bridge.height
import app.compose.bridge.fillMaxWidth
import app.compose.bridge.LocalTypography
import app.compose.bridge.LocalColorScheme
import androidx.compose.material3.Typography
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.VisualTransformation

import android.content.Context
import androidx.compose.material3.MinimumInteractiveModifier
import app.card.CardPinComposables
import app.card.CardState
import app.card.ChangePinAction
import app.card.FailedStatus
import app.card.IdleStatus
import app.card.SuccessStatus
import app.card.WorkingStatus
import app.card.ui.CardStatusScreens
import app.forms.FieldSetterLambda
import app.keys.ButtonLabelLambda
import app.keys.FormSubmitLambda
import app.keys.IconToggleLambda
import app.keys.StateSetterLambda
import app.openpgp.card.CardLinkAvailability
import app.openpgp.card.NfcDisabled
import app.openpgp.card.Transport
import app.state.StateResetLambda
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R

/** Composable lambda used by the key detail screen. Its body depends on [kind]:
 * kind 0 is the add-user-id bottom sheet content, kind 1 is the card PIN/status content. */
class AddUserIdSheetLambda : Function3<Any?, Any?, Any?, Any> {
    /**
     * Only 0 or 1 is ever stored, one per constructor. invoke treats any value other than 0 as
     * kind 1.
     */
    val kind: Int
    val activity: Any?
    val extra: Any?
    val userIdState: MutableState<Any?>
    val onDismiss: () -> Unit
    val holdCard: Boolean
    val canEdit: Boolean
    val enabled: Boolean
    val primaryState: Any?
    val context: Any?
    val fieldState: MutableState<Any?>
    val checkedState: MutableState<Any?>
    val expiryState: MutableState<Any?>

    /**
     * Builds the add-user-id sheet (kind 0). Fields are shared with kind 1, so several hold
     * something other than their name says. activity holds userId, holdCard holds primary, extra
     * holds optional, context holds sheetContent and enabled holds isBusy. In invoke, fieldState
     * is read as the e-mail text, checkedState as the primary checkbox, expiryState as the secret
     * text and primaryState as that secret's visibility flag.
     */
    constructor(userId: String?, primary: Boolean, canEdit: Boolean, optional: String?,
                userIdState: MutableState<Any?>, primaryState: MutableState<Any?>, enabledState: MutableState<Any?>,
                emailState: MutableState<Any?>, confirmState: MutableState<Any?>, onDismiss: () -> Unit,
                sheetContent: Function3<*, *, *, *>?, isBusy: Boolean) {
        this.kind = 0
        this.activity = userId
        this.holdCard = primary
        this.canEdit = canEdit
        this.extra = optional
        this.userIdState = userIdState
        this.fieldState = primaryState
        this.checkedState = enabledState
        this.expiryState = emailState
        this.primaryState = confirmState
        this.onDismiss = onDismiss
        this.context = sheetContent
        this.enabled = isBusy
    }

    /**
     * Builds the card PIN content (kind 1). invoke reads userIdState as the card status, and
     * fieldState, checkedState and expiryState as the current, new and confirm PIN. holdCard and
     * canEdit are the new- and confirm-PIN error flags, and enabled is the change button's enabled
     * flag.
     */
    constructor(activity: MainActivity?, extra: CardLinkAvailability?, userIdState: MutableState<Any?>, onDismiss: () -> Unit,
                holdCard: Boolean, canEdit: Boolean, enabled: Boolean, primaryState: Any?,
                context: Context?, fieldState: MutableState<Any?>, checkedState: MutableState<Any?>,
                expiryState: MutableState<Any?>) {
        this.kind = 1
        this.activity = activity
        this.extra = extra
        this.userIdState = userIdState
        this.onDismiss = onDismiss
        this.holdCard = holdCard
        this.canEdit = canEdit
        this.enabled = enabled
        this.primaryState = primaryState
        this.context = context
        this.fieldState = fieldState
        this.checkedState = checkedState
        this.expiryState = expiryState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changed: Any?): Any {
        val modifierBase = Modifier
        val emptySlot = Composer.Empty
        when (kind) {
            0 -> {
                val columnScope = receiver as ColumnScope
                val composer = composerArg as Composer
                val changedFlags = (changed as Number).toInt()
                // Example: changed = 0x10 gives 0x10 and 0x11 = 16, so only then is composer.B()
                // consulted. changed = 0x11 or 0 always runs the body.
                if ((changedFlags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillMaxWidth = fillMaxWidth()
                    val sheetModifier = h6.f0_2.j0(padding(padding(verticalScroll(fillMaxWidth,
                            ComposeCalls.rememberScrollState(composer)).imePadding().navigationBarsPadding(), 24f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 32f, 7))
                    val spacing = Arrangement.spacedBy(Dp(16f))
                    // Kind 0 reads activity as the user id shown in the subtitle, extra as the
                    // error text and context as the submit callback. Values of other types make
                    // these casts throw ClassCastException.
                    val userId = activity as String?
                    val errorText = extra as String?
                    val secretVisibleState = primaryState as MutableState<Any?>
                    val onSubmit = context as Function3<*, *, *, *>?

                    // column node holding the whole sheet
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(spacing, Alignment.Start, composer, 6)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(sheetModifier)
                    val nodeFactory = ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
                    ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeCalls.setResolvedCompositionLocals()
                    ComposeCalls.set(composer, columnLocals, setLocals)
                    val setKeyHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeCalls.setModifier()
                    ComposeCalls.set(composer, columnModifier, setModifier)

                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_detail_add_userid_sheet_title, composer), null, 0L, 0L, null, null,
                            0L, null, 0L, 0, false, 0, 0, null, ComposeCalls.typography(composer).headlineSmall, composer, 0, 0, 65534)
                    val subtitle = ComposeCalls.stringResource(R.string.key_detail_add_userid_sheet_subtitle, arrayOf<Any?>(userId), composer)
                    val bodyStyle = ComposeCalls.typography(composer).bodyMedium
                    ComposeCalls.Text(subtitle, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer,
                            0, 0, 65530)

                    val nameState = userIdState
                    val name = nameState.value as String
                    val busy = holdCard
                    // While holdCard (passed in as primary) is true, the name field, e-mail field,
                    // checkbox row, secret field and cancel button are all disabled. The submit
                    // button follows enabled instead.
                    val fieldsEnabled = !busy
                    val nameModifier = run { composer.startReplaceGroup(-1249987363); fillMaxWidth }
                    var nameSetter = composer.rememberedValue()
                    // The setter is built only when composer.K() returns a2.l_2.a and is then
                    // handed to composer.e0. Otherwise the stored object is reused, so it keeps
                    // the state object captured on the first pass.
                    if (nameSetter === emptySlot) {
                        nameSetter = StateSetterLambda(14, nameState)
                        composer.updateRememberedValue(nameSetter)
                    }
                    val onNameChange = nameSetter as (String) -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.OutlinedTextField(name, onNameChange, nameModifier, fieldsEnabled, null, KeyDetailComposables.nameLabel, null, null, null, null, false, null, null, null,
                            true, 0, 0, null, null, composer, 1572912, 12582912, 8257456)

                    val emailState = fieldState
                    val email = emailState.value as String
                    val emailKeyboard = KeyboardOptions(keyboardType = KeyboardType.Email)
                    val emailModifier = run { composer.startReplaceGroup(-1249975874); fillMaxWidth }
                    var emailSetter = composer.rememberedValue()
                    if (emailSetter === emptySlot) {
                        emailSetter = StateSetterLambda(15, emailState)
                        composer.updateRememberedValue(emailSetter)
                    }
                    val onEmailChange = emailSetter as (String) -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.OutlinedTextField(email, onEmailChange, emailModifier, fieldsEnabled, null, KeyDetailComposables.emailLabel, null, null, null, null, false, null, emailKeyboard, null,
                            true, 0, 0, null, null, composer, 1572912, 12779520, 8224688)

                    // toggleable row with the "make primary" checkbox
                    val centerVertically = Alignment.CenterVertically
                    val primaryCheckState = checkedState
                    val primaryChecked = primaryCheckState.value as Boolean
                    val checkboxRole = run { composer.startReplaceGroup(-1249953628); Role.Checkbox }
                    var primaryToggle = composer.rememberedValue()
                    if (primaryToggle === emptySlot) {
                        primaryToggle = StateSetterLambda(16, primaryCheckState)
                        composer.updateRememberedValue(primaryToggle)
                    }
                    val onPrimaryToggle = primaryToggle as (Boolean) -> Unit
                    composer.endReplaceGroup()
                    val rowModifier = fillMaxWidth.toggleable(primaryChecked, fieldsEnabled, checkboxRole, onValueChange = onPrimaryToggle)
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val primaryRowModifier = composer.materialize(rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, primaryRowModifier, setModifier)
                    val primaryCheckedNow = primaryCheckState.value as Boolean
                    val minimumSizeLocal = androidx.compose.material3.LocalMinimumInteractiveComponentSize
                    ComposeCalls.Checkbox(primaryCheckedNow, null, Modifier.minimumInteractiveComponentSize(), fieldsEnabled, null, composer, 432, 48)
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_detail_add_userid_make_primary_label, composer), null, 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, ComposeCalls.typography(composer).bodyMedium, composer, 0, 0, 65534)
                    composer.endNode()

                    val secretState = expiryState
                    val secret = secretState.value as String
                    val secretVisible = secretVisibleState.value as Boolean
                    val cardBacked = canEdit
                    // The secret is shown with z3.g0_2.a only when its visibility flag is on and
                    // canEdit is false. With canEdit true, z3.s_2() is used whatever the flag
                    // holds.
                    val transformation: VisualTransformation = if (secretVisible && !cardBacked) VisualTransformation.None else PasswordVisualTransformation()
                    composer.startReplaceGroup(-1249914913)
                    // With canEdit true, no visibility toggle is passed, so the flag cannot be
                    // flipped from this field.
                    val visibilityToggle = if (cardBacked) null else ComposeCalls.rememberComposableLambda(1091471642, IconToggleLambda(10, secretVisibleState), composer)
                    composer.endReplaceGroup()
                    val secretKeyboard = KeyboardOptions(keyboardType = KeyboardType.Password)
                    val secretModifier = run { composer.startReplaceGroup(-1249933885); fillMaxWidth }
                    var secretSetter = composer.rememberedValue()
                    if (secretSetter === emptySlot) {
                        secretSetter = StateSetterLambda(17, secretState)
                        composer.updateRememberedValue(secretSetter)
                    }
                    val onSecretChange = secretSetter as (String) -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.OutlinedTextField(secret, onSecretChange, secretModifier, fieldsEnabled, null, ComposeCalls.rememberComposableLambda(2079374780, SecretFieldLabelLambda(cardBacked, 0), composer), null, null, visibilityToggle,
                            null, false, transformation, secretKeyboard, null, true, 0, 0, null, null, composer, 1572912, 12779520, 8207792)

                    // This U(...) is matched by the p(false) after the canEdit block on both
                    // paths, whether or not the hint is shown.
                    composer.startReplaceGroup(-1249901654)
                    if (cardBacked) {
                        // The hint text and its colour both switch on holdCard, so the two always
                        // change together.
                        val hint = ComposeCalls.stringResource(if (busy) R.string.card_decrypt_hold_card
                                else R.string.key_detail_expiry_card_hint, composer)
                        val hintStyle = ComposeCalls.typography(composer).bodySmall
                        val hintColor: Long
                        if (busy) {
                            // Each branch calls U with its own key, and the single p(false) after
                            // the if/else matches whichever one ran.
                            composer.startReplaceGroup(-1249890729)
                            hintColor = ComposeCalls.colorScheme(composer).primary.value.toLong()
                        } else {
                            composer.startReplaceGroup(-1249889472)
                            hintColor = ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong()
                        }
                        composer.endReplaceGroup()
                        ComposeCalls.Text(hint, null, hintColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0,
                                65530)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1249887258)
                    // Only a null extra hides the error. A non-null empty string still emits an
                    // empty text.
                    if (errorText != null) {
                        val errorStyle = ComposeCalls.typography(composer).bodySmall
                        ComposeCalls.Text(errorText, null, ComposeCalls.colorScheme(composer).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, errorStyle,
                                composer, 0, 0, 65530)
                    }
                    composer.endReplaceGroup()

                    // row with the cancel and submit buttons
                    val buttonRowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(Dp(8f)), Alignment.Top, composer, 6)
                    val buttonRowKeyHash = composer.compoundKeyHash
                    val buttonRowLocals = composer.currentCompositionLocalMap
                    val buttonRowModifier = composer.materialize(fillMaxWidth)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, buttonRowPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, buttonRowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != buttonRowKeyHash) {
                        ComposeCalls.updateKeyHash(buttonRowKeyHash, composer, buttonRowKeyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, buttonRowModifier, setModifier)
                    val rowScope = RowScopeInstance
                    val cancelModifier = with(rowScope) { modifierBase.weight(1.0f, true) }
                    val cancelContent = KeyDetailComposables.cancelLabel
                    ComposeCalls.OutlinedButton(onDismiss, cancelModifier, fieldsEnabled, null, null, null, cancelContent, composer, 805306368, 504)
                    val submitModifier = with(rowScope) { modifierBase.weight(1.0f, true) }
                    composer.startReplaceGroup(1427393847)
                    val submitChanged = composer.changed(onSubmit)
                    var submitAction = composer.rememberedValue()
                    // Unlike the field setters, the submit lambda is also rebuilt when
                    // composer.f(onSubmit) reports a change, so a new onSubmit replaces the
                    // captured one.
                    if (submitChanged || submitAction === emptySlot) {
                        submitAction = FormSubmitLambda(onSubmit, secretState, nameState, emailState, primaryCheckState, 3)
                        composer.updateRememberedValue(submitAction)
                    }
                    val onSubmitClick = submitAction as () -> Unit
                    composer.endReplaceGroup()
                    val submitContent = ComposeCalls.rememberComposableLambda(-1219874507, ButtonLabelLambda(busy, 2), composer)
                    // The submit button uses enabled (isBusy in the constructor), not
                    // fieldsEnabled.
                    ComposeCalls.Button(onSubmitClick, submitModifier, enabled, null, null, null, submitContent, composer, 805306368, 504)
                    composer.endNode()
                    composer.endNode()
                }
            }
            else -> {
                val padding = receiver as PaddingValues
                val composer = composerArg as Composer
                val changedFlags = (changed as Number).toInt()
                // When the bits under mask 6 are zero, 4 or 2 is added from composer.f(padding)
                // before the test. Example: changed = 0x10 with f false gives 0x12, and 0x12 and
                // 0x13 = 18, so the first branch may be taken. With f true it is 0x14 and 0x13 =
                // 16, so the body runs.
                if (((if ((changedFlags and 6) == 0) changedFlags or (if (composer.changed(padding)) 4 else 2) else changedFlags) and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillMaxSize = Modifier.fillMaxSize()
                    val paddedModifier = fillMaxSize.padding(padding)
                    // Shared by the box's side inset, the form modifier and the gap above the
                    // change button, so changing it moves all three.
                    val horizontalPadding = 24f
                    val boxModifier = padding(paddedModifier, horizontalPadding, 0.0f, 2)
                    val center = Alignment.Center
                    // For kind 1, extra must be a non-null CardLinkAvailability. The cast below
                    // throws otherwise, even when activity is null.
                    val mainActivity = activity as MainActivity?
                    val availability = extra as CardLinkAvailability
                    val appContext = context as Context?

                    // box node holding the card content
                    val boxPolicy = ComposeCalls.boxMeasurePolicy(center, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxNodeModifier = composer.materialize(boxModifier)
                    val nodeFactory = ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
                    ComposeCalls.set(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = ComposeCalls.setResolvedCompositionLocals()
                    ComposeCalls.set(composer, boxLocals, setLocals)
                    val setKeyHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        ComposeCalls.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeCalls.setModifier()
                    ComposeCalls.set(composer, boxNodeModifier, setModifier)

                    // The card form needs both a non-null activity and isNfcReady(). Otherwise
                    // only a status message is shown, worded for NFC being either disabled or
                    // unavailable.
                    if (mainActivity != null && availability.isNfcReady()) {
                        composer.startReplaceGroup(1799231139)
                        val cardState = userIdState
                        val status = cardState.value as CardState?
                        if (status is WorkingStatus) {
                            composer.startReplaceGroup(1027869509)
                            val transport = availability.transport()
                            val usb = Transport.USB
                            // The icon and the text each call transport() and compare it with
                            // Transport.USB. USB gets card_usb_working, and any other transport
                            // gets the hold-card prompt.
                            CardStatusScreens.statusMessage(if (transport == usb) CardStatusScreens.usbIcon() else CardStatusScreens.nfcIcon(),
                                    if (availability.transport() == usb)
                                        ComposeCalls.groupedStringResource(composer, 1027876741, R.string.card_usb_working,
                                                )
                                    else ComposeCalls.groupedStringResource(composer, 1027879022,
                                            R.string.card_pin_change_hold_card), true, composer, 384, 0)
                            composer.endReplaceGroup()
                        } else if (status is SuccessStatus) {
                            composer.startReplaceGroup(1027884022)
                            // On success, onDismiss is handed to the success screen.
                            CardStatusScreens.successScreen(onDismiss, composer, 0)
                            composer.endReplaceGroup()
                        } else if (status is FailedStatus) {
                            composer.startReplaceGroup(1027886349)
                            val message = status.message
                            composer.startReplaceGroup(1027889179)
                            var retry = composer.rememberedValue()
                            if (retry === emptySlot) {
                                // The retry lambda captures cardState on its first build and is
                                // not rebuilt afterwards.
                                retry = StateResetLambda(7, cardState)
                                composer.updateRememberedValue(retry)
                            }
                            val onRetry = retry as () -> Unit
                            composer.endReplaceGroup()
                            CardStatusScreens.errorScreen(message, onRetry, composer, 48)
                            composer.endReplaceGroup()
                        } else {
                            // A null status also ends up here, because null is not IdleStatus. For
                            // kind 1, userIdState must therefore hold one of the four status
                            // types.
                            if (status !is IdleStatus) {
                                throw app.compose.bridge.noWhenBranch(1027871039, composer, false)
                            }
                            composer.startReplaceGroup(1027895604)
                            val formModifier = padding(verticalScroll(fillMaxSize, ComposeCalls.rememberScrollState(composer)),
                                    0.0f, horizontalPadding, 1)
                            val formPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                            val formKeyHash = composer.compoundKeyHash
                            val formLocals = composer.currentCompositionLocalMap
                            val formNodeModifier = composer.materialize(formModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeFactory)
                            } else {
                                composer.useNode()
                            }
                            ComposeCalls.set(composer, formPolicy, setMeasurePolicy)
                            ComposeCalls.set(composer, formLocals, setLocals)
                            if (composer.inserting || composer.rememberedValue() != formKeyHash) {
                                ComposeCalls.updateKeyHash(formKeyHash, composer, formKeyHash, setKeyHash)
                            }
                            ComposeCalls.set(composer, formNodeModifier, setModifier)
                            val intro = ComposeCalls.stringResource(R.string.card_pin_change_intro, composer)
                            val introStyle = (composer.consume(LocalTypography) as Typography).bodyMedium
                            ComposeCalls.Text(intro, null, (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0,
                                    false, 0, 0, null, introStyle, composer, 0, 0, 65530)

                            val currentPinState = fieldState
                            val currentPin = run { ComposeCalls.Spacer(composer, height(modifierBase, 20f)); currentPinState.value } as String
                            val currentPinKeyboard = KeyboardOptions(keyboardType = KeyboardType.Password)
                            val currentPinTransformation = PasswordVisualTransformation()
                            val fillMaxWidth = fillMaxWidth()
                            composer.startReplaceGroup(535487723)
                            var currentPinSetter = composer.rememberedValue()
                            if (currentPinSetter === emptySlot) {
                                currentPinSetter = FieldSetterLambda(24, currentPinState)
                                composer.updateRememberedValue(currentPinSetter)
                            }
                            val onCurrentPinChange = currentPinSetter as (String) -> Unit
                            composer.endReplaceGroup()
                            ComposeCalls.OutlinedTextField(currentPin, onCurrentPinChange, fillMaxWidth, false, null, CardPinComposables.currentPinLabel, null, null, null, null, false, currentPinTransformation, currentPinKeyboard,
                                    null, true, 0, 0, null, null, composer, 1573296, 12779520, 8208312)

                            // The new and confirm PIN fields use 12f, while the current PIN field
                            // above uses 20f.
                            val fieldSpacing = 12f
                            val newPinState = checkedState
                            val newPin = run { ComposeCalls.Spacer(composer, height(modifierBase, fieldSpacing)); newPinState.value } as String
                            val newPinKeyboard = KeyboardOptions(keyboardType = KeyboardType.Password)
                            val newPinTransformation = PasswordVisualTransformation()
                            // In kind 1, holdCard marks the new PIN as invalid, and the error text
                            // is passed only while it is true.
                            val newPinInvalid = holdCard
                            val newPinError = if (newPinInvalid) CardPinComposables.newPinError else null
                            composer.startReplaceGroup(535507786)
                            var newPinSetter = composer.rememberedValue()
                            if (newPinSetter === emptySlot) {
                                newPinSetter = FieldSetterLambda(25, newPinState)
                                composer.updateRememberedValue(newPinSetter)
                            }
                            val onNewPinChange = newPinSetter as (String) -> Unit
                            composer.endReplaceGroup()
                            ComposeCalls.OutlinedTextField(newPin, onNewPinChange, fillMaxWidth, false, null, CardPinComposables.newPinLabel, null, null, null, newPinError, newPinInvalid, newPinTransformation, newPinKeyboard,
                                    null, true, 0, 0, null, null, composer, 1573296, 12779520, 8196024)

                            val confirmPinState = expiryState
                            val confirmPin = run { ComposeCalls.Spacer(composer, height(modifierBase, fieldSpacing)); confirmPinState.value } as String
                            val confirmPinKeyboard = KeyboardOptions(keyboardType = KeyboardType.Password)
                            val confirmPinTransformation = PasswordVisualTransformation()
                            // canEdit likewise marks the confirm PIN as invalid.
                            val confirmPinInvalid = canEdit
                            val confirmPinError = if (confirmPinInvalid) CardPinComposables.confirmPinError else null
                            composer.startReplaceGroup(535535691)
                            var confirmPinSetter = composer.rememberedValue()
                            if (confirmPinSetter === emptySlot) {
                                confirmPinSetter = FieldSetterLambda(26, confirmPinState)
                                composer.updateRememberedValue(confirmPinSetter)
                            }
                            val onConfirmPinChange = confirmPinSetter as (String) -> Unit
                            composer.endReplaceGroup()
                            ComposeCalls.OutlinedTextField(confirmPin, onConfirmPinChange, fillMaxWidth, false, null, CardPinComposables.confirmPinLabel, null, null, null, confirmPinError, confirmPinInvalid, confirmPinTransformation, confirmPinKeyboard,
                                    null, true, 0, 0, null, null, composer, 1573296, 12779520, 8196024)

                            ComposeCalls.Spacer(composer, height(modifierBase, horizontalPadding))
                            composer.startReplaceGroup(535561548)
                            val activityChanged = composer.changedInstance(mainActivity)
                            val submitEnabled = enabled
                            val inputsChanged = activityChanged or composer.changed(submitEnabled)
                            val resultHolder = primaryState
                            // `or` does not short-circuit, so all four checks on the composer run
                            // on every pass. With `||`, how many of them ran would depend on the
                            // earlier results.
                            val anyChanged = inputsChanged or composer.changedInstance(resultHolder) or composer.changedInstance(appContext)
                            var changeAction = composer.rememberedValue()
                            // Rebuilt when any of mainActivity, enabled, primaryState or
                            // appContext reports a change, or when the slot is empty. The PIN
                            // state objects are captured but not checked.
                            if (anyChanged || changeAction === emptySlot) {
                                changeAction = ChangePinAction(mainActivity, submitEnabled, cardState, resultHolder, currentPinState, newPinState, appContext, 0)
                                composer.updateRememberedValue(changeAction)
                            }
                            val onChangePin = changeAction as () -> Unit
                            composer.endReplaceGroup()
                            ComposeCalls.Button(onChangePin, fillMaxWidth, submitEnabled, null, null, null, CardPinComposables.changePinButtonLabel, composer, 805306416, 504)
                            composer.endNode()
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1027855284)
                        CardStatusScreens.statusMessage(Icons.Filled.CreditCard,
                                ComposeCalls.stringResource(if (availability.nfcStatus() == NfcDisabled) R.string.card_scan_nfc_disabled
                                        else R.string.card_scan_nfc_unavailable, composer), false, composer, 0, 4)
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                }
            }
        }
        // Both kinds return Unit. The content is emitted through the composer, not through the
        // return value.
        return Unit
    }
}
