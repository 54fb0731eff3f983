/*
 * Maps an integer selector, fixed at construction, to one of many single-argument bodies, so one
 * class serves as many function values. invoke casts its untyped argument to the type each case
 * expects and returns the result, or Unit for cases run only for their effect; an argument of the
 * wrong type throws ClassCastException. Every selector above 28, and any negative one, reaches the
 * final branch.
 */
package app.keys

import openpgp.card.OpenPgpCard
import app.pgp.KeyFingerprint
import app.pgp.PacketEntry
import app.pgp.PgpPacketUtils
import com.zaldavia.android.crypto.pqc.CompositeDecryptor
import com.zaldavia.android.crypto.pqc.CompositeDocumentSigner
import com.zaldavia.android.crypto.pqc.CompositeDocumentVerifier
import com.zaldavia.android.crypto.pqc.CompositeInlineStreamReader
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import io.ktor.client.plugins.api.ClientPluginBuilder
import org.bouncycastle.openpgp.PGPSecretKeyRing

/**
 * Runs one of several small function bodies, chosen by [selector].
 */
class ActionRouter(
  val selector: Int,
) : Function1<Any?, Any?> {
  override fun invoke(arg0: Any?): Any? {
    when (selector) {
      // Returns the whole matched text, ignoring any groups.
      0 -> { val n = arg0 as MatchResult; return n.value }
      // Registers a request hook on the plugin builder; cases 1 to 3 differ only in the hook
      // object passed.
      1 -> { val c = arg0 as ClientPluginBuilder<*>; c.onRequest(ItemResult(4, null)); return Unit }
      2 -> { val c = arg0 as ClientPluginBuilder<*>; c.onRequest(BatchItem(4, null, 1)); return Unit }
      3 -> { val c = arg0 as ClientPluginBuilder<*>; c.onRequest(BatchItem(4, null, 0)); return Unit }
      4 -> { val e = arg0 as PacketEntry; return PgpPacketUtils.isSecretKeyTag(e.tag) }
      // Yields null when no key body can be extracted or when building the fingerprint throws.
      5 -> {
                val e = arg0 as PacketEntry
                val body = PgpPacketUtils.extractKeyBody(e.tag, e.body)
                    ?: return null
                return runCatching { KeyFingerprint(body) }.getOrNull()
            }
      6 -> {
            val msgElement = arg0 as MatchResult
            var html = msgElement.value
            // Each tag becomes a newline, so text from separate elements ends up on separate
            // lines.
            html = html.replace(Regex("<[^>]*>"), "\n")
            // "&amp;" is decoded last, so "&amp;lt;" becomes "&lt;" rather than "<".
            html = html
                .replace("&#43;", "+")
                .replace("&#47;", "/")
                .replace("&#61;", "=")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&")
            // Blank lines are dropped here; at least one non-blank line must remain, or lines[0]
            // below throws IndexOutOfBoundsException.
            val lines = html.lines().map { it.trim() }.filter { it.isNotEmpty() }
            // The first line and the "name: value" lines after it are set apart from the rest by an empty line
            val meaningful = mutableListOf<String>()
            meaningful.add(lines[0])
            var i = 1
            // Example: "<p>From: a</p><p>Hi</p>" gives the lines "From: a" and "Hi"; "Hi" lacks ":
            // ", so the loop stops and the output is "From: a", an empty line, then "Hi".
            while (i < lines.size && lines[i].contains(": ")) {
                meaningful.add(lines[i])
                i++
            }
            meaningful.add("")
            while (i < lines.size) {
                meaningful.add(lines[i])
                i++
            }
            return meaningful.joinToString("\n")
        }
      7 -> { val n = arg0 as MatchResult; return n.value }
      // Both bounds are inclusive, so the result is never below 65536.
      8 -> return (65536..Int.MAX_VALUE).random()
      9 -> { val r = arg0 as Sequence<*>; return r.iterator() }
      10 -> return arg0
      11 -> return arg0 == null
      12 -> { val c = arg0 as OpenPgpCard; return c.getCardInfo() }
      13 -> return CompositeDecryptor.b(arg0 as PGPSecretKeyRing?)
      14 -> return CompositeDecryptor.c(arg0 as PGPSecretKeyRing?)
      15 -> return CompositeDecryptor.a(arg0 as Byte?)
      16 -> return CompositeDocumentSigner.a(arg0 as String?)
      17 -> return CompositeDocumentVerifier.a(arg0 as String?)
      18 -> return CompositeDocumentVerifier.c(arg0 as String?)
      19 -> return CompositeDocumentVerifier.b(arg0 as Byte?)
      20 -> return CompositeDocumentVerifier.e(arg0 as Byte?)
      21 -> return CompositeDocumentVerifier.d(arg0 as Byte?)
      22 -> return CompositeInlineStreamReader.a(arg0 as Byte?)
      23 -> return CompositeKeyFacade.h(arg0 as Byte?)
      24 -> return CompositeKeyFacade.c(arg0 as Byte?)
      25 -> return CompositeKeyFacade.i(arg0 as Byte?)
      26 -> return CompositeKeyFacade.d(arg0 as Byte?)
      27 -> return CompositeKeyFacade.e(arg0 as Byte?)
      28 -> return CompositeKeyFacade.a(arg0 as Byte?)
      else -> return CompositeKeyFacade.f(arg0 as Byte?)
    }
  }
}
