/*
 * Draws one section of a key detail screen in Compose. It picks between controls for a linked
 * contact and controls for notes, based on the fields of a PGPKeyEntity. No Compose state is
 * remembered here, so the branch shown depends only on index and on entity's fields each time
 * invoke runs. Each action row builds an ActionOption from a fixed integer code and onAction only
 * inside its click lambda, so the caller's handler runs when the row is tapped, not during
 * composition.
 */
package app.keydetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.ContactMail
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.card.ui.OptionSelectAction as ActionOption
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

/**
 * Renders one section of the key detail screen for entity and reports taps through onAction, to
 * which ActionOption codes 10 to 14 hand their action's name, one distinct code per action.
 */
class KeyDetailContent2(
    val index: Int,
    val entity: PGPKeyEntity,
    val onAction: (String) -> Unit,
) {
    // index 0 draws the linked-contact section, any other value the notes section
    @Composable
    operator fun invoke() {
        when (index) {
            0 -> {
                // The linked view needs both a non-blank contactName and a non-null contactId. A
                // name with a null id, or an id with a blank name, falls to the else branch and
                // offers linking instead of unlinking.
                if (!entity.contactName.isNullOrBlank() && entity.contactId != null) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 12.dp),
                        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                    ) {
                        // Clip comes before background, so the fixed fill is painted only inside
                        // the 36dp circle and not as a square.
                        Box(
                            modifier = Modifier
                                .size(36.dp)
                                .clip(CircleShape)
                                .background(Color(0xFF6366F1)),
                            contentAlignment = androidx.compose.ui.Alignment.Center,
                        ) {
                            // The text is entity.initials, drawn white and bold, centred in the
                            // circle.
                            Text(
                                entity.initials,
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        Spacer(Modifier.width(12.dp))
                        // Weight 1f gives this column all width left over after the avatar and
                        // spacer, which pushes the Person icon to the row's end.
                        Column(modifier = Modifier.weight(1f)) {
                            // The check above already rules out null, so the elvis fallback only
                            // satisfies the nullable type and never shows an empty name here.
                            Text(
                                entity.contactName ?: "",
                                color = MaterialTheme.colorScheme.onSurface,
                                fontWeight = FontWeight.Medium,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            Text(
                                stringResource(R.string.key_detail_contact_linked),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                        // This icon marks the contact as linked, with its own content description
                        // for accessibility and a fixed tint.
                        Icon(
                            Icons.Filled.Person,
                            contentDescription = stringResource(R.string.key_detail_contact_linked_cd),
                            modifier = Modifier.size(20.dp),
                            tint = Color(0xFF22C55E),
                        )
                    }
                    // The unlink row uses the theme's error color and sends code 10. It appears
                    // only when the contact row above is shown.
                    IconLabelRow(
                        icon = Icons.Outlined.Cancel,
                        label = stringResource(R.string.key_detail_action_unlink_contact),
                        tint = MaterialTheme.colorScheme.error,
                        onClick = { ActionOption(10, onAction).invoke() },
                    )
                } else {
                    // The link row, code 11, shows whenever the contact check fails, whatever the
                    // email holds.
                    IconLabelRow(
                        icon = Icons.Filled.PersonAdd,
                        label = stringResource(R.string.key_detail_action_link_contact),
                        onClick = { ActionOption(11, onAction).invoke() },
                    )
                    // Auto-match by email, code 12, is offered only for a non-blank userEmail.
                    // With a null or all-space email, only the link row appears.
                    if (!entity.userEmail.isNullOrBlank()) {
                        IconLabelRow(
                            icon = Icons.Outlined.ContactMail,
                            label = stringResource(R.string.key_detail_action_auto_match_email),
                            onClick = { ActionOption(12, onAction).invoke() },
                        )
                    }
                }
            }
            else -> {
                // Copying the property to a local lets the isNullOrBlank check below smart-cast
                // notes to String, which Text needs.
                val notes = entity.notes
                if (!notes.isNullOrBlank()) {
                    // The padding matches the contact row's 16dp sides and 12dp top and bottom, so
                    // both sections line up.
                    Text(
                        notes,
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 12.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // Existing notes get an edit row with code 13, below the notes text.
                    IconLabelRow(
                        icon = Icons.Filled.Edit,
                        label = stringResource(R.string.key_detail_action_edit_notes),
                        onClick = { ActionOption(13, onAction).invoke() },
                    )
                } else {
                    // Notes that are null or only whitespace show no text, just this add row. It
                    // reuses the Edit icon but has its own label and code 14.
                    IconLabelRow(
                        icon = Icons.Filled.Edit,
                        label = stringResource(R.string.key_detail_action_add_notes),
                        onClick = { ActionOption(14, onAction).invoke() },
                    )
                }
            }
        }
    }
}
