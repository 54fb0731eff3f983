/*
 * Holds one composable body that renders one of three screens, picked when the object is built.
 * Each constructor fixes `kind` and stores its ten arguments in the same ten shared fields.
 * `invoke` then reads `kind`, casts each field back to the type that constructor stored, and emits
 * the matching layout through the composer. In every branch, each start of a group or node must be
 * matched by an end call in the same order. If a field is read under the wrong kind, its cast
 * throws at composition time.
 */
package app.keydetail

import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import androidx.compose.foundation.layout.FillElement
import app.adapter.Composer
import app.adapter.ComposerConstants
import app.adapter.MutableState
import app.adapter.SnapshotState
import app.adapter.State
import app.adapter.Updaters
import app.callbacks.Function0
import app.callbacks.Function1
import app.callbacks.Function2
import app.certs.Certification
import app.composition.KeyHashUpdater
import app.focus.FocusRequester
import app.fonts.FontWeights
import app.graphics.ColorConstants
import app.graphics.ColorFactory
import app.lambdas.ComposableLambdas
import app.layout.Arrangements
import app.layout.ColumnPolicies
import app.layout.RowPolicies
import app.layout.Spacers
import app.material.ColorScheme
import app.material.ColorSchemeLocals
import app.material.MaterialComposables
import app.material.OutlinedTextFields
import app.material.ProgressIndicators
import app.material.TextComposables
import app.material.Typography
import app.material.TypographyLocals
import app.node.NodeFields
import app.pin.PinChangeCallback
import app.providerui.KeyList
import app.providerui.PickerLambdas
import app.obleza.ProviderComposables
import app.providerui.ProviderLambdas
import app.providerui.ProviderRequest
import app.resources.StringResources
import app.scroll.ScrollModifiers
import app.selection.SelectionToggle
import app.shapes.Shapes
import app.state.StateSetter
import app.input.selection.KeyboardOptions
import app.transform.PasswordTransformation
import app.ui.Alignments
import app.ui.EmptyModifier
import app.ui.ModifierMaterializer
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderCardOpActivity
import java.util.Locale

/**
 * Composable content shared by three screens, selected by [kind]:
 * 0 = user ID cards of a key, 1 = card operation prompt, 2 = provider key picker / review.
 */
class ProviderScreen : Function2 {
    /**
     * Set only by the constructors: 0 by the user ID constructor, 1 by the card operation
     * constructor and 2 by the picker constructor. Any other value falls into the picker branch of
     * `invoke`, because that branch is the `else` case.
     */
    @JvmField val kind: Int
    /**
     * Shared slot typed `Any?`. It holds the user ID list for kind 0, the `ProviderRequest` for
     * kind 1 and the list of missing entries for kind 2. Its meaning changes with `kind`, so read
     * it only after checking `kind`.
     */
    @JvmField val userIds: Any?
    @JvmField val editable: Boolean
    /**
     * Holds the add-user-ID callback for kind 0, the `PGPKeyEntity` for kind 1 and the calling
     * app's name string for kind 2. `editable` is reused the same way: edit mode, USB permission
     * or pick mode.
     */
    @JvmField val onAddUserId: Any?
    @JvmField val onEmailClick: Any?
    @JvmField val certifications: Any?
    @JvmField val onCertificationClick: Any?
    @JvmField val onCertificationRemove: Any?
    @JvmField val onCertifyUserId: Any?
    @JvmField val onRevokeUserId: Any?
    @JvmField val onSetPrimary: Any?

    constructor(
        userIds: List<*>,
        editable: Boolean,
        onAddUserId: Function0?,
        onEmailClick: Function1,
        certifications: List<*>,
        onCertificationClick: Function1,
        onCertificationRemove: Function1,
        onCertifyUserId: Function1?,
        onRevokeUserId: Function1?,
        onSetPrimary: Function1?
    ) {
        // Kind 0 keeps each argument in the field named after it. Only the other two constructors
        // store values in slots whose names do not match their contents.
        kind = 0
        this.userIds = userIds
        this.editable = editable
        this.onAddUserId = onAddUserId
        this.onEmailClick = onEmailClick
        this.certifications = certifications
        this.onCertificationClick = onCertificationClick
        this.onCertificationRemove = onCertificationRemove
        this.onCertifyUserId = onCertifyUserId
        this.onRevokeUserId = onRevokeUserId
        this.onSetPrimary = onSetPrimary
    }

