/*
 * Provides the bottom-sheet screens for picking a device contact by email and for showing and
 * publishing a key's keyserver status, plus the helpers they draw on: vector icons built once and
 * cached, a key-event dispatch path for platforms below API 28, surrounding-text setup for an
 * EditorInfo, and a binomial count used to rank element widths. KeyFingerprintDialog creates every
 * state holder itself and passes the same holders both to loadPublishState, run from a
 * LaunchedEffect, and to PublishSheetContent, so values written by the loader appear on the next
 * recomposition of the sheet. The top-level vars hold the shared caches: each icon function fills
 * its own slot on first call, and each reflective lookup flag is set after one attempt, whether or
 * not that attempt found anything.
 */
package app.pairing2

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContactPage
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.flow.DeviceContact
import app.errors.describePublishError
import app.keydetail.KeyCategory
import app.publish.Keyserver
import app.publish.KeyserverClient
import app.publish.PublishRepository
import app.publish.PublishResult
import app.keyserver.PublishStatus
import app.publishing.PublishState
import app.values.WrappedString

import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.DateFormat
import java.util.Date

import kotlin.math.min

/**
 * Each icon slot stays null until its builder function first runs; that function then returns the
 * stored vector on every later call.
 */
var cachedDeleteIcon: ImageVector? = null
var cachedExpandLessIcon: ImageVector? = null
var cachedImageIcon: ImageVector? = null
var cachedPersonIcon: ImageVector? = null
var cachedRefreshIcon: ImageVector? = null
var cachedUploadFileIcon: ImageVector? = null
/**
 * Set to true after the single attempt to find onMenuKeyEvent on the action bar class; if the
 * lookup failed, actionBarOnMenuKeyMethod stays null and the menu-key branch skips the reflective
 * call from then on.
 */
var actionBarMenuMethodFetched: Boolean = false
var actionBarOnMenuKeyMethod: Method? = null
/**
 * Same fetch-once scheme for Dialog's private mOnKeyListener field: after the first attempt the
 * field is either cached and made accessible, or left null so no listener is consulted.
 */
var dialogKeyListenerFetched: Boolean = false
var dialogKeyListenerField: Field? = null

/**
 * Draws a fixed 36dp circle holding up to two uppercase letters derived from the name.
 */
@Composable
fun InitialsAvatar(name: String) {
    // Keyed on name, so the initials are recomputed only when the name changes.
    val initials = remember(name) {
        // Blank pieces are filtered out, so runs of spaces or leading spaces do not produce empty
        // parts.
        val parts = name.split(" ").filter { it.isNotBlank() }
        when {
            // Only the first two words are used, so "mary ann smith" gives "MA"; a single word
            // gives its first two letters ("bob" gives "BO"), and an empty or all-space name gives
            // "?".
            parts.size >= 2 -> "${parts[0].take(1)}${parts[1].take(1)}".uppercase()
            parts.isNotEmpty() -> parts[0].take(2).uppercase()
            else -> "?"
        }
    }
    Box(
        modifier = Modifier
            .size(36.dp)
            .clip(CircleShape)
            .background(Color(0xFF6366F1)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = initials,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color.White,
        )
    }
}

