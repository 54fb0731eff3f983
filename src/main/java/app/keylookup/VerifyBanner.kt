/*
 * Renders a signature verification result as one rounded banner. showResult checks which
 * VerifyResult subtype it received, picks the colour pair, icon, title and subtitle for that case,
 * and passes them to showBanner, which lays out the icon, a text column and an optional trailing
 * action in a row. Signed messages are coloured by the signer's trust level, invalid signatures
 * are red, unknown signers are yellow and tappable unless offline mode is on, and unsigned content
 * is grey or omitted entirely.
 */
package app.keylookup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import crypto.errors.ErrorMessages
import app.glyphs.invalidSignatureIcon
import app.icons.unsignedIcon
import app.icons.verifiedIcon
import app.keyinfo.keyLineFor
import app.keytext.keyLineText
import app.pgp.InvalidSignature
import app.pgp.SignedMessage
import app.pgp.UnknownSigner
import app.pgp.Unsigned
import app.pgp.VerifyResult
import app.settings.isOfflineMode
import app.symbols.unknownSignerIcon
import app.trust.TrustLevel
import com.zaldavia.android.R

/*
 * Signature verification banner: green (verified), red (invalid or do-not-use),
 * yellow (unconfirmed or unknown signer) or grey (unsigned).
 */

// Green (verified)
val VERIFIED_CONTENT_COLOR = Color(0xFF34C759)
/**
 * Each container colour repeats its content colour's RGB with a low alpha byte, so the banner
 * background is a faint tint of the icon and title colour.
 */
val VERIFIED_CONTAINER_COLOR = Color(0x1A34C759)

// Red (DO_NOT_USE / invalid)
val DONT_USE_CONTENT_COLOR = Color(0xFFFF3B30)
val DONT_USE_CONTAINER_COLOR = Color(0x1AFF3B30)

// Yellow (unconfirmed / unknown signer)
val UNCONFIRMED_CONTENT_COLOR = Color(0xFFFFCC00)
val UNCONFIRMED_CONTAINER_COLOR = Color(0x1AFFCC00)

// Grey (unsigned)
val NO_SIGNATURE_CONTENT_COLOR = Color(0xFF8E8E93)
val NO_SIGNATURE_CONTAINER_COLOR = Color(0x1A8E8E93)

/**
 * Draws the shared banner. The caller's modifier comes first in the chain, so a clip or click
 * handler passed in covers the whole full-width, padded row.
 */
@Composable
fun showBanner(
    modifier: Modifier,
    icon: ImageVector,
    contentColor: Color,
    containerColor: Color,
    title: String,
    subtitle: String?,
    action: (@Composable () -> Unit)? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(containerColor)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null contentDescription, accessibility services skip the icon and read only the
        // texts.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = contentColor
        )
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives the text column all the width left after the icon and the action, which
        // keeps any action pinned to the end edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = title,
                color = contentColor,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium
            )
            // Null or whitespace-only subtitles are dropped entirely, so no empty second line and
            // no 2.dp gap appear.
            if (subtitle != null && !subtitle.isBlank()) {
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // With no action, the trailing spacer is also left out, so the text column reaches the
        // padding.
        if (action != null) {
            Spacer(modifier = Modifier.width(8.dp))
            action()
        }
    }
}

/**
 * Checks the result against four subtypes in turn. Each branch returns right after emitting its
 * banner.
 */