    /**
     * Card operation prompt. Each argument goes into an unrelated field, and `invoke` must read it
     * back with exactly the same mapping, so the two places must change together.
     */
    constructor(
        request: ProviderRequest,
        activity: ProviderCardOpActivity,
        entity: PGPKeyEntity,
        pinState: MutableState,
        focusRequester: FocusRequester,
        device: UsbDevice?,
        hasUsbPermission: Boolean,
        busyState: SnapshotState,
        statusState: SnapshotState,
        errorState: SnapshotState
    ) {
        // The three state holders are stored as given, and the `kind` 1 branch later casts all
        // three to `MutableState`.
        kind = 1
        this.userIds = request
        this.certifications = activity
        this.onAddUserId = entity
        this.onEmailClick = pinState
        this.onCertificationClick = focusRequester
        this.onCertificationRemove = device
        this.editable = hasUsbPermission
        this.onCertifyUserId = busyState
        this.onRevokeUserId = statusState
        this.onSetPrimary = errorState
    }

    /**
     * Picker or review screen. `pickMode` selects between the pick intro and the review intro and
     * between their empty-list messages. The other arguments fill the shared fields.
     */
    constructor(
        pickMode: Boolean,
        appName: String,
        missing: List<*>,
        doNotUse: List<*>,
        queryState: MutableState,
        keyList: KeyList?,
        selected: LinkedHashSet<*>,
        fingerprintLabels: Map<*, *>,
        selectionSet: Set<*>,
        selectionState: MutableState
    ) {
        // `selected` decides the checkmark on each row. `selectionSet` and `selectionState` are
        // only handed to the toggle callback, and `fingerprintLabels` supplies the optional row
        // label.
        kind = 2
        this.editable = pickMode
        this.onAddUserId = appName
        this.userIds = missing
        this.certifications = doNotUse
        this.onEmailClick = queryState
        this.onCertificationClick = keyList
        this.onCertificationRemove = selected
        this.onCertifyUserId = fingerprintLabels
        this.onRevokeUserId = selectionSet
        this.onSetPrimary = selectionState
    }