/**
 * Shows matching contacts in a fully expanded bottom sheet, or an empty state when nothing
 * matches.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContactSearchList(
    contacts: List<DeviceContact>,
    searchQuery: String?,
    onSelect: (DeviceContact) -> Unit,
    onDismiss: () -> Unit,
) {
    val matches = remember(contacts, searchQuery) {
        // A null or blank query skips filtering and lists every contact.
        if (searchQuery.isNullOrBlank()) {
            contacts
        } else {
            val lower = searchQuery.trim().lowercase()
            contacts.filter { c ->
                c.emails.any { it.lowercase() == lower }
            }
        }
    }
    // skipPartiallyExpanded makes the sheet open straight to its full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
    ) {
        // The empty state's cancel button calls the same onDismiss as the sheet, so both close it
        // in the same way.
        if (matches.isEmpty()) {
            ContactEmptyState(searchQuery, onDismiss)
        } else {
            ContactList(matches, onSelect)
        }
    }
}

@Composable
fun ContactList(
    contacts: List<DeviceContact>,
    onSelect: (DeviceContact) -> Unit,
) {
    // Height is capped at 480dp, so a long list scrolls inside the sheet.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 480.dp),
    ) {
        // Each row's click hands its own contact to onSelect.
        items(contacts) { contact ->
            ContactRow(contact = contact, onClick = { onSelect(contact) })
        }
    }
}

@Composable
fun ContactRow(
    contact: DeviceContact,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar always uses displayName, so a contact with a blank name shows "?" even when
        // the title falls back to an email.
        InitialsAvatar(name = contact.displayName)
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            val noName = stringResource(R.string.contact_link_sheet_no_name)
            // Title falls back first to the first email and then to the no-name string when
            // displayName is blank.
            Text(
                text = contact.displayName.ifBlank { contact.emails.firstOrNull() ?: noName },
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
            )
            // With zero or one email the line shows that email, or an empty string, which hides it
            // below. With more, the plural receives the first email and the count of the others: 3
            // emails give quantity 2 and arguments (first email, 2).
            val emailSummary = if (contact.emails.size <= 1) {
                contact.emails.firstOrNull() ?: ""
            } else {
                pluralStringResource(
                    R.plurals.contact_link_sheet_email_summary,
                    contact.emails.size - 1,
                    contact.emails.first(),
                    contact.emails.size - 1,
                )
            }
            // Keeps the second line out of the layout when there is nothing to show.
            if (emailSummary.isNotBlank()) {
                Text(
                    text = emailSummary,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/**
 * Renders one or more lines about a key's publish status, drawing nothing for null or NotEnabled.
 */