@Composable
fun showResult(
    result: VerifyResult,
    onTapUnknownSigner: () -> Unit,
    modifier: Modifier = Modifier,
    hideUnsigned: Boolean = false
) {
    // Unsigned content is not shown at all when requested
    if (hideUnsigned && result is Unsigned) {
        // Returning before any composable call means nothing is emitted, not even an empty row.
        return
    }

    // Valid signature — colored by the signer's trust level
    if (result is SignedMessage) {
        // keyLineFor may return null; the ?.let below handles that case.
        val keyLine = keyLineFor(
            result.signerKey,
            result.signerKeyId,
            result.signerFingerprint
        )

        // Build the signer line from the best available info, falling back to the key ID.
        val signerName = result.signerName
        val signerEmail = result.signerEmail

        // The first matching case wins: name and email both non-blank, then name alone, then email
        // alone, else the key ID. For example, a blank name with a set email uses the email-only
        // format.
        val signerLine = when {
            signerName != null && !signerName.isBlank() && signerEmail != null && !signerEmail.isBlank() ->
                stringResource(R.string.verify_banner_signed_by_full_format, signerName, signerEmail)

            signerName != null && !signerName.isBlank() ->
                stringResource(R.string.verify_banner_signed_by_name_format, signerName)

            signerEmail != null && !signerEmail.isBlank() ->
                stringResource(R.string.verify_banner_signed_by_email_format, signerEmail)

            else ->
                stringResource(R.string.verify_banner_signed_by_keyid_format, result.signerKeyId)
        }

        // The key line goes on its own line after a newline. Without a key line, the subtitle is
        // just the signer line.
        val subtitle = keyLine?.let {
            "\n" + keyLineText(it)
        } ?: ""
        val combined = signerLine + subtitle

        val userTrust = result.trust
        // UNKNOWN and UNVERIFIED trust give the yellow unconfirmed style; every other level starts
        // green.
        val isCustomTrust = userTrust == TrustLevel.UNKNOWN ||
                userTrust == TrustLevel.UNVERIFIED
        val contentColor = if (isCustomTrust) UNCONFIRMED_CONTENT_COLOR else VERIFIED_CONTENT_COLOR
        val containerColor = if (isCustomTrust) UNCONFIRMED_CONTAINER_COLOR else VERIFIED_CONTAINER_COLOR
        // DONT_USE then overrides the colours picked above with red. DONT_USE is not part of
        // isCustomTrust, so without this override it would stay green.
        val contentColor2 = if (userTrust == TrustLevel.DONT_USE) DONT_USE_CONTENT_COLOR else contentColor
        val containerColor2 = if (userTrust == TrustLevel.DONT_USE) DONT_USE_CONTAINER_COLOR else containerColor

        val title = stringResource(
            when {
                // DONT_USE is checked before isCustomTrust so its title matches the red colours.
                userTrust == TrustLevel.DONT_USE -> R.string.verify_banner_verified_dont_use_title
                isCustomTrust -> R.string.verify_banner_verified_unconfirmed_title
                else -> R.string.verify_banner_verified_title
            }
        )
        // The verified icon is used at every trust level; only the colours and title show the
        // difference.
        showBanner(
            modifier = Modifier,
            icon = verifiedIcon(),
            contentColor = contentColor2,
            containerColor = containerColor2,
            title = title,
            subtitle = combined
        )
        return
    }

    // Invalid signature — red banner with the failure reason
    if (result is InvalidSignature) {
        val icon = invalidSignatureIcon()
        val title = stringResource(R.string.verify_banner_invalid_title)
        val context = LocalContext.current
        // The subtitle is the localized message for the verification error, resolved through the
        // current Android context.
        val subtitle = ErrorMessages.message(context, result.error)

        // A key line is built only when the invalid result carries a signer key, and no key ID is
        // passed for it.
        val keyLine = result.signerKey?.let {
            keyLineFor(
                it,
                null,
                result.signerFingerprint
            )
        }
        val subtitleText = keyLine?.let {
            "\n" + keyLineText(it)
        } ?: ""
        val combined = subtitle + subtitleText

        showBanner(
            modifier = Modifier,
            icon = icon,
            contentColor = DONT_USE_CONTENT_COLOR,
            containerColor = DONT_USE_CONTAINER_COLOR,
            title = title,
            subtitle = combined
        )
        return
    }

    // Signature with unknown signer — the banner is tappable unless offline mode is on.
    if (result is UnknownSigner) {
        val offline = isOfflineMode()
        // When offline, the banner has no click handler. Otherwise clip comes before clickable, so
        // the press ripple follows the 12.dp rounded corners.
        val bannerModifier = if (offline) {
            Modifier
        } else {
            Modifier
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = onTapUnknownSigner)
        }
        val icon = unknownSignerIcon()
        val title = stringResource(R.string.verify_banner_unknown_signer_title)
        // Prefer the long key ID taken from the fingerprint
        val kid =
            result.signerFingerprint?.let { "0x" + it.takeLast(16) } ?: ("0x${result.signerKeyId}")

        // kid above is the last 16 characters of the fingerprint after a 0x prefix; a 40-character
        // fingerprint, for example, yields its characters 25 to 40. Without a fingerprint,
        // signerKeyId is prefixed instead. Offline and online modes wrap kid in different format
        // strings.
        val subtitle = if (isOfflineMode()) {
            stringResource(
                R.string.verify_banner_unknown_signer_subtitle_offline_format,
                kid
            )
        } else {
            stringResource(R.string.verify_banner_unknown_signer_subtitle_format, kid)
        }
        // When online, the trailing Add icon has no click handler of its own, so a tap on it
        // reaches the banner's clickable and onTapUnknownSigner.
        showBanner(
            modifier = bannerModifier,
            icon = icon,
            contentColor = UNCONFIRMED_CONTENT_COLOR,
            containerColor = UNCONFIRMED_CONTAINER_COLOR,
            title = title,
            subtitle = subtitle,
            action = if (!offline) {
                { Icon(imageVector = Icons.Filled.Add, contentDescription = null) }
            } else {
                null
            }
        )
        return
    }

    // No signature at all — grey banner
    if (result is Unsigned) {
        // Unsigned uses a fixed title and subtitle from resources, so its subtitle line is always
        // shown.
        val icon = unsignedIcon()
        val title = stringResource(R.string.verify_banner_no_signature_title)
        val subtitle = stringResource(R.string.verify_banner_no_signature_subtitle)
        showBanner(
            modifier = Modifier,
            icon = icon,
            contentColor = NO_SIGNATURE_CONTENT_COLOR,
            containerColor = NO_SIGNATURE_CONTAINER_COLOR,
            title = title,
            subtitle = subtitle
        )
        return
    }
    // Reached only when the result is none of the four subtypes checked above.
    throw NoWhenBranchMatchedException()
}
