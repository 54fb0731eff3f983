/*
 * Renders the inner content of an action button inside a Row, choosing a layout from the kind
 * value given at construction and reading the current BundleSummaryState. Kinds 0 and 1 show a
 * password show-or-hide label, kind 2 shows a recipient label with a trailing icon, and kind 3
 * shows the sign label. Every other kind shows the signing-key label. The state is only read here,
 * and Content must run in a RowScope because the weight modifiers need one.
 */
package app.decrypt2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import app.pairing2.k
import w1.n9_2
import w1.o6_2
import util.collections.l_2
import app.share.ui.h_2
import font.j_2

class ActionButtonsContent(private val state: BundleSummaryState, private val kind: Int) {
    @Composable
    fun RowScope.Content() {
        // Any kind outside 0 to 3, such as 4 or -1, reaches the else branch.
        when (kind) {
            0, 1 -> {
                // The label names the action a tap would take, so it reads hide while
                // passwordVisible is true.
                Text(stringResource(if (state.passwordVisible) R.string.encrypt_password_hide
                        else R.string.encrypt_password_show),
                        fontWeight = j_2.e)
            }
            2 -> {
                val s3: String
                // An empty selection shows the choose prompt rather than a count of zero, while 3
                // selected recipients pass 3 to the count format.
                if (state.selectedRecipients.isEmpty()) {
                    s3 = stringResource(R.string.encrypt_recipients_choose)
                } else {
                    s3 = stringResource(R.string.encrypt_recipients_selected_count, state.selectedRecipients.size)
                }

                // weight(1f) gives the label the remaining row width, pushing the icon to the end.
                Text(s3, Modifier.weight(1f),
                        style = n9_2.a.current.k)
                Icon(h_2.N(), contentDescription = null)
            }
            3 -> {
                // While isSigning is true, an 18dp element and an 8dp gap come before the label.
                if (state.isSigning) {
                    o6_2.a(Modifier.size(18.dp), strokeWidth = 2.dp)
                    Spacer(Modifier.width(8.dp))
                }
                Text(stringResource(R.string.sign_file_sign_button))
            }
            else -> {
                val icon = k.C()
                Icon(icon, contentDescription = null,
                        modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(8.dp))
                val entity = state.signingKey
                // A null signingKey yields null here, so the none string is shown below.
                val signWith = entity?.let {
                    val userName = it.userName
                    stringResource(R.string.sign_file_sign_with_format,
                            if (l_2.x0(userName)) it.userID else userName)
                }
                // One line with ellipsis keeps a long key name from wrapping.
                Text(signWith ?: stringResource(R.string.sign_file_sign_with_none),
                        Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
            }
        }
    }
}