    /**
     * Called by the composition with the composer and the change flags. It renders the branch for
     * `kind` and always returns `Unit`. No field is changed here, so repeated calls with the same
     * composer state produce the same tree.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // The composer's sentinel for an empty remember slot. Every remembered callback below
        // compares against it by identity to detect the first composition.
        val empty = ComposerConstants.EMPTY
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                // When the low two change bits equal 2 and the composer allows skipping, the whole
                // body is skipped and the tree from the previous composition stays in place.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // This replace group wraps the whole user ID loop and is closed right after
                    // the loop, before the add button.
                    composer.startReplaceGroup(1099254855)
                    // The cast is unchecked, so a list holding something other than `UserIdItem`
                    // fails only when an element is used inside the loop.
                    val items = userIds as List<UserIdItem>
                    val emailCallback = onEmailClick as Function1
                    val certificationList = certifications as List<*>
                    val certificationCallback = onCertificationClick as Function1
                    val certificationRemoveCallback = onCertificationRemove as Function1
                    val certifyCallback = onCertifyUserId as Function1?
                    val revokeCallback = onRevokeUserId as Function1?
                    val setPrimaryCallback = onSetPrimary as Function1?
                    // one card per user ID
                    for (item in items) {
                        val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.a
                        val spacing = 8f
                        val paddedModifier = androidx.compose.foundation.layout.c_2.k(fillWidth, 16f, spacing)
                        // Each card is a column stacked from the top and aligned to the start. Its
                        // measure policy is applied to the node created just below.
                        val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                        val keyHash = composer.compoundKeyHash
                        val localMap = composer.currentLocalMap()
                        val columnModifier = ModifierMaterializer.materialize(composer, paddedModifier)
                        val factory = NodeFields.factory
                        // A new layout node is created only while the composer is inserting, as on
                        // first composition or for a new item. Otherwise the existing node is
                        // reused and only its properties are updated.
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = NodeFields.setMeasurePolicy
                        Updaters.set(composer, setMeasurePolicy, columnPolicy)
                        val setLocalMap = NodeFields.setLocalMap
                        Updaters.set(composer, setLocalMap, localMap)
                        val setKeyHash = NodeFields.setKeyHash
                        // The key hash is written on insertion, or when it differs from the
                        // remembered value. This avoids a write on every recomposition when
                        // nothing moved.
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            KeyHashUpdater.apply(keyHash, composer, keyHash, setKeyHash)
                        }
                        val setModifier = NodeFields.setModifier
                        Updaters.set(composer, setModifier, columnModifier)

                        // title row with badges
                        val centerVertically = Alignments.centerVertically
                        // The title row centres its children vertically, so the title and the
                        // badges line up on one line.
                        val rowPolicy = RowPolicies.measurePolicy(Arrangements.start, centerVertically, composer, 48)
                        val rowKeyHash = composer.compoundKeyHash
                        val rowLocalMap = composer.currentLocalMap()
                        val base = EmptyModifier.INSTANCE
                        val rowModifier = ModifierMaterializer.materialize(composer, base)
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updaters.set(composer, setMeasurePolicy, rowPolicy)
                        Updaters.set(composer, setLocalMap, rowLocalMap)
                        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                            KeyHashUpdater.apply(rowKeyHash, composer, rowKeyHash, setKeyHash)
                        }
                        Updaters.set(composer, setModifier, rowModifier)
                        val name = item.name
                        val userId = item.userId
                        val revoked = item.isRevoked
                        val weakHash = item.hasWeakHash
                        val primary = item.isPrimary
                        val email = item.email
                        val title = if (name.length == 0) email else name
                        val titleStyle = MaterialComposables.typography(composer).bodyMedium
                        TextComposables.text(title, null, 0L, 0L, FontWeights.medium, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                            196608, 0, 65502)
                        // Each badge sits in its own replace group. Showing or hiding one badge
                        // then does not shift the slots of the badges after it.
                        composer.startReplaceGroup(2118252416)
                        if (primary) {
                            val badgePadding = 6f
                            // The label is uppercased with `Locale.ROOT`, so locale-specific case
                            // rules such as the Turkish dotted i do not change the text.
                            val label = org.bouncycastle.jce.provider.a_2.l(base, badgePadding, composer,
                                R.string.key_detail_userids_primary, composer).uppercase(Locale.ROOT)
                            val labelStyle = MaterialComposables.typography(composer).labelSmall
                            val semiBold = FontWeights.semiBold
                            val white = ColorConstants.white
                            TextComposables.text(label,
                                androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.a_2.b(base,
                                    ColorFactory.color(4287323382L), Shapes.rounded(999)), badgePadding, 2f), white, 0L, semiBold, null, 0L, null, 0L,
                                0, false, 0, 0, null, labelStyle, composer, 196992, 0, 65496)
                        }
                        composer.endGroup(false)
                        // The weak-hash badge is drawn with black text. The primary badge uses
                        // white text and the revoked badge uses the theme's error colours.
                        composer.startReplaceGroup(2118274150)
                        if (weakHash) {
                            val badgePadding = 6f
                            val label = org.bouncycastle.jce.provider.a_2.l(base, badgePadding, composer,
                                R.string.key_detail_userid_weak_hash_badge, composer).uppercase(Locale.ROOT)
                            val labelStyle = MaterialComposables.typography(composer).labelSmall
                            val semiBold = FontWeights.semiBold
                            val black = ColorConstants.black
                            TextComposables.text(label,
                                androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.a_2.b(base,
                                    ColorFactory.color(4294286859L), Shapes.rounded(999)), badgePadding, 2f), black, 0L, semiBold, null, 0L, null, 0L,
                                0, false, 0, 0, null, labelStyle, composer, 196992, 0, 65496)
                        }
                        composer.endGroup(false)
                        composer.startReplaceGroup(2118296096)
                        if (revoked) {
                            val badgePadding = 6f
                            val label = org.bouncycastle.jce.provider.a_2.l(base, badgePadding, composer,
                                R.string.key_card_revoked_badge, composer).uppercase(Locale.ROOT)
                            val labelStyle = MaterialComposables.typography(composer).labelSmall
                            val semiBold = FontWeights.semiBold
                            // The revoked badge takes both its fill and its text colour from the
                            // current colour scheme, so it follows the theme. The two badges above
                            // use fixed colours.
                            val onError = MaterialComposables.colorScheme(composer).onError
                            TextComposables.text(label,
                                androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.a_2.b(base,
                                    MaterialComposables.colorScheme(composer).error, Shapes.rounded(999)), badgePadding, 2f), onError, 0L, semiBold, null, 0L,
                                null, 0L, 0, false, 0, 0, null, labelStyle, composer, 196608, 0, 65496)
                        }
                        composer.endGroup(false)
                        // Closes the title row node. The content that follows goes into the card's
                        // column, below the row.
                        composer.endGroup(true)
                        composer.startReplaceGroup(-370665478)
                        // For a weak-hash user ID, a note is shown under the title row in addition
                        // to the badge.
                        if (weakHash) {
                            val note = StringResources.stringResource(R.string.key_detail_userid_weak_hash_note, composer)
                            val noteStyle = MaterialComposables.typography(composer).bodySmall
                            TextComposables.text(note, null, MaterialComposables.colorScheme(composer).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false,
                                0, 0, null, noteStyle, composer, 0, 0, 65530)
                        }
                        composer.endGroup(false)
                        composer.startReplaceGroup(-370653263)
                        // The separate e-mail line appears only when both the name and the e-mail
                        // are non-empty. With an empty name the e-mail is already the title. With
                        // an empty e-mail there is nothing to show.
                        if (email.length > 0 && item.name.length > 0) {
                            KeyDetailComposables.emailLine(item.email, MaterialComposables.typography(composer).bodySmall,
                                MaterialComposables.colorScheme(composer).onSurfaceVariant, emailCallback, composer, 0)
                        }
                        composer.endGroup(false)
                        // This movable group is keyed by the user ID string. The certification
                        // list's slots therefore stay with their user ID when the items are
                        // reordered.
                        composer.startMovableGroup(-370639464, userId)
                        // certifications made on this user ID
                        val matching = ArrayList<Any?>()
                        // Every element is cast to `Certification`, so any other type in the list
                        // throws. Certifications match by exact string equality of the user ID.
                        for (certification in certificationList) {
                            if ((certification as Certification).userIdRecord.userId == userId) {
                                matching.add(certification)
                            }
                        }
                        // The filtered list is passed even when it is empty. How an empty list is
                        // shown is left to `certificationList`.
                        KeyDetailComposables.certificationList(matching, certificationCallback, certificationRemoveCallback, composer, 0)
                        composer.endGroup(false)
                        composer.startReplaceGroup(-370627881)
                        // Action buttons appear only in edit mode and never on a revoked user ID.
                        // A revoked card therefore shows no certify, revoke or set-primary button.
                        if (editable && !revoked) {
                            val buttonRowModifier = androidx.compose.foundation.layout.c_2.n(base, 0f, 4f, 0f, 0f, 13)
                            val buttonRowPolicy = RowPolicies.measurePolicy(Arrangements.start, Alignments.top, composer, 0)
                            val buttonKeyHash = composer.compoundKeyHash
                            val buttonLocalMap = composer.currentLocalMap()
                            val buttonModifier = ModifierMaterializer.materialize(composer, buttonRowModifier)
                            val buttonFactory = NodeFields.factory
                            composer.startNode()
                            if (composer.inserting) {
                                composer.createNode(buttonFactory)
                            } else {
                                composer.useNode()
                            }
                            Updaters.set(composer, NodeFields.setMeasurePolicy, buttonRowPolicy)
                            Updaters.set(composer, NodeFields.setLocalMap, buttonLocalMap)
                            val buttonSetKeyHash = NodeFields.setKeyHash
                            if (composer.inserting || composer.rememberedValue() != buttonKeyHash) {
                                KeyHashUpdater.apply(buttonKeyHash, composer, buttonKeyHash, buttonSetKeyHash)
                            }
                            Updaters.set(composer, NodeFields.setModifier, buttonModifier)
                            composer.startReplaceGroup(2118365016)
                            if (certifyCallback != null) {
                                composer.startReplaceGroup(2118366851)
                                // `or` is used instead of `||` so that both `changed` calls always
                                // run. Each call records its value in the slot table, and skipping
                                // one would misalign the later slots.
                                val changed = composer.changed(certifyCallback) or composer.changed(item)
                                var remembered = composer.rememberedValue()
                                if (changed || remembered === empty) {
                                    // The same callback class serves all three buttons. It is
                                    // built with the button's callback, the item and a different
                                    // trailing number for each button (0, 1 or 2).
                                    remembered = UserIdActionCallback(certifyCallback, item, 0)
                                    composer.updateRememberedValue(remembered)
                                }
                                // The cast is safe only because this remember slot is always
                                // filled with a `UserIdActionCallback` in this group.
                                val onClick = remembered as Function0
                                composer.endGroup(false)
                                MaterialComposables.textButton(onClick, null, false, null, null,
                                    androidx.compose.foundation.layout.c_2.a(spacing, 0f, 2), KeyDetailLambdas.certifyButtonContent, composer,
                                    817889280, 382)
                            }
                            composer.endGroup(false)
                            composer.startReplaceGroup(2118382540)
                            // a key's only user ID cannot be revoked
                            if (revokeCallback != null && items.size > 1) {
                                composer.startReplaceGroup(2118384995)
                                val changed = composer.changed(revokeCallback) or composer.changed(item)
                                var remembered = composer.rememberedValue()
                                if (changed || remembered === empty) {
                                    remembered = UserIdActionCallback(revokeCallback, item, 1)
                                    composer.updateRememberedValue(remembered)
                                }
                                val onClick = remembered as Function0
                                composer.endGroup(false)
                                MaterialComposables.textButton(onClick, null, false, null, null,
                                    androidx.compose.foundation.layout.c_2.a(spacing, 0f, 2), KeyDetailLambdas.revokeButtonContent, composer,
                                    817889280, 382)
                            }
                            composer.endGroup(false)
                            composer.startReplaceGroup(2118400515)
                            // Set primary is not offered on the user ID that is already primary,
                            // and it needs a non-null callback.
                            if (!primary && setPrimaryCallback != null) {
                                composer.startReplaceGroup(2118403240)
                                val changed = composer.changed(setPrimaryCallback) or composer.changed(item)
                                var remembered = composer.rememberedValue()
                                if (changed || remembered === empty) {
                                    remembered = UserIdActionCallback(setPrimaryCallback, item, 2)
                                    composer.updateRememberedValue(remembered)
                                }
                                val onClick = remembered as Function0
                                composer.endGroup(false)
                                MaterialComposables.textButton(onClick, null, false, null, null,
                                    androidx.compose.foundation.layout.c_2.a(spacing, 0f, 2), KeyDetailLambdas.setPrimaryButtonContent, composer,
                                    817889280, 382)
                            }
                            composer.endGroup(false)
                            // Closes the button row node. The replace group opened for the button
                            // row is closed right after it.
                            composer.endGroup(true)
                        }
                        composer.endGroup(false)
                        // Closes the card's column node opened at the top of this loop iteration,
                        // so each user ID yields exactly one card node.
                        composer.endGroup(true)
                    }
                    composer.endGroup(false)
                    // The add button is drawn once, after all the cards. It requires edit mode and
                    // a non-null callback, and it is not hidden for a key whose user IDs are all
                    // revoked.
                    if (editable) {
                        val addCallback = onAddUserId as Function0?
                        if (addCallback != null) {
                            MaterialComposables.textButton(addCallback,
                                androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.layout.d_2.a,
                                    8f, 4f), false, null, null, null, KeyDetailLambdas.addUserIdButtonContent, composer, 805306416, 508)
                        }
                    }
                }
            }
            1 -> {
                val composer = composerArg as Composer
                // Same skip rule as the other branches: with the low two change bits equal to 2
                // and skipping allowed, the previous prompt is kept.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The fields are cast back using the mapping from the card operation
                    // constructor. `action` may be null, and it is then compared by value below.
                    val request = userIds as ProviderRequest
                    val action = request.action
                    val activity = certifications as ProviderCardOpActivity
                    val entity = onAddUserId as PGPKeyEntity
                    val pinState: State = onEmailClick as MutableState
                    val focusRequester = onCertificationClick as FocusRequester
                    val device = onCertificationRemove as UsbDevice?
                    val hasUsbPermission = editable
                    val busyState = onCertifyUserId as MutableState
                    val statusState: State = onRevokeUserId as MutableState
                    val errorState: State = onSetPrimary as MutableState
                    // Everything in the prompt is placed in one top-aligned column, which is
                    // closed at the end of this branch.
                    val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentLocalMap()
                    val base = EmptyModifier.INSTANCE
                    val columnModifier = ModifierMaterializer.materialize(composer, base)
                    val factory = NodeFields.factory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, NodeFields.setMeasurePolicy, columnPolicy)
                    Updaters.set(composer, NodeFields.setLocalMap, localMap)
                    val setKeyHash = NodeFields.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashUpdater.apply(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updaters.set(composer, NodeFields.setModifier, columnModifier)
                    // Only the X25519 agreement action gets the detailed text: the caller, the key
                    // and the peer count. Every other action gets one body sentence chosen by its
                    // action string.
                    if (action == "com.zaldavia.android.action.X25519_AGREE") {
                        composer.startReplaceGroup(1952722530)
                        // show the caller's app label, or its package name if it cannot be resolved
                        var callerLabel = request.callingPackage
                        // A null or empty calling package leaves an empty label. A package that is
                        // set but whose application info cannot be found keeps the raw package
                        // name, because the exception is swallowed.
                        if (callerLabel != null && callerLabel.length != 0) {
                            try {
                                callerLabel = activity.packageManager
                                    .getApplicationLabel(activity.packageManager.getApplicationInfo(callerLabel, 0))
                                    .toString()
                            } catch (ignored: PackageManager.NameNotFoundException) {
                            }
                        } else {
                            callerLabel = ""
                        }
                        // The caller label is the only format argument of the body text. The label
                        // may be the resolved app name, the package name or an empty string.
                        val body = StringResources.formattedStringResource(R.string.provider_x25519_card_body, arrayOf<Any?>(callerLabel), composer)
                        val typographyLocal = TypographyLocals.localTypography
                        val bodyStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
                        TextComposables.text(body, androidx.compose.foundation.layout.c_2.n(base, 0f, 0f, 0f, 8f, 7), 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 48, 0, 65532)
                        // The key line combines the entity's user ID with the formatted key ID. A
                        // null key ID is formatted as an empty string rather than failing.
                        val userID = entity.userID
                        val keyId = request.keyId
                        val keyLine = StringResources.formattedStringResource(R.string.provider_x25519_key,
                            arrayOf<Any?>(userID, ProviderComposables.formatKeyId(keyId ?: "")), composer)
                        val keyLineStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                        TextComposables.text(keyLine, androidx.compose.foundation.layout.c_2.n(base, 0f, 0f, 0f, 4f, 7), 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, keyLineStyle, composer, 48, 0, 65532)
                        // each point is 32 bytes
                        val countLine = StringResources.formattedStringResource(R.string.provider_x25519_count,
                            arrayOf<Any?>(request.peerKeys.size / 32), composer)
                        // The count line above divides with integer division. For example, 96 peer
                        // bytes show 3, and 33 bytes show 1.
                        val countStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                        TextComposables.text(countLine, androidx.compose.foundation.layout.c_2.n(base, 0f, 0f, 0f, 12f, 7), 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, countStyle, composer, 48, 0, 65532)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(1954184180)
                        // The SSH sign action gets its own text, and both decrypt actions share
                        // one text. Any other action falls back to the sign text, including
                        // unknown ones and null.
                        val bodyRes = when (action) {
                            "org.openintents.ssh.action.SIGN" -> R.string.ssh_cardop_body
                            "org.openintents.openpgp.action.DECRYPT_VERIFY",
                            "org.openintents.openpgp.action.DECRYPT_METADATA" -> R.string.provider_cardop_body_decrypt
                            else -> R.string.provider_cardop_body_sign
                        }
                        val body = StringResources.stringResource(bodyRes, composer)
                        val bodyStyle = (composer.consume(TypographyLocals.localTypography) as Typography).bodyMedium
                        TextComposables.text(body, androidx.compose.foundation.layout.c_2.n(base, 0f, 0f, 0f, 12f, 7), 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 48, 0, 65532)
                        composer.endGroup(false)
                    }
                    // The PIN is cast to `String`, so the PIN state must never hold null. The
                    // field is disabled while the busy state is true.
                    val pin = pinState.value as String
                    val enabled = !(busyState.value as Boolean)
                    // `PasswordTransformation` masks the typed PIN on screen. The value kept in
                    // the PIN state is the plain text.
                    val transformation = PasswordTransformation()
                    val keyboardOptions = KeyboardOptions(0, 7, 0, 123)
                    // The focus requester is attached to the field, so code holding the same
                    // requester can move focus to the PIN input.
                    val fieldModifier = androidx.compose.ui.focus.a_2.a(androidx.compose.foundation.layout.d_2.a, focusRequester)
                    composer.startReplaceGroup(-1322404326)
                    // The PIN change callback is rebuilt only when the activity instance changes.
                    // The PIN state object itself is not part of the remember key.
                    val activityChanged = composer.changedInstance(activity)
                    var remembered = composer.rememberedValue()
                    if (activityChanged || remembered === empty) {
                        remembered = PinChangeCallback(pinState, 1, activity)
                        composer.updateRememberedValue(remembered)
                    }
                    val onPinChange = remembered as Function1
                    composer.endGroup(false)
                    OutlinedTextFields.field(pin, onPinChange, fieldModifier, enabled, null, ProviderLambdas.pinLabel, null, null, null, null, false,
                        transformation, keyboardOptions, null, true, 0, 0, null, null, composer, 1572864, 12779520, 8208304)
                    composer.startReplaceGroup(-1322377717)
                    // The USB hint shows only when the activity has a reader that reports USB. The
                    // permission message is chosen when a device is present and permission is
                    // missing. In every other case the general USB hint is shown.
                    val reader = activity.usbReader
                    if (reader != null && reader.isUsb) {
                        val hint = StringResources.stringResource(if (device != null && !hasUsbPermission) R.string.card_scan_usb_permission
                            else R.string.provider_cardop_usb_hint, composer)
                        val hintStyle = (composer.consume(TypographyLocals.localTypography) as Typography).bodySmall
                        val hintColor = (composer.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).onSurfaceVariant
                        TextComposables.text(hint, androidx.compose.foundation.layout.c_2.n(base, 0f, 8f, 0f, 0f, 13), hintColor, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 48, 0, 65528)
                    }
                    if (org.bouncycastle.jce.provider.a_2.i(composer, false, -1322355901, busyState) as Boolean) {
                        ProgressIndicators.linear(androidx.compose.foundation.layout.c_2.n(base, 0f, 12f, 0f, 0f, 13), 0L, 0f,
                            0L, 0, composer, 6, 30)
                    }
                    composer.endGroup(false)
                    // The status line appears whenever the value is non-null, so an empty string
                    // still takes its top padding.
                    val status = statusState.value as String?
                    composer.startReplaceGroup(-1322347784)
                    if (status != null) {
                        val statusStyle = (composer.consume(TypographyLocals.localTypography) as Typography).bodySmall
                        val statusColor = (composer.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).onSurfaceVariant
                        TextComposables.text(status, androidx.compose.foundation.layout.c_2.n(base, 0f, 12f, 0f, 0f, 13),
                            statusColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, statusStyle, composer, 48, 0, 65528)
                    }
                    composer.endGroup(false)
                    // Errors use the scheme's error colour and a smaller top gap than the status
                    // line. Both can be visible at the same time.
                    val error = errorState.value as String?
                    composer.startReplaceGroup(-1322334100)
                    if (error != null) {
                        val errorStyle = (composer.consume(TypographyLocals.localTypography) as Typography).bodySmall
                        val errorColor = (composer.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).error
                        TextComposables.text(error, androidx.compose.foundation.layout.c_2.n(base, 0f, 8f, 0f, 0f, 13), errorColor,
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, errorStyle, composer, 48, 0, 65528)
                    }
                    composer.endGroup(false)
                    // Closes the prompt's column node. Every element above, including the optional
                    // USB hint, progress bar, status and error, lives inside it.
                    composer.endGroup(true)
                }
            }
            else -> {
                val composer = composerArg as Composer
                // Same skip rule: with unchanged inputs and skipping allowed, the picker keeps its
                // previous tree.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The whole picker column scrolls vertically. Its scroll state is remembered
                    // by the composer, so the position survives recomposition.
                    val scrollModifier = ScrollModifiers.verticalScroll(androidx.compose.foundation.layout.d_2.a,
                        ScrollModifiers.rememberScrollState(composer))
                    // These casts follow the picker constructor's mapping. `keyList` may be null,
                    // and then no key rows or empty message are drawn.
                    val appName = onAddUserId as String
                    val missing = userIds as List<*>
                    val doNotUse = certifications as List<*>
                    val queryState = onEmailClick as MutableState
                    val keyList = onCertificationClick as KeyList?
                    val selected = onCertificationRemove as LinkedHashSet<*>
                    val selectionSet = onRevokeUserId as Set<*>
                    val selectionState = onSetPrimary as MutableState
                    val pickMode = editable
                    val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentLocalMap()
                    val columnModifier = ModifierMaterializer.materialize(composer, scrollModifier)
                    val factory = NodeFields.factory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, NodeFields.setMeasurePolicy, columnPolicy)
                    Updaters.set(composer, NodeFields.setLocalMap, localMap)
                    val setKeyHash = NodeFields.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashUpdater.apply(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updaters.set(composer, NodeFields.setModifier, columnModifier)
                    val intro: String
                    // Pick mode formats its intro with the calling app's name. Review mode uses a
                    // fixed intro string.
                    if (pickMode) {
                        composer.startReplaceGroup(-366536595)
                        intro = StringResources.formattedStringResource(R.string.provider_pick_intro, arrayOf<Any?>(appName), composer)
                        composer.endGroup(false)
                    } else {
                        intro = org.bouncycastle.jce.provider.a_2.y(composer, -366533566, R.string.provider_review_intro, composer,
                            false)
                    }
                    val introStyle = (composer.consume(TypographyLocals.localTypography) as Typography).bodySmall
                    val introColor = (composer.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).onSurfaceVariant
                    val base = EmptyModifier.INSTANCE
                    val spacing = 8f
                    TextComposables.text(intro, androidx.compose.foundation.layout.c_2.n(base, 0f, 0f, 0f, spacing, 7), introColor, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, introStyle, composer, 48, 0, 65528)
                    composer.startReplaceGroup(-366522156)
                    // Each missing entry is shown as a review line with the flag `false`. The
                    // do-not-use entries below use `true`. Every entry is cast to `String`.
                    for (entry in missing) {
                        ProviderComposables.reviewLine(StringResources.formattedStringResource(R.string.provider_review_missing_format,
                            arrayOf<Any?>(entry as String), composer), false, composer, 48)
                    }
                    composer.endGroup(false)
                    composer.startReplaceGroup(-366511756)
                    for (entry in doNotUse) {
                        ProviderComposables.reviewLine(StringResources.formattedStringResource(R.string.provider_review_dont_use_format,
                            arrayOf<Any?>(entry as String), composer), true, composer, 48)
                    }
                    composer.endGroup(false)
                    composer.startReplaceGroup(-366501435)
                    // The explanatory hint follows only when at least one do-not-use line was
                    // shown.
                    if (!doNotUse.isEmpty()) {
                        val hint = StringResources.stringResource(R.string.provider_review_dont_use_hint, composer)
                        val hintStyle = (composer.consume(TypographyLocals.localTypography) as Typography).bodySmall
                        val hintColor = (composer.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).onSurfaceVariant
                        TextComposables.text(hint, androidx.compose.foundation.layout.c_2.n(base, 0f, 4f, 0f, 0f, 13), hintColor, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 48, 0, 65528)
                    }
                    composer.endGroup(false)
                    MaterialComposables.divider(androidx.compose.foundation.layout.c_2.l(base, 0f, spacing, 1), 0f, 0L, composer, 6, 6)
                    val query = queryState.value as String
                    val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.a
                    composer.startReplaceGroup(-366479486)
                    // The query setter is remembered per query state object, so typing does not
                    // allocate a new callback on each recomposition.
                    val queryChanged = composer.changed(queryState)
                    var remembered = composer.rememberedValue()
                    if (queryChanged || remembered === empty) {
                        remembered = StateSetter(5, queryState)
                        composer.updateRememberedValue(remembered)
                    }
                    val onQueryChange = remembered as Function1
                    composer.endGroup(false)
                    OutlinedTextFields.field(query, onQueryChange, fillWidth, false, null, PickerLambdas.searchLabel, null, PickerLambdas.searchIcon,
                        ComposableLambdas.remember(-175666267, KeyDetailLambda(20, queryState), composer), null, false, null, null, null, true, 0, 0,
                        null, null, composer, 907542912, 12582912, 8256696)
                    // Leaves a small gap between the search field and the list or the empty
                    // message.
                    Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.e(base, 4f))
                    composer.startReplaceGroup(-366438212)
                    // With no key list, the section below renders nothing at all, not even an
                    // empty message.
                    if (keyList != null) {
                        val keys = keyList.keys
                        val visible = ArrayList<Any?>()
                        // a key matches on name, e-mail or user ID, or on its fingerprint when the query is hex
                        keys@ for (candidate in keys) {
                            val entity = candidate as PGPKeyEntity
                            // The query is read from the state for each candidate and then
                            // trimmed. An empty or all-blank query keeps every key.
                            val currentQuery = queryState.value as String
                            val trimmed = currentQuery.trim()
                            // Name, e-mail and user ID are matched case-insensitively as
                            // substrings. A hit on any of them keeps the key without the
                            // fingerprint test.
                            if (trimmed.length != 0 && (!entity.userName.contains(trimmed, true)
                                    && !entity.userEmail.contains(trimmed, true)
                                    && !entity.userID.contains(trimmed, true))) {
                                // A leading 0x or 0X and all spaces are removed before the
                                // fingerprint test. For example, "0xAB CD 12" becomes "ABCD12".
                                val hex = trimmed.removePrefix("0x").removePrefix("0X").replace(" ", "")
                                // A query that matched no text field and has fewer than 4
                                // characters after cleanup hides the key. For example, "zz" hides
                                // every key whose fields lack "zz".
                                if (hex.length < 4) {
                                    continue
                                }
                                // Any character outside 0-9 and a-f, checked case-insensitively,
                                // makes the query non-hex. The labelled `continue` then skips
                                // straight to the next candidate.
                                for (ch in hex) {
                                    if (!Character.isDigit(ch)) {
                                        val lower = Character.toLowerCase(ch)
                                        if ('a' > lower || lower >= 'g') {
                                            continue@keys
                                        }
                                    }
                                }
                                // Finally, the cleaned hex must occur somewhere in the
                                // fingerprint, ignoring case, for the key to stay visible.
                                if (!entity.fingerprint.contains(hex, true)) {
                                    continue
                                }
                            }
                            visible.add(candidate)
                        }
                        // Two distinct empty cases are handled. If the list has no keys at all,
                        // the pick or review no-keys message is shown. If keys exist but the query
                        // filtered every one out, the shared none message is shown.
                        if (keys.isEmpty()) {
                            composer.startReplaceGroup(-366431889)
                            ProviderComposables.emptyMessage(StringResources.stringResource(if (pickMode) R.string.provider_pick_no_keys
                                else R.string.provider_review_no_keys, composer), composer, 0)
                            composer.endGroup(false)
                        } else if (visible.isEmpty()) {
                            composer.startReplaceGroup(-366424245)
                            ProviderComposables.emptyMessage(StringResources.stringResource(R.string.decrypt_picker_none, composer), composer, 0)
                            composer.endGroup(false)
                        } else {
                            composer.startReplaceGroup(1525873675)
                            val size = visible.size
                            var index = 0
                            // Each visible key becomes one row, in the order the key list
                            // supplies.
                            while (index < size) {
                                val element = visible[index]
                                index++
                                val entity = element as PGPKeyEntity
                                // The checkmark tests the fingerprint exactly as stored. The label
                                // lookup instead uses a spaceless uppercase form, so "ab cd" is
                                // looked up as "ABCD".
                                val checked = selected.contains(entity.fingerprint)
                                val fingerprint = entity.fingerprint
                                val normalized = fingerprint.replace(" ", "").uppercase(Locale.ROOT)
                                // A fingerprint with no entry in the label map gives a null label,
                                // and the row is drawn without one.
                                val label = (onCertifyUserId as Map<*, *>)[normalized] as String?
                                composer.startReplaceGroup(-1872170622)
                                // The toggle is rebuilt when the selection set instance or the
                                // entity changes, and both checks always run because of `or`.
                                val changed = composer.changedInstance(selectionSet) or composer.changed(entity)
                                var toggle = composer.rememberedValue()
                                if (changed || toggle === empty) {
                                    toggle = SelectionToggle(selectionSet, entity, selectionState, 17)
                                    composer.updateRememberedValue(toggle)
                                }
                                val onToggle = toggle as Function1
                                composer.endGroup(false)
                                // Each row receives the entity, its checked state, its optional
                                // label and the toggle invoked when the row is toggled.
                                ProviderComposables.keyRow(entity, checked, label, onToggle, composer, 0)
                            }
                            composer.endGroup(false)
                        }
                    }
                    composer.endGroup(false)
                    // Closes the picker's scrolling column node. The intro, review lines, divider,
                    // search field and list are all inside it.
                    composer.endGroup(true)
                }
            }
        }
        // Every kind returns `Unit` after rendering, including the paths that skip to the group
        // end.
        return Unit
    }
}
