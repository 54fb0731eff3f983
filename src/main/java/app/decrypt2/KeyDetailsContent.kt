package app.decrypt2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaldavia.android.data.PGPKeyEntity
import app.pairing2.h_2
import w1.g1_2
import w1.n9_2
import font.j_2
import font.o_2

// Both variants draw the same row.
class KeyDetailsContent(private val title: String, private val entity: PGPKeyEntity, private val kind: Int) {
    /**
     * Draws the key's title above its short fingerprint, beside a 16 dp icon.
     */
    @Composable
    fun Content() {
        Row(Modifier.padding(12.dp, 8.dp),
                verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(h_2.r(),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = g1_2.a.current.s)
            Spacer(Modifier.width(8.dp))
            // Weight 1 gives the text column all width left after the icon and the 8 dp spacer.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, fontWeight = j_2.e, style = n9_2.a.current.k)
                // The fingerprint takes the same tint as the icon and its own font family, so it
                // reads apart from the title.
                Text(entity.shortFingerprint, color = g1_2.a.current.s,
                        fontFamily = o_2.c, style = n9_2.a.current.l)
            }
        }
    }
}