@Composable
fun PublishStatusText(
    status: PublishStatus?,
    addresses: List<String>,
) {
    when (status) {
        null, PublishStatus.NotEnabled -> Unit
        PublishStatus.NotPublished -> {
            Text(
                text = stringResource(R.string.publish_status_not_published),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        is PublishStatus.Published -> {
            // Addresses count as confirmed only by exact string match against the status's
            // confirmed set, so a difference in case reads as pending.
            val confirmed = status.confirmedAddresses
            // The generic published line appears only when no addresses were given; otherwise each
            // address gets its own line.
            if (addresses.isEmpty()) {
                Text(
                    text = stringResource(R.string.publish_status_published),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            addresses.forEach { address ->
                val isConfirmed = confirmed.contains(address)
                // Confirmed addresses use the confirmed format and a green tint; all others use
                // the pending format in the muted color.
                val resId = if (isConfirmed) {
                    R.string.publish_address_confirmed_format
                } else {
                    R.string.publish_address_pending_format
                }
                Text(
                    text = stringResource(resId, address),
                    style = MaterialTheme.typography.bodySmall,
                    color = if (isConfirmed) Color(0xFF22C55E) else MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/**
 * Empty result view with an icon, a message and a cancel button that calls onDismiss.
 */
@Composable
fun ContactEmptyState(
    searchQuery: String?,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = Icons.Filled.ContactPage,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The message names the query only when it is non-blank; otherwise it uses the generic
        // text.
        val message = if (!searchQuery.isNullOrBlank()) {
            stringResource(R.string.contact_link_sheet_empty_filtered_format, searchQuery)
        } else {
            stringResource(R.string.contact_link_sheet_empty_generic)
        }
        Text(
            text = message,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        TextButton(
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Uses the platform's own cancel string rather than an app resource.
            Text(text = stringResource(android.R.string.cancel))
        }
    }
}

/**
 * Row with a 14dp icon from statusIcon() and one small line of text, both tinted with the given
 * color, indented 48dp from the start.
 */
@Composable
fun StatusMessage(
    message: String,
    color: Color,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 48.dp, top = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = statusIcon(),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = color,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = message,
            style = MaterialTheme.typography.bodySmall,
            color = color,
        )
    }
}

/**
 * Lays out the text as a Compose Paragraph against the given constraints, with no span styles or
 * placeholders, stopping at maxLines.
 */
fun createStyledText(
    text: String,
    style: TextStyle,
    constraints: Constraints,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
    maxLines: Int,
): Paragraph = Paragraph(
    text = text,
    style = style,
    constraints = constraints,
    density = density,
    fontFamilyResolver = fontFamilyResolver,
    spanStyles = emptyList(),
    placeholders = emptyList(),
    maxLines = maxLines,
)

/**
 * Bottom sheet for publishing the key with this fingerprint to keyservers and showing per-server
 * results.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KeyFingerprintDialog(
    fingerprint: String,
    onDismiss: () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // The key manager and publish repository are fetched once and kept across recompositions.
    val keyManager = remember { ZaldaViaApp.get().keyManager }
    val serverRepo = remember { PublishRepository.getInstance(ZaldaViaApp.get()) }
    val serverClient = remember { KeyserverClient }
    // These holders are remembered without a key, so they survive a change of fingerprint; only
    // the loader effect below restarts.
    val key = remember { mutableStateOf<PGPKeyEntity?>(null) }
    val addresses = remember { mutableStateOf<List<String>>(emptyList()) }
    val selected = remember { mutableStateMapOf<String, Boolean>() }
    val publishStates = remember { mutableStateMapOf<String, PublishState>() }
    val statuses = remember { mutableStateMapOf<String, PublishStatus>() }
    val lastUploaded = remember { mutableStateMapOf<String, Long>() }
    val keyservers = remember { mutableStateOf<List<Keyserver>>(emptyList()) }
    val loadError = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    // Keyed on fingerprint: the load runs on first composition and is cancelled and rerun whenever
    // the fingerprint changes, writing into the holders passed here.
    LaunchedEffect(fingerprint) {
        loadPublishState(
            keyManager, fingerprint, serverRepo, lastUploaded, key, addresses, loading,
            selected, publishStates, keyservers, loadError, statuses, serverClient,
        )
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
    ) {
        // Receives the same holders and scope as the loader, so user actions and loaded data share
        // one set of state.
        PublishSheetContent(
            publishStates, scope, keyManager, fingerprint, onDismiss, loading, key, addresses,
            selected, statuses, lastUploaded, keyservers, loadError, serverClient,
        )
    }
}

/**
 * One keyserver entry in the publish sheet: a toggleable header row, then at most two status
 * messages depending on hasValidEmail and publishedStatus.
 */
@Composable
fun PublishedKeyCard(
    keyEntity: Keyserver,
    isExpanded: Boolean,
    onToggleExpand: (Boolean) -> Unit,
    hasValidEmail: Boolean,
    primaryEmail: String,
    publishedStatus: PublishState,
    status: PublishStatus?,
    addresses: List<String>,
    keysServerUpdatedAt: Long?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
    ) {
        // The whole row carries the toggle with a checkbox role, so tapping anywhere on it flips
        // isExpanded through onToggleExpand.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(
                    value = isExpanded,
                    enabled = true,
                    role = Role.Checkbox,
                    onValueChange = onToggleExpand,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onCheckedChange is null so the checkbox does not take clicks itself; the row's
            // toggleable handles them, which keeps each tap from being handled twice.
            Checkbox(
                checked = isExpanded,
                onCheckedChange = null,
                modifier = Modifier.minimumInteractiveComponentSize(),
            )
            Spacer(modifier = Modifier.width(4.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = keyEntity.name,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // The upload time is read as epoch milliseconds and shown as a medium-length date
                // in the default locale, only when a timestamp exists.
                if (keysServerUpdatedAt != null) {
                    Text(
                        text = stringResource(
                            R.string.publish_last_uploaded_format,
                            DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(keysServerUpdatedAt)),
                        ),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                PublishStatusText(status, addresses)
            }
            // The spinner shows only while the publish for this server is in progress.
            if (publishedStatus is PublishState.InProgress) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp))
            }
        }

        // The "may not accept" note appears whenever a valid email exists and no result has
        // arrived yet, which covers both the idle and in-progress states.
        if (hasValidEmail && publishedStatus !is PublishState.Done) {
            StatusMessage(
                message = stringResource(R.string.publish_may_not_accept_format, primaryEmail),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        // A finished publish shows exactly one result line, chosen by the result type.
        if (publishedStatus is PublishState.Done) {
            when (val result = publishedStatus.result) {
                is PublishResult.Success -> {
                    // A success with pending addresses lists them joined by ", "; with none
                    // pending it shows the plain success text.
                    val statusText = if (result.pendingAddresses.isEmpty()) {
                        stringResource(R.string.publish_ok)
                    } else {
                        stringResource(R.string.publish_ok_pending, result.pendingAddresses.joinToString())
                    }
                    StatusMessage(
                        message = statusText,
                        color = Color(0xFF22C55E),
                    )
                }
                is PublishResult.RejectedKeyType -> {
                    StatusMessage(
                        message = stringResource(R.string.publish_rejected_key_type_format, primaryEmail),
                        color = MaterialTheme.colorScheme.error,
                    )
                }
                is PublishResult.Failed -> {
                    val context = LocalContext.current
                    // describePublishError may return null, in which case the raw failure message
                    // is shown inside the format instead.
                    val friendlyMessage = describePublishError(context, result.message)
                    StatusMessage(
                        message = stringResource(R.string.publish_failed_format, friendlyMessage ?: result.message),
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            }
        }
    }
}

/**
 * Fully expanded bottom sheet whose content comes from ContextualSheetContent, given the current
 * Context.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContextualDialog(onDismiss: () -> Unit) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val context = LocalContext.current
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
    ) {
        ContextualSheetContent(context)
    }
}

/**
 * Wraps the receiver string in a WrappedString.
 */
fun String.toWrappedString(): WrappedString = WrappedString(this)

/**
 * Computes n choose r in Int arithmetic by multiplying n down toward the larger of r and n-r,
 * dividing by 1, 2, 3 and so on as it goes. Each division is exact because the product of k
 * consecutive integers is divisible by k!. For combinations(5,2): 5/1=5, then 5*4/2=10, giving 10.
 * For r=0 or r=n the result is 1, and when r exceeds n neither loop runs, so it also returns 1.
 */
fun combinations(n: Int, r: Int): Int {
    var minDenominator = n - r
    var maxDenominator = r
    // Swapping makes maxDenominator the larger of r and n-r, so the multiply loop runs over the
    // fewest factors.
    if (minDenominator > maxDenominator) {
        val swap = minDenominator
        minDenominator = maxDenominator
        maxDenominator = swap
    }
    var value = 1
    var divisor = 1
    var factor = n
    while (factor > maxDenominator) {
        value *= factor
        // Divides as soon as a divisor is still needed, which keeps the running value smaller than
        // the full numerator.
        if (divisor <= minDenominator) {
            value /= divisor
            divisor++
        }
        factor--
    }
    // Applies any divisors left after the factors run out.
    while (divisor <= minDenominator) {
        value /= divisor
        divisor++
    }
    return value
}

/**
 * Returns the id of a camera to skip when both "0" and "1" exist, or null otherwise, including
 * when lensFacing is null.
 */
@Throws(w.a_2::class)
fun decideSkippedCameraId(cameraManager: w.q_2, lensFacing: Int?, cameraIds: List<String>): String? {
    if (lensFacing == null) {
        return null
    }
    // Only the pair of ids "0" and "1" is considered; any other set of ids gives null.
    if (cameraIds.contains("0") && cameraIds.contains("1")) {
        // In CameraCharacteristics, LENS_FACING 1 is LENS_FACING_BACK and 0 is LENS_FACING_FRONT.
        // When back is requested and the LENS_FACING value obtained through cameraManager for "0"
        // is back, "1" is skipped; when front is requested and "1" reports front, "0" is skipped.
        if (lensFacing == 1) {
            if (cameraManager.b("0").a(CameraCharacteristics.LENS_FACING) as Int == 1) {
                return "1"
            }
        } else if (lensFacing == 0 &&
            cameraManager.b("1").a(CameraCharacteristics.LENS_FACING) as Int == 0
        ) {
            return "0"
        }
    }
    return null
}

/**
 * Below API 28, checks whether a key event belongs to a key captured earlier for this view,
 * returning true if so; on API 28 and later it always returns false.
 */
fun dispatchBeforeHierarchy(view: View, event: KeyEvent): Boolean {
    if (Build.VERSION.SDK_INT < 28) {
        // The per-view state object is stored under a view tag and created with all three slots
        // cleared on first use.
        var manager = view.getTag(R.id.tag_unhandled_key_event_manager) as x4.e0_2?
        var reference: Reference<*>? = null
        if (manager == null) {
            manager = x4.e0_2()
            manager.a = null
            manager.b = null
            manager.c = null
            view.setTag(R.id.tag_unhandled_key_event_manager, manager)
        }
        val lastEvent = manager.c
        // Its c slot weakly holds the last event seen, so the same event object reaching this
        // method twice returns false the second time without rechecking captures.
        if (lastEvent == null || lastEvent.get() !== event) {
            manager.c = WeakReference(event)
            // Its b slot holds weak references to views, keyed by key code.
            if (manager.b == null) {
                manager.b = SparseArray()
            }
            val capturedKeys = manager.b
            // On ACTION_UP the capture for that key code is taken and removed, so it ends with the
            // release; other actions only look it up.
            if (event.action == KeyEvent.ACTION_UP) {
                val index = capturedKeys.indexOfKey(event.keyCode)
                if (index >= 0) {
                    reference = capturedKeys.valueAt(index)
                    capturedKeys.removeAt(index)
                }
            }
            if (reference == null) {
                reference = capturedKeys.get(event.keyCode)
            }
            // Any capture found makes the method return true, whether or not the captured view is
            // still attached.
            if (reference != null) {
                val target = reference.get() as View?
                if (target != null && target.isAttachedToWindow) {
                    val listeners = target.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                    if (listeners != null) {
                        val last = listeners.size - 1
                        if (last >= 0) {
                            // no listener implementation exists, so a registered entry cannot be cast
                            throw ClassCastException()
                        }
                    }
                }
                return true
            }
        }
    }
    return false
}

/**
 * Sends a key event through a fallback chain and reports whether it was handled; a null component
 * always gives false, and on API 28 and later the call goes straight to component.h.
 */
fun dispatchKeyEvent(component: x4.j_2?, view: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
    var handled = false
    if (component != null) {
        if (Build.VERSION.SDK_INT >= 28) {
            return component.h(event)
        }
        // result starts true and changes only when the final KeyEvent.dispatch returns false, so
        // an event consumed anywhere earlier in the chain reports true.
        var result = true
        if (callback is Activity) {
            // For an Activity, onUserInteraction runs first, as the platform's own dispatch does.
            callback.onUserInteraction()
            val window = callback.window
            if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                val actionBar = callback.actionBar
                // The menu key is offered first to the action bar's onMenuKeyEvent, found by
                // reflection once; a true answer ends dispatch, while a missing method or a failed
                // call falls through.
                if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    if (!actionBarMenuMethodFetched) {
                        try {
                            actionBarOnMenuKeyMethod =
                                actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                        } catch (e: NoSuchMethodException) {
                        }
                        actionBarMenuMethodFetched = true
                    }
                    val method = actionBarOnMenuKeyMethod
                    if (method != null) {
                        try {
                            val value = method.invoke(actionBar, event)
                            if (value != null) {
                                handled = value as Boolean
                            }
                        } catch (e: IllegalAccessException) {
                        } catch (e: InvocationTargetException) {
                        }
                    }
                    if (handled) {
                        return result
                    }
                }
            }
            // Next the window gets the event, then the x4.f0_2.b check on the decor view, and only
            // if both decline does KeyEvent.dispatch call back into the Activity using the decor
            // view's dispatcher state.
            if (!window.superDispatchKeyEvent(event)) {
                val decorView = window.decorView
                if (!x4.f0_2.b(decorView, event)) {
                    result = event.dispatch(callback, decorView?.keyDispatcherState, callback)
                }
            }
            return result
        }
        // For a Dialog, its private mOnKeyListener is read by reflection, cached after one lookup,
        // and asked first; if it is absent, unreadable or declines, the same window, decor-view
        // and KeyEvent.dispatch chain runs.
        if (callback is Dialog) {
            if (!dialogKeyListenerFetched) {
                try {
                    val field = Dialog::class.java.getDeclaredField("mOnKeyListener")
                    dialogKeyListenerField = field
                    field.isAccessible = true
                } catch (e: NoSuchFieldException) {
                }
                dialogKeyListenerFetched = true
            }
            val field = dialogKeyListenerField
            val listener: DialogInterface.OnKeyListener? = if (field != null) {
                try {
                    field.get(callback) as DialogInterface.OnKeyListener?
                } catch (e: IllegalAccessException) {
                    null
                }
            } else {
                null
            }
            if (listener == null || !listener.onKey(callback, event.keyCode, event)) {
                // The dialog's window is asserted non-null here, so a dialog without a window
                // throws.
                val window = callback.window!!
                if (!window.superDispatchKeyEvent(event)) {
                    val decorView = window.decorView
                    if (!x4.f0_2.b(decorView, event)) {
                        result = event.dispatch(callback, decorView?.keyDispatcherState, callback)
                    }
                }
            }
            return result
        }
        // Any other callback: the view check runs first, and component.h runs when view is null or
        // the check declines.
        if (view != null && x4.f0_2.b(view, event) || component.h(event)) {
            return true
        }
    }
    return false
}

/**
 * Built on first call and cached in cachedDeleteIcon; the path draws a round-bottomed body from y
 * 7 to 21 and a lid strip from y 4 to 6 on a 24 by 24 viewport.
 */
fun deleteIcon(): ImageVector {
    cachedDeleteIcon?.let { return it }
    val icon = ImageVector.Builder(
        name = "Filled.Delete",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(6f, 19f)
            curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
            horizontalLineToRelative(8f)
            curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            verticalLineTo(7f)
            horizontalLineTo(6f)
            verticalLineToRelative(12f)
            close()
            moveTo(19f, 4f)
            horizontalLineToRelative(-3.5f)
            lineToRelative(-1f, -1f)
            horizontalLineToRelative(-5f)
            lineToRelative(-1f, 1f)
            horizontalLineTo(5f)
            verticalLineToRelative(2f)
            horizontalLineToRelative(14f)
            verticalLineTo(4f)
            close()
        }
    }.build()
    cachedDeleteIcon = icon
    return icon
}

/**
 * Built once and cached; a single closed chevron path pointing up, with its tip at (12, 8).
 */
fun expandLessIcon(): ImageVector {
    cachedExpandLessIcon?.let { return it }
    val icon = ImageVector.Builder(
        name = "Filled.ExpandLess",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(12f, 8f)
            lineToRelative(-6f, 6f)
            lineToRelative(1.41f, 1.41f)
            lineTo(12f, 10.83f)
            lineToRelative(4.59f, 4.58f)
            lineTo(18f, 14f)
            close()
        }
    }.build()
    cachedExpandLessIcon = icon
    return icon
}

/**
 * Built once and cached; a rounded frame from 3 to 21 with two peaks cut inside it, drawn as one
 * path.
 */
fun imageIcon(): ImageVector {
    cachedImageIcon?.let { return it }
    val icon = ImageVector.Builder(
        name = "Filled.Image",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(21f, 19f)
            verticalLineTo(5f)
            curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
            horizontalLineTo(5f)
            curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
            verticalLineToRelative(14f)
            curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
            horizontalLineToRelative(14f)
            curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            close()
            moveTo(8.5f, 13.5f)
            lineToRelative(2.5f, 3.01f)
            lineTo(14.5f, 12f)
            lineToRelative(4.5f, 6f)
            horizontalLineTo(5f)
            lineToRelative(3.5f, -4.5f)
            close()
        }
    }.build()
    cachedImageIcon = icon
    return icon
}

/**
 * Built once and cached; a head circle of radius 4 centred at (12, 8) and a shoulders shape from y
 * 14 to 20.
 */
fun personIcon(): ImageVector {
    cachedPersonIcon?.let { return it }
    val icon = ImageVector.Builder(
        name = "Filled.Person",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(12f, 12f)
            curveToRelative(2.21f, 0f, 4f, -1.79f, 4f, -4f)
            reflectiveCurveToRelative(-1.79f, -4f, -4f, -4f)
            reflectiveCurveToRelative(-4f, 1.79f, -4f, 4f)
            reflectiveCurveToRelative(1.79f, 4f, 4f, 4f)
            close()
            moveTo(12f, 14f)
            curveToRelative(-2.67f, 0f, -8f, 1.34f, -8f, 4f)
            verticalLineToRelative(2f)
            horizontalLineToRelative(16f)
            verticalLineToRelative(-2f)
            curveToRelative(0f, -2.66f, -5.33f, -4f, -8f, -4f)
            close()
        }
    }.build()
    cachedPersonIcon = icon
    return icon
}

/**
 * Ranks one set of element widths among all sets with the same count and total: for each element
 * but the last, it adds the number of valid ways the remaining elements could be laid out had that
 * element been narrower. Width combinations with an element wider than maxWidth are subtracted,
 * and when noNarrow is set, so are those with no width-1 element. Example, maxWidth 8 and noNarrow
 * false: [1,2] gives 0 and [2,1] gives 1. Empty or single-element input returns 0.
 */
fun rssValue(maxWidth: Int, noNarrow: Boolean, widths: IntArray): Int {
    // Total of all widths, reduced by each element's width as the scan moves right.
    var remainingWidth = 0
    for (width in widths) {
        remainingWidth += width
    }
    val elements = widths.size
    var bar = 0
    var value = 0
    var narrowMask = 0
    while (true) {
        val lastBar = elements - 1
        if (bar >= lastBar) {
            return value
        }
        val barBit = 1 shl bar
        // The current element's bit is set on entry and cleared after its first width step, so the
        // mask is zero only when every element so far is wider than 1.
        narrowMask = narrowMask or barBit
        var elementWidth = 1
        // Counts every smaller width this element could have had, from 1 up to one below its
        // actual width.
        while (elementWidth < widths[bar]) {
            val available = remainingWidth - elementWidth
            val barsLeft = elements - bar
            val choose = barsLeft - 2
            // Ways to split the rest among the following elements with each at least 1.
            var subValue = combinations(available - 1, choose)
            // Removes splits that would leave no width-1 element anywhere, applied only when no
            // earlier element was narrow and enough width remains for all to be at least 2.
            if (noNarrow && narrowMask == 0) {
                val others = barsLeft - 1
                if (available - others >= others) {
                    subValue -= combinations(available - barsLeft, choose)
                }
            }
            // With more than two elements left, splits whose widest later element exceeds maxWidth
            // are counted and removed, weighted by how many positions that element could take.
            if (barsLeft - 1 > 1) {
                var lessValue = 0
                var widestElement = available - choose
                while (widestElement > maxWidth) {
                    lessValue += combinations(available - widestElement - 1, barsLeft - 3)
                    widestElement--
                }
                subValue -= (lastBar - bar) * lessValue
            } else if (available > maxWidth) {
                subValue--
            }
            value += subValue
            elementWidth++
            narrowMask = narrowMask and barBit.inv()
        }
        // After the inner loop, elementWidth equals this element's width, so the remaining total
        // drops by exactly that amount.
        remainingWidth -= elementWidth
        bar++
    }
}

fun refreshIcon(): ImageVector {
    cachedRefreshIcon?.let { return it }
    val icon = ImageVector.Builder(
        name = "Filled.Refresh",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(17.65f, 6.35f)
            curveTo(16.2f, 4.9f, 14.21f, 4f, 12f, 4f)
            curveToRelative(-4.42f, 0f, -7.99f, 3.58f, -7.99f, 8f)
            reflectiveCurveToRelative(3.57f, 8f, 7.99f, 8f)
            curveToRelative(3.73f, 0f, 6.84f, -2.55f, 7.73f, -6f)
            horizontalLineToRelative(-2.08f)
            curveToRelative(-0.82f, 2.33f, -3.04f, 4f, -5.65f, 4f)
            curveToRelative(-3.31f, 0f, -6f, -2.69f, -6f, -6f)
            reflectiveCurveToRelative(2.69f, -6f, 6f, -6f)
            curveToRelative(1.66f, 0f, 3.14f, 0.69f, 4.22f, 1.78f)
            lineTo(13f, 11f)
            horizontalLineToRelative(7f)
            verticalLineTo(4f)
            lineToRelative(-2.35f, 2.35f)
            close()
        }
    }.build()
    cachedRefreshIcon = icon
    return icon
}

fun uploadFileIcon(): ImageVector {
    cachedUploadFileIcon?.let { return it }
    val icon = ImageVector.Builder(
        name = "Filled.UploadFile",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(14f, 2f)
            lineTo(6f, 2f)
            curveToRelative(-1.1f, 0f, -1.99f, 0.9f, -1.99f, 2f)
            lineTo(4f, 20f)
            curveToRelative(0f, 1.1f, 0.89f, 2f, 1.99f, 2f)
            lineTo(18f, 22f)
            curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            lineTo(20f, 8f)
            lineToRelative(-6f, -6f)
            close()
            moveTo(18f, 20f)
            lineTo(6f, 20f)
            lineTo(6f, 4f)
            horizontalLineToRelative(7f)
            verticalLineToRelative(5f)
            horizontalLineToRelative(5f)
            verticalLineToRelative(11f)
            close()
            moveTo(8f, 15.01f)
            lineToRelative(1.41f, 1.41f)
            lineTo(11f, 14.84f)
            lineTo(11f, 19f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(-4.16f)
            lineToRelative(1.59f, 1.59f)
            lineTo(16f, 15.01f)
            lineTo(12.01f, 11f)
            close()
        }
    }.build()
    cachedUploadFileIcon = icon
    return icon
}

/**
 * Key pairs and card-backed keys are MINE; any other key is CONTACT when it has a non-blank
 * contactId, and otherwise PUBLIC.
 */
fun PGPKeyEntity.keyCategory(): KeyCategory {
    if (!isKeyPair && !isCardBacked) {
        val id = contactId
        if (id != null && id.isNotBlank()) {
            return KeyCategory.CONTACT
        }
        return KeyCategory.PUBLIC
    }
    return KeyCategory.MINE
}

/**
 * Fills the EditorInfo with text around the selection, capped at 2048 characters; from API 30 the
 * work is handed to f0.d_2.i.
 */
fun setInitialSurroundingText(info: EditorInfo, text: CharSequence) {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= 30) {
        f0.d_2.i(info, text)
        return
    }
    if (sdkInt >= 30) {
        f0.d_2.i(info, text)
        return
    }
    val selectionStart = info.initialSelStart
    val selectionEndRaw = info.initialSelEnd
    // Orders the selection ends so start is never greater than end, whichever way the selection
    // was made.
    val start = if (selectionStart > selectionEndRaw) selectionEndRaw else selectionStart
    val end = if (selectionStart <= selectionEndRaw) selectionEndRaw else selectionStart
    val length = text.length
    // A negative start or an end past the text clears any surrounding text instead of storing it.
    if (start >= 0 && end <= length) {
        val variation = info.inputType and 0xfff
        // text, web and number password inputs expose no surrounding text
        if (variation != 129 && variation != 225 && variation != 18) {
            // Text of 2048 characters or fewer is stored whole with the ordered selection ends.
            if (length <= 2048) {
                setSurroundingText(info, text, start, end)
                return
            }
            val selectionLength = end - start
            // A selection longer than 1024 characters is dropped, leaving a collapsed cursor and
            // the whole budget for the text around it.
            val keptSelection = if (selectionLength > 1024) 0 else selectionLength
            val afterAvailable = text.length - end
            val budget = 2048 - keptSelection
            // The text before the selection gets up to 80% of the budget, and the text after gets
            // the rest plus whatever the before part leaves unused. Example: 5000 characters with
            // selection 2000..2010: kept 10, budget 2038, before capped at 1630, after 408, window
            // 370..2418, head 1640.
            var after = min(afterAvailable, budget - min(start, (budget * 0.8).toInt()))
            var before = min(start, budget - after)
            var beginIndex = start - before
            // Moves the window edges inward so a surrogate pair is not split at either end.
            if (Character.isLowSurrogate(text[beginIndex])) {
                beginIndex++
                before--
            }
            if (Character.isHighSurrogate(text[end + after - 1])) {
                after--
            }
            val selectionHead = before + keptSelection
            val total = selectionHead + after
            setSurroundingText(
                info,
                if (keptSelection != selectionLength) {
                    TextUtils.concat(
                        text.subSequence(beginIndex, beginIndex + before),
                        text.subSequence(end, after + end),
                    )
                } else {
                    text.subSequence(beginIndex, total + beginIndex)
                },
                before,
                selectionHead,
            )
            return
        }
        setSurroundingText(info, null, 0, 0)
        return
    }
    setSurroundingText(info, null, 0, 0)
}

/**
 * Stores the surrounding text and selection offsets in the extras under the EditorInfoCompat keys,
 * creating the Bundle if it is missing.
 */
fun setSurroundingText(info: EditorInfo, text: CharSequence?, selectionHead: Int, selectionEnd: Int) {
    if (info.extras == null) {
        info.extras = Bundle()
    }
    // Copies the text into a SpannableStringBuilder; a null text stores null under the text key.
    val surrounding = if (text != null) SpannableStringBuilder(text) else null
    info.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", surrounding)
    info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead)
    info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd)
}
