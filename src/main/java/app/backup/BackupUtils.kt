/*
 * Holds a set of helpers in the companion of an abstract class whose subclasses implement onResult
 * and onFailure. The largest part streams a MIME message from a file. isMultipartFile checks the
 * first 8 KiB of headers. parseMultipart walks the boundary-delimited parts through one
 * LineReader, keeps the first unnamed inline text/plain part as the message text and writes every
 * other part to a numbered folder, decoding base64 and quoted-printable through
 * writeBodyUntilBoundary and flushBase64Chunk. Other groups read HTTP bodies with size and charset
 * rules, load camera quirk classes from manifest meta-data, and draw the backup and restore
 * screens with one shared per-argument bit-mask pattern. The only shared mutable state is logLevel
 * and the three icon caches.
 */
package app.backup

import app.compose.runtime.o1_2

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.ExtractedText

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.c_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import backup.BackupUiState
import backup.BackupViewModel
import backup.t_2

import c1.q0_2

import com.zaldavia.android.MainActivity
import com.zaldavia.android.R

import dc.w_2

import e0.h1_2

import f1.m1_2
import f1.p1_2

import app.keys2.d2_2

import fc.r_2

import g6.d0_2

import app.ui.e0_2

import h7.a1_2

import i2.g_2

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Base64
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.suspendCancellableCoroutine

import app.adapter.f1_2
import app.adapter.j1_2

import mail.MimeText

import mime.Attachment
import mime.LineReader
import mime.ParsedMessage

import app.ui3.x0_2

import org.bouncycastle.bcpg.ArmoredOutputStream

import restore.RestoreSummary

import t2.k0_2
import t2.r0_2
import t2.u_2

import app.keydetail.u4_2

import w1.a4_2
import w1.d6_2
import w1.e1_2
import w1.g1_2
import w1.h9_2
import w1.k4_2
import w1.l8_2
import w1.m7_2
import w1.m9_2
import w1.n7_2
import w1.n9_2

import z2.f_2

import z3.z_2

/**
 * Subclasses supply onResult and onFailure. Every helper sits in the companion, so callers use
 * them without an instance.
 */
abstract class BackupUtils : q.a_2 {
    abstract fun onResult(result: b9.e_2)
    abstract fun onFailure(error: Throwable)

    companion object {
        // Tag used by every warning the quirk loaders below log.
        private const val TAG: String = "QuirkSettingsLoader"

        // Threshold read by isLoggable. The default 3 equals Log.DEBUG, so levels 5 and 6 always
        // pass until this is raised above them.
        var logLevel: Int = 3

        // Caches for addIcon, cancelIcon and cloudOffIcon. Each stays null until its builder runs
        // once, and later calls return the stored vector.
        var addIconCache: f_2? = null
        var cancelIconCache: f_2? = null
        var cloudOffIconCache: f_2? = null

        // A message passes when its level reaches logLevel or when Android enables the tag at that
        // level. For example, with logLevel 7 a level 5 warning passes only if Log.isLoggable(tag,
        // 5) is true.
        fun isLoggable(level: Int, tag: String): Boolean {
            return logLevel <= level || Log.isLoggable(tag, level)
        }

        // Rounds half up to one decimal on the scaled value. For 2.37f, scaled is 23.7, truncated
        // is 23, the fraction 0.7 lifts it to 24, and 24 / 10 prints "2.4". NaN and the infinities
        // return fixed strings before any scaling.
        fun formatFloat(value: Float): String {
            if (value.isNaN()) {
                return "NaN"
            }

            if (value.isInfinite()) {
                return if (value < 0) "-Infinity" else "Infinity"
            }

            // precision is always 1, so factor is 10 and the return always takes the decimal
            // branch.
            val precision = 1.coerceAtLeast(0)
            val factor = Math.pow(10.0, precision.toDouble()).toFloat()
            val scaled = value * factor
            val truncated = scaled.toInt()
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
            return if (precision > 0) rounded.toString() else rounded.toInt().toString()
        }

        // Reads the element keyed by w_2.b from call.b() and calls c0 on it. The !! throws
        // NullPointerException when no such element exists, and the cast fails when the element is
        // not a dc.f1_2.
        fun requireJob(call: qa.b_2) {
            val job = call.b()[w_2.b]!!
            (job as dc.f1_2).c0()
        }

        // Describes the wanted body type three ways (KClass, reflected Java type and KType) in an
        // ab.a_2, passes that to call.c().a, and casts the result back to io.ktor.utils.io.p_2.
        @OptIn(ExperimentalStdlibApi::class)
        suspend fun readChannel(call: qa.b_2): io.ktor.utils.io.p_2 {
            val kType = typeOf<io.ktor.utils.io.p_2>()
            val info = ab.a_2(io.ktor.utils.io.p_2::class, kType.javaType, kType)
            return call.c().a(info) as io.ktor.utils.io.p_2
        }

        suspend fun readBytesFromChannel(call: ga.c_2): ga.f_2 {
            // Drains the channel from call.e().d() into a packet and turns it into bytes with
            // a.a_2.v0. It then builds a new ga.f_2 from call.a, call.d() and call.e() together
            // with those bytes.
            val channel = call.e().d()
            val packet = (channel as io.ktor.utils.io.k).u()
            val bytes = a.a_2.v0(packet)
            return ga.f_2(call.a, call.d(), call.e(), bytes)
        }

        // Uses the charset that t1.i_2.o reports for the call, or fallback when that is null. It
        // receives the body as a db.d_2 packet and decodes it with a new decoder in
        // decodeStringFromPacket.
        @OptIn(ExperimentalStdlibApi::class)
        suspend fun readTextFromChannel(call: qa.b_2, fallback: Charset): String {
            val charset = t1.i_2.o(call) ?: fallback
            val decoder = charset.newDecoder()
            val kType = typeOf<db.d_2>()
            val info = ab.a_2(db.d_2::class, kType.javaType, kType)
            val packet = call.c().a(info) as db.d_2
            return decodeStringFromPacket(decoder, packet)
        }

        // Always decodes as UTF-8, whatever charset the response declares. The size rules are
        // those of readBodyLimited.
        suspend fun readTextWithLimit(call: qa.b_2, limit: Long): String {
            val bytes = readBodyLimited(call, limit)
            return String(bytes, Charsets.UTF_8)
        }

        // Checks limit twice. The first check uses a numeric Content-Length, so an oversized body
        // fails before any byte is read. The second uses the running total, because the header can
        // be absent or disagree with the body. A body of exactly limit bytes succeeds, and one
        // more byte throws IOException.
        suspend fun readBodyLimited(call: qa.b_2, limit: Long): ByteArray {
            // A missing or non-numeric header gives null, and the early check is skipped.
            val contentLength = call.a().d("Content-Length")?.toLongOrNull()
            if (contentLength != null && contentLength > limit) {
                throw IOException("response larger than $limit bytes")
            }

            // The cast is needed for the r and m calls below, which only io.ktor.utils.io.k has.
            val channel = readChannel(call) as io.ktor.utils.io.k
            val output = ByteArrayOutputStream()
            var total = 0L
            // One 64 KiB buffer is reused for every read. Only output grows with the body.
            val buffer = ByteArray(64 * 1024)

            while (true) {
                val bytesRead = channel.r(buffer, 0, buffer.size)
                // A negative count ends the loop as the end of the channel.
                if (bytesRead < 0) {
                    break
                }

                // A zero-byte read ends the loop only when channel.m() is true. Otherwise the read
                // is retried at once.
                if (bytesRead == 0) {
                    if (channel.m()) {
                        break
                    }
                    continue
                }

                total += bytesRead

                // The check comes before the write, so an over-limit chunk is never copied. With
                // limit 100, reads of 64 and 40 bytes bring total to 104 and throw while output
                // holds only the first 64.
                if (total > limit) {
                    throw IOException("response larger than $limit bytes")
                }
                output.write(buffer, 0, bytesRead)
            }

            return output.toByteArray()
        }

        // Wraps authProvider in an h5.c_2 with null and 1 as its other arguments, and returns
        // whatever request.A returns for it.
        suspend fun sendRequest(
            request: d5.g_2,
            authProvider: Function2<*, *, *>
        ): Any? {
            return request.A(
                h5.c_2(
                    authProvider,
                    null,
                    1
                )
            )
        }

        // Maps header names, lowercased, to trimmed values in first-seen order. A repeated name
        // replaces the earlier value but keeps its original position. Lines with no colon, or with
        // the colon first, are dropped without resetting currentName, so a following indented line
        // still extends the last accepted header.
        fun parseHeaders(headerBlock: String): LinkedHashMap<String, String> {
            val headers = LinkedHashMap<String, String>()
            var currentName: String? = null

            // CRLF is turned into LF before splitting. trimEnd then removes any lone CR at a line
            // end.
            for (rawLine in headerBlock.replace("\r\n", "\n").split('\n')) {
                val line = rawLine.trimEnd('\r')
                if (line.isEmpty()) {
                    continue
                }

                // Folded continuation of the previous header
                if ((line[0] == ' ' || line[0] == '\t') && currentName != null) {
                    // Continuation text is trimmed and joined with a single space. "Content-Type:
                    // multipart/mixed;" followed by " boundary=x" becomes "multipart/mixed;
                    // boundary=x".
                    val current = currentName
                    val value = "${headers[current]} ${line.trim()}"
                    headers[current] = value
                    continue
                }

                val separatorIndex = line.indexOf(':')
                // A colon at index 0 would give an empty name, so such lines are skipped just like
                // lines with no colon.
                if (separatorIndex > 0) {
                    // Locale.ROOT makes the lowercasing independent of the device language, so
                    // lookups such as "content-type" always match.
                    val name = line.substring(0, separatorIndex).trim().lowercase(Locale.ROOT)
                    currentName = name
                    headers[name] = line.substring(separatorIndex + 1).trim()
                }
            }

            return headers
        }

        // True when line starts with boundary and everything after it is space, tab or CR. Bytes
        // above 0x7F become negative, and their chars never equal an ASCII boundary character.
        // Since '-' may not follow the prefix, "--b--" does not match "--b", while "--b \r" does.
        fun matchesBoundary(boundary: String, line: ByteArray): Boolean {
            if (line.size < boundary.length) {
                return false
            }

            for (index in boundary.indices) {
                if (line[index].toInt().toChar() != boundary[index]) {
                    return false
                }
            }

            for (index in boundary.length until line.size) {
                val ch = line[index].toInt().toChar()
                if (ch != ' ' && ch != '\t' && ch != '\r') {
                    return false
                }
            }

            return true
        }

        // Reads at most the first 8192 bytes. The header block ends at the earliest blank line in
        // LF or CRLF form, or is the whole sample when there is none. Returns false for an empty
        // file, for any exception, and for multipart/encrypted.
        fun isMultipartFile(bodyFile: File): Boolean = runCatching {
            val buf = ByteArray(minOf(bodyFile.length(), 8192L).toInt())
            if (buf.isEmpty()) {
                return@runCatching false
            }
            FileInputStream(bodyFile).use { it.read(buf) }

            // ISO-8859-1 maps each byte to exactly one char, so no byte is rejected and indexes in
            // str equal byte offsets.
            val str = String(buf, Charsets.ISO_8859_1)
            // Both separators are searched because either line ending may occur. The smaller
            // non-negative index wins, and -1 remains only when neither is found.
            val blankLine = str.indexOf("\n\n").let { i1 ->
                val i2 = str.indexOf("\r\n\r\n")
                when {
                    i1 < 0 -> i2
                    i2 < 0 -> i1
                    else -> minOf(i1, i2)
                }
            }
            val headerBlock = if (blankLine >= 0) str.substring(0, blankLine) else str
            val contentType = parseHeaders(headerBlock)["content-type"]?.lowercase(Locale.ROOT)
            // The lowercased value is compared, so "Multipart/Mixed" counts as multipart.
            contentType != null && contentType.startsWith("multipart/") && !contentType.startsWith("multipart/encrypted")
        }.getOrDefault(false)

        // Opens bodyFile with a 64 KiB buffer, closes it when parsing ends, and turns any
        // exception, including parseMultipart's IOException, into null.
        fun parseMultipartFile(bodyFile: File, extractDir: File, onEmlWithoutBody: Function1<*, *>): ParsedMessage? = runCatching {
            BufferedInputStream(FileInputStream(bodyFile), 65536).use { stream ->
                parseMultipart(stream, extractDir, onEmlWithoutBody)
            }
        }.getOrNull()

        // Parses in one pass: outer headers, then the preamble up to the first open delimiter,
        // then each part's headers and body until the closing delimiter or the end of input.
        // Returns null when the outer type is not multipart, is multipart/encrypted or has no
        // boundary, when input ends before the first delimiter, or when no text and no attachment
        // was found.
        @Throws(IOException::class)
        fun parseMultipart(stream: BufferedInputStream, extractDir: File, onEmlWithoutBody: Function1<*, *>): ParsedMessage? {
            // readHeaders, the preamble loop and writeBodyUntilBoundary all advance this same
            // reader, so the order of their calls decides where each part begins.
            val reader = LineReader(BufferedInputStream(stream, 65536), onEmlWithoutBody)

            // Reads header lines up to the first empty line; null at end of input.
            fun readHeaders(): String? {
                // Header lines are joined with LF so parseHeaders can split them again. A block
                // that reaches its blank line at once yields "", not null.
                val builder = StringBuilder()
                while (true) {
                    val line = reader.readLine() ?: return null
                    if (line.isEmpty()) {
                        return builder.toString()
                    }

                    builder.append(String(line, Charsets.ISO_8859_1))
                    builder.append('\n')
                }
            }

            // The outer headers must end with a blank line. If input ends first, the result is
            // null.
            val outerHeaders = readHeaders() ?: return null
            // Without a Content-Type header the message is not treated as multipart.
            val outerContentType = parseHeaders(outerHeaders)["content-type"] ?: return null
            val outerContentTypeLower = outerContentType.lowercase(Locale.ROOT)
            if (!outerContentTypeLower.startsWith("multipart/") || outerContentTypeLower.startsWith("multipart/encrypted")) {
                return null
            }

            // The boundary is read from the header before lowercasing, so its case is kept for the
            // delimiter comparisons.
            val boundary = MimeText.headerParameter(outerContentType, "boundary") ?: return null
            // With boundary "abc", parts start at lines "--abc" and the message ends at "--abc--".
            val openBoundary = "--$boundary"
            val closeBoundary = "--$boundary--"

            // Preamble lines before the first delimiter are discarded.
            while (true) {
                val line = reader.readLine() ?: return null
                if (matchesBoundary(openBoundary, line)) {
                    if (matchesBoundary(closeBoundary, line)) {
                        return null
                    }
                    break
                }
            }

            // Stays null while only blank text parts have been seen, so a later unnamed text/plain
            // part can still become the message text.
            var smilText: String? = null
            val attachments = mutableListOf<Attachment>()
            // Counts stored attachments only, so the folders are numbered 1, 2, 3 whether or not a
            // text part came first.
            var attachmentIndex = 0

            while (true) {
                // A null from readHeaders means input ended after a delimiter. The loop stops and
                // whatever was collected so far is kept.
                val headers = parseHeaders(readHeaders() ?: break)
                // A part without Content-Type is treated as text/plain.
                val contentType = headers["content-type"] ?: "text/plain"
                val contentDisposition = headers["content-disposition"] ?: ""
                // The encoding is trimmed and lowercased because writeBodyUntilBoundary compares
                // it with exact strings.
                val encoding = headers["content-transfer-encoding"]?.trim()?.lowercase(Locale.ROOT)
                // The filename parameter of Content-Disposition wins over the name parameter of
                // Content-Type.
                val name = MimeText.headerParameter(contentDisposition, "filename")
                    ?: MimeText.headerParameter(contentType, "name")

                // The first unnamed inline text/plain part is the message text
                if (name == null &&
                    !contentDisposition.lowercase(Locale.ROOT).startsWith("attachment") &&
                    contentType.lowercase(Locale.ROOT).startsWith("text/plain") &&
                    smilText == null
                ) {
                    val outBuffer = ByteArrayOutputStream()
                    // The text is capped at 262144 bytes, and the rest of the part up to the next
                    // delimiter is skipped.
                    val atEnd = writeBodyUntilBoundary(reader, openBoundary, closeBoundary, encoding, outBuffer, 262144L)
                    // Decoded as UTF-8 whatever charset the part declares. CRLF becomes LF and
                    // trailing newlines are removed.
                    var text: String? = String(outBuffer.toByteArray(), Charsets.UTF_8).replace("\r\n", "\n").trimEnd('\n')
                    if (text!!.isBlank()) {
                        text = null
                    }
                    smilText = text
                    // atEnd marks the closing delimiter or the end of input, after which no more
                    // part headers follow.
                    if (atEnd) {
                        break
                    }
                    continue
                }

                // Incremented before the folder is made, so the first attachment uses folder 1 and
                // fallback name attachment1.
                attachmentIndex++

                val partDir = File(extractDir, attachmentIndex.toString())
                // Each attachment gets its own numbered folder, so two parts with the same file
                // name do not overwrite each other.
                partDir.mkdirs()
                val rawName = name ?: ""
                // Keeps the text after the last '/', then after the last '\'. "dir/sub\report.pdf"
                // becomes "report.pdf".
                val baseName = rawName.substringAfterLast('/', rawName)
                // NUL characters are removed. A name left blank falls back to attachmentN, for
                // example attachment3 for the third stored part.
                val fileName = baseName.substringAfterLast('\\', baseName)
                    .replace("\u0000", "")
                    .trim()
                    .ifBlank { "attachment$attachmentIndex" }

                val file = File(partDir, fileName)
                // Attachment bodies have no size cap. use flushes and closes the file before the
                // Attachment is recorded.
                val atEnd = BufferedOutputStream(FileOutputStream(file), 65536).use { output ->
                    writeBodyUntilBoundary(reader, openBoundary, closeBoundary, encoding, output, Long.MAX_VALUE)
                }

                // The stored name is the raw header value, not the cleaned file name. The type
                // drops parameters after ';' and becomes application/octet-stream when blank.
                attachments += Attachment(
                    name ?: "attachment$attachmentIndex",
                    contentType.substringBefore(';').trim().ifBlank { "application/octet-stream" },
                    file
                )

                if (atEnd) {
                    break
                }
            }

            // A message with neither text nor attachments yields null rather than an empty
            // ParsedMessage.
            if (smilText == null && attachments.isEmpty()) {
                return null
            }
            return ParsedMessage(smilText, attachments)
        }

        // Decodes pending base64 characters from buffer into output and returns the number of
        // bytes written. Leftover characters are put back so a 4-character group split across
        // lines or across 64 KiB flushes decodes on a later call: 10 pending characters decode 8
        // and keep 2. With flushAll everything is decoded and buffer ends empty.
        @Throws(IOException::class)
        fun flushBase64Chunk(
            buffer: ByteArrayOutputStream,
            output: OutputStream,
            isBase64: Boolean,
            flushAll: Boolean
        ): Long {
            // For parts that are not base64, or when nothing is pending, nothing is decoded.
            // flushAll still clears the buffer so the next part starts empty.
            if (!isBase64 || buffer.size() == 0) {
                if (flushAll) {
                    buffer.reset()
                }
                return 0L
            }

            val pending = buffer.toByteArray()
            // The buffer is emptied here, so afterwards it holds only what is explicitly written
            // back below.
            buffer.reset()
            // Without flushAll only whole 4-character groups are decoded
            val decodeLength = if (flushAll) pending.size else pending.size / 4 * 4
            // Fewer than 4 characters without flushAll: they are all restored unchanged and 0 is
            // returned.
            if (decodeLength <= 0) {
                if (!flushAll) {
                    buffer.write(pending, 0, pending.size)
                }
                return 0L
            }

            val decoded = try {
                // The MIME decoder skips line separators and other characters outside the base64
                // alphabet.
                Base64.getMimeDecoder().decode(pending.copyOfRange(0, decodeLength))
            } catch (_: Exception) {
                // Input that fails to decode yields no bytes instead of failing the part. Those
                // characters are not put back.
                ByteArray(0)
            }

            output.write(decoded)
            // Only a partial flush writes back the tail beyond decodeLength for the next call.
            if (!flushAll && decodeLength < pending.size) {
                buffer.write(pending, decodeLength, pending.size - decodeLength)
            }
            return decoded.size.toLong()
        }

        /** Returns true when the closing boundary or the end of input was reached. */
        @Throws(IOException::class)
        fun writeBodyUntilBoundary(
            reader: LineReader,
            openBoundary: String,
            closeBoundary: String,
            transferEncoding: String?,
            output: OutputStream,
            maxBytes: Long
        ): Boolean {
            // Copies one part's body to output and stops at the next delimiter. base64 and
            // quoted-printable are decoded, and any other value, null included, copies lines
            // unchanged. Returns false when an open delimiter was read, meaning another part
            // follows. The maxBytes check runs after each line, so output may exceed maxBytes by
            // up to one line or one base64 flush.
            val isBase64 = transferEncoding == "base64"
            val isQuotedPrintable = transferEncoding == "quoted-printable"
            // Carries base64 characters across lines so groups can span line breaks. Its initial
            // capacity matches the 65536 flush threshold below.
            val base64Buffer = ByteArrayOutputStream(65536)
            // LF is written before the next line rather than after each one. The line break just
            // before a delimiter therefore never reaches output, since MIME assigns that break to
            // the delimiter.
            var hasWrittenLine = false
            // Counts bytes written to output. For base64 it grows only at threshold flushes, so
            // characters still pending do not count toward maxBytes.
            var written = 0L

            do {
                val line = reader.readLine() ?: run {
                    // Every exit flushes with flushAll, so a final short group is still decoded.
                    flushBase64Chunk(base64Buffer, output, isBase64, flushAll = true)
                    return true
                }
                // The closing form is tested first. The open form cannot match "--b--" anyway,
                // because matchesBoundary rejects a trailing '-'.
                if (matchesBoundary(closeBoundary, line)) {
                    flushBase64Chunk(base64Buffer, output, isBase64, flushAll = true)
                    return true
                }

                // An open delimiter ends only this part. The reader is left at the start of the
                // next part's headers.
                if (matchesBoundary(openBoundary, line)) {
                    flushBase64Chunk(base64Buffer, output, isBase64, flushAll = true)
                    return false
                }

                if (isBase64) {
                    // Spaces, tabs and CR are dropped before buffering. Everything else, including
                    // '=' padding, goes to the decoder.
                    for (byteValue in line) {
                        val ch = byteValue.toInt().toChar()
                        if (ch != ' ' && ch != '\t' && ch != '\r') {
                            base64Buffer.write(byteValue.toInt())
                        }
                    }

                    // Once 65536 characters are pending, whole groups are decoded and the
                    // remainder stays buffered.
                    if (base64Buffer.size() >= 65536) {
                        written += flushBase64Chunk(base64Buffer, output, true, flushAll = false)
                    }
                } else if (isQuotedPrintable) {
                    // LF is written only when the previous line ended with a hard break.
                    if (hasWrittenLine) {
                        output.write(10)
                        written++
                    }
                    // A trailing '=' is a soft break: it is removed and the next line follows
                    // without LF, so "ab=" then "cd" yields "abcd".
                    val hasSoftBreak = line.isNotEmpty() && line[line.size - 1].toInt().toChar() == '='
                    val payload = if (hasSoftBreak) line.copyOfRange(0, line.size - 1) else line
                    // ISO-8859-1 maps each byte to one char before the text goes to
                    // MimeText.decodeQuotedPrintable. The bytes it returns are written as they
                    // are.
                    val decoded = MimeText.decodeQuotedPrintable(String(payload, Charsets.ISO_8859_1))
                    output.write(decoded)
                    written += decoded.size
                    hasWrittenLine = !hasSoftBreak
                } else {
                    if (hasWrittenLine) {
                        output.write(10)
                        written++
                    }
                    // Lines of unknown or identity encodings are written byte for byte.
                    output.write(line)
                    written += line.size
                    hasWrittenLine = true
                }
            } while (written < maxBytes)

            // Limit reached: skip the rest of the part
            while (true) {
                // End of input here also returns true, so the caller stops reading parts.
                val line = reader.readLine() ?: return true
                if (matchesBoundary(closeBoundary, line)) {
                    return true
                }

                if (matchesBoundary(openBoundary, line)) {
                    return false
                }
            }
        }

        // Builds the quirk configuration from manifest meta-data. DEFAULT_QUIRK_ENABLED is true
        // when absent, and the two FORCE keys name string-array resources of class names. Names
        // that are missing or of the wrong type are logged and left out of the sets.
        fun loadQuirkSettings(context: Context, metaData: Bundle): e0.i1_2 {
            val defaultEnabled = metaData.getBoolean("androidx.camera.core.quirks.DEFAULT_QUIRK_ENABLED", true)
            val forceEnabledNames =
                loadQuirkClassNames(context, metaData, "androidx.camera.core.quirks.FORCE_ENABLED")
            val forceDisabledNames =
                loadQuirkClassNames(context, metaData, "androidx.camera.core.quirks.FORCE_DISABLED")
            // Level checks whose results are not used
            isLoggable(3, TAG)
            isLoggable(3, TAG)
            Arrays.toString(forceEnabledNames)
            isLoggable(3, TAG)
            Arrays.toString(forceDisabledNames)
            isLoggable(3, TAG)

            // Each list is resolved on its own, so a class named under both keys ends up in both
            // sets.
            val forceEnabledQuirks = loadQuirkClasses(forceEnabledNames)
            val forceDisabledQuirks = loadQuirkClasses(forceDisabledNames)
            return e0.i1_2(
                defaultEnabled,
                HashSet(forceEnabledQuirks),
                HashSet(forceDisabledQuirks)
            )
        }

        // Returns an empty array when key is absent. It also returns one, with a warning, when the
        // value is not an int (getInt then yields -1) or when the resource cannot be found.
        fun loadQuirkClassNames(context: Context, metaData: Bundle, key: String): Array<String> {
            if (!metaData.containsKey(key)) {
                return emptyArray()
            }

            val resourceId = metaData.getInt(key, -1)
            if (resourceId == -1) {
                logWarning(TAG, "Resource ID not found for key: $key")
                return emptyArray()
            }

            return try {
                // An id that names no string array throws Resources.NotFoundException, which is
                // caught below.
                context.resources.getStringArray(resourceId)
            } catch (exception: Resources.NotFoundException) {
                logWarning(TAG, "Quirk class names resource not found: $resourceId", exception)
                emptyArray()
            }
        }

        // Resolves each name with Class.forName and keeps it only if it is assignable to h1_2.
        // Unknown names and classes of other types are logged at warning level and skipped.
        // Duplicate names collapse in the HashSet.
        fun loadQuirkClasses(classNames: Array<String>): HashSet<Class<*>> {
            val quirkClasses = HashSet<Class<*>>()
            for (className in classNames) {
                val clazz = try {
                    val candidate = Class.forName(className)
                    // isAssignableFrom also accepts h1_2 itself and any subtype of it.
                    if (h1_2::class.java.isAssignableFrom(candidate)) {
                        candidate
                    } else {
                        logWarning(TAG, "$className does not implement the Quirk interface.")
                        null
                    }
                } catch (exception: ClassNotFoundException) {
                    logWarning(TAG, "Class not found: $className", exception)
                    null
                }

                if (clazz != null) {
                    quirkClasses += clazz
                }
            }

            return quirkClasses
        }

        // Warnings use level 5, the value of Log.WARN, so they pass whenever logLevel is at most 5
        // or the tag is enabled at that level.
        fun logWarning(tag: String, message: String) {
            if (isLoggable(5, tag)) {
                Log.w(tag, message)
            }
        }

        // Same gate as the overload above, and the throwable's stack trace is logged with the
        // message.
        fun logWarning(tag: String, message: String, throwable: Throwable) {
            if (isLoggable(5, tag)) {
                Log.w(tag, message, throwable)
            }
        }

        // Errors use level 6, the value of Log.ERROR, with the same gate as warnings.
        fun logError(tag: String, message: String) {
            if (isLoggable(6, tag)) {
                Log.e(tag, message)
            }
        }

        fun logError(tag: String, message: String, throwable: Throwable) {
            if (isLoggable(6, tag)) {
                Log.e(tag, message, throwable)
            }
        }

        // Suspends until the lambda passed to channel's f0 resumes the continuation. onClosed sits
        // in finally, so it runs also when the wait is cancelled or fails. The check requires the
        // coroutine's element under w_2.b to be this exact object, so a call from another context
        // throws IllegalStateException before anything is registered.
        suspend fun awaitCloseSafely(channel: fc.s_2, onClosed: () -> Unit) {
            check(coroutineContext[w_2.b] === channel) {
                "awaitClose() can only be invoked from the producer context"
            }
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    (channel as r_2).f0 { continuation.resume(Unit) }
                }
            } finally {
                onClosed()
            }
        }

        // Starts action with receiver and completion through f0.e_2 and ic.a_2.g. If the start
        // throws, completion is first resumed with that failure and the exception is then
        // rethrown, so both the awaiting side and the caller see it.
        fun launchCollecting(
            action: Function2<*, *, *>,
            receiver: dc.a_2,
            completion: dc.a_2
        ) {
            try {
                ic.a_2.g(Unit, f0.e_2.D(f0.e_2.q(receiver, completion, action)))
                return
            } catch (cause: Throwable) {
                completion.resumeWith(Result.failure(cause))
                throw cause
            }
        }

        // Emits the backup and restore settings items with a 12-unit spacer between them. dirty
        // merges changed with one slot per argument: 4 or 2 from composer.h for handleBackup, and
        // 32 or 16 for handleRestore. When (dirty and 0x13) is 18, meaning the slots hold 2 and 16
        // and bit 1 is clear, and composer.B() is true, only composer.O() runs.
        fun showBackupMenu(
            handleBackup: () -> Unit,
            handleRestore: () -> Unit,
            composer: a2.p_2,
            changed: Int
        ) {
            composer.W(-2110611364)
            val dirty = (if (composer.h(handleBackup)) 4 else 2) or changed or (if (composer.h(handleRestore)) 32 else 16)
            if ((dirty and 0x13) == 18 && composer.B()) {
                composer.O()
            } else {
                // The last argument shifts handleBackup's slot (bits 0xe) left by 9 into 0x1c00,
                // the onClick position of showSettingsItem. The added 6 fills the icon slot, so
                // icon is not passed to composer.h there. A 4 in dirty arrives as 2048.
                showSettingsItem(
                    t_2.c,
                    d0_2.e0(R.string.backup_menu_backup_title, composer),
                    d0_2.e0(R.string.backup_menu_backup_subtitle, composer),
                    handleBackup,
                    composer,
                    ((dirty shl 9) and 0x1c00) or 6
                )

                f1.c_2.a(composer, c_2.e(m2.n_2.a, 12f))

                // handleRestore's slot sits at 0x70, so a shift of 6 reaches 0x1c00 and 32 becomes
                // 2048.
                showSettingsItem(
                    t_2.d,
                    d0_2.e0(R.string.backup_menu_restore_title, composer),
                    d0_2.e0(R.string.backup_menu_restore_subtitle, composer),
                    handleRestore,
                    composer,
                    ((dirty shl 6) and 0x1c00) or 6
                )
            }
            // The stored backup.d_2 holds the arguments and the caller's changed value, not dirty.
            // It is built whether or not the content was skipped.
            composer.t()?.d = backup.d_2(handleBackup, handleRestore, changed, 0)
        }

        // Draws one settings card through l8_2.a. It passes the c_2.a modifier, the c shape from
        // n7_2, u_2.b(0.5f, e1_2.r), and a d2_2 content lambda holding onClick, icon, title and
        // subtitle. Each argument is compared through composer only when the caller left its bits
        // clear: 6 for icon, 0x30 for title, 0x180 for subtitle and 0xc00 for onClick.
        fun showSettingsItem(
            icon: i2.b_2,
            title: String,
            subtitle: String,
            onClick: () -> Unit,
            composer: a2.p_2,
            changed: Int
        ) {
            composer.W(-298873148)
            var dirty = if ((changed and 6) == 0) (if (composer.h(icon)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(title)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(subtitle)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(onClick)) 2048 else 1024)
            }
            // 0x493 covers bit 1 and the low bit of each of the four slots. 1170 is 2 + 16 + 128 +
            // 1024, the value when every slot holds its lower bit.
            if ((dirty and 0x493) == 1170 && composer.B()) {
                composer.O()
            } else {
                val rShape = u_2.b(0.5f, (composer.k(g1_2.a) as e1_2).r)
                val shape = (composer.k(n7_2.a) as m7_2).c

                l8_2.a(
                    c_2.a,
                    shape,
                    rShape,
                    0L,
                    0.0f,
                    0.0f,
                    g_2.b(-962793121, d2_2(onClick, icon, title, subtitle, 1), composer),
                    composer,
                    12582918,
                    120
                )
            }
            composer.t()?.d = backup.b_2(icon, title, subtitle, onClick, changed)
        }

        // Shows the outcome of a restore. It draws a title, then either restore_nothing when
        // summary is null or one row per count, optional settings notes, and an exit button. When
        // summary.pendingSettings is not null, a row with skip and apply buttons is added above
        // the exit button.
        fun showRestoreResult(
            summary: RestoreSummary?,
            exit: () -> Unit,
            applySettings: () -> Unit,
            skipSettings: () -> Unit,
            composer: a2.p_2,
            changed: Int
        ) {
            composer.W(647263817)
            // Slots: summary 4/2, exit 32/16, applySettings 256/128, skipSettings 2048/1024. The
            // button calls shift each slot back to the first position.
            val dirty = changed or (if (composer.h(summary)) 4 else 2) or (if (composer.h(exit)) 32 else 16) or
                (if (composer.h(applySettings)) 256 else 128) or (if (composer.h(skipSettings)) 2048 else 1024)
            // Same 0x493 and 1170 test as in showSettingsItem, over these four slots.
            if ((dirty and 0x493) == 1170 && composer.B()) {
                composer.O()
            } else {
                val typography = n9_2.a
                h9_2.b(
                    d0_2.e0(R.string.restore_done_title, composer),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.k(typography) as m9_2).h,
                    composer, 0, 0, 65534
                )

                val spacing = 12f
                val modifier = m2.n_2.a
                f1.c_2.a(composer, c_2.e(modifier, spacing))

                if (summary == null) {
                    // Every conditional section opens with composer.U and closes with
                    // composer.p(false), so the same calls run whichever branch is taken. The
                    // failed and settings sections below are wrapped the same way.
                    composer.U(-476556719)
                    h9_2.b(
                        d0_2.e0(R.string.restore_nothing, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                    composer.p(false)
                } else {
                    val failed = summary.failed
                    composer.U(-476436439)
                    // Fixed k0_2.d colors are passed with changed 384, which is 0x180, the color
                    // slot bits. showRestoreStat then does not compare them. The theme color for
                    // the unchanged row goes with 0 and is compared.
                    showRestoreStat(
                        d0_2.e0(R.string.restore_added, composer),
                        summary.added.size,
                        k0_2.d(4280468830L),
                        composer,
                        384
                    )
                    showRestoreStat(
                        d0_2.e0(R.string.restore_upgraded, composer),
                        summary.upgraded.size,
                        k0_2.d(4287323382L),
                        composer,
                        384
                    )
                    showRestoreStat(
                        d0_2.e0(R.string.restore_updated, composer),
                        summary.updated.size,
                        k0_2.d(4282090230L),
                        composer,
                        384
                    )
                    val unchangedLabel = d0_2.e0(R.string.restore_unchanged, composer)
                    val unchangedCount = summary.unchanged.size
                    val colorScheme = g1_2.a
                    showRestoreStat(unchangedLabel, unchangedCount, (composer.k(colorScheme) as e1_2).s, composer, 0)

                    composer.U(-1677924397)
                    // The failed row is left out when nothing failed, while the other counts are
                    // shown even when they are 0.
                    if (!failed.isEmpty()) {
                        showRestoreStat(
                            d0_2.e0(R.string.restore_failed, composer),
                            failed.size,
                            (composer.k(colorScheme) as e1_2).w,
                            composer,
                            0
                        )
                    }
                    composer.p(false)

                    composer.U(-1677918872)
                    if (summary.settingsApplied) {
                        val appliedText = f4.a_2.w(modifier, 8f, composer, R.string.restore_settings_applied, composer)
                        val smallStyle = (composer.k(typography) as m9_2).l
                        h9_2.b(
                            appliedText,
                            null, (composer.k(colorScheme) as e1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            smallStyle,
                            composer, 0, 0, 65530
                        )
                    }
                    composer.p(false)

                    // The skip and apply buttons appear only while settings wait for a decision.
                    if (summary.pendingSettings != null) {
                        h9_2.b(
                            f4.a_2.w(modifier, spacing, composer, R.string.restore_settings_ask, composer),
                            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            (composer.k(typography) as m9_2).k,
                            composer, 0, 0, 65534
                        )

                        val gap = 8f
                        f1.c_2.a(composer, c_2.e(modifier, gap))

                        // gap 8 goes into f1.j_2.g for the row arrangement and into the spacer
                        // above the row.
                        val arrangement = f1.j_2.g(gap)
                        val fillWidth = c_2.a
                        val measurePolicy = m1_2.b(arrangement, m2.b_2.j, composer, 6)
                        val keyHash = composer.P
                        val localMap = composer.m()
                        val materializedModifier = m2.a_2.c(composer, fillWidth)

                        val factory = k3.j_2.b
                        // The row node opens here and closes with composer.p(true) after both
                        // buttons. Measure policy, locals, key hash and modifier are applied in
                        // this order before the children.
                        composer.Y()
                        if (composer.O) {
                            composer.l(factory)
                        } else {
                            composer.h0()
                        }

                        a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                        a2.d_2.W(composer, localMap, k3.j_2.e)
                        val setKeyHash = k3.j_2.g
                        // The key hash is written when composer.O is true or when composer.K()
                        // differs from keyHash.
                        if (composer.O || composer.K() != keyHash) {
                            y0.c_2.h(keyHash, composer, keyHash, setKeyHash)
                        }
                        a2.d_2.W(composer, materializedModifier, k3.j_2.d)

                        val rowScope = p1_2.a
                        // ((dirty shr 9) and 0xe) moves skipSettings' slot to the first position,
                        // so 2048 becomes 4 and 1024 becomes 2.
                        k4_2.l(
                            skipSettings,
                            rowScope.a(modifier, 1.0f, true),
                            false, null, null, null, null,
                            t_2.k,
                            composer,
                            ((dirty shr 9) and 0xe) or 0x30000000,
                            508
                        )

                        // applySettings sits at 256/128, so a shift of 6 turns those into 4/2.
                        k4_2.b(
                            applySettings,
                            rowScope.a(modifier, 1.0f, true),
                            false, null, null, null, null, null,
                            t_2.l,
                            composer,
                            ((dirty shr 6) and 0xe) or 0x30000000,
                            508
                        )

                        composer.p(true)
                    }
                    composer.p(false)
                }

                // 20-unit spacer before the exit button, which is drawn in both the null and the
                // non-null branch.
                f1.c_2.a(composer, c_2.e(modifier, 20f))

                // exit sits at 32/16, and a shift of 3 yields 4/2.
                k4_2.b(
                    exit,
                    c_2.a,
                    false, null, null, null, null, null,
                    t_2.m,
                    composer,
                    ((dirty shr 3) and 0xe) or 0x30000030,
                    508
                )
            }
            composer.t()?.d = backup.e_2(summary, exit, applySettings, skipSettings, changed, 1)
        }

        // Draws one row: label, then count in color and style h. The label's LayoutWeightElement
        // with weight 1 and fill true lets it take the width the count leaves. The row uses
        // alignment m2.b_2.k with f1.j_2.a and the modifier from
        // androidx.compose.foundation.layout.a_2.m.
        fun showRestoreStat(
            label: String,
            count: Int,
            color: Long,
            composer: a2.p_2,
            changed: Int
        ) {
            composer.W(-121068886)
            // label and count are always compared. color is compared only when the caller left
            // bits 0x180 clear, which callers passing 384 do not.
            var dirty = (if (composer.f(label)) 4 else 2) or changed or (if (composer.d(count)) 32 else 16)
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.e(color)) 256 else 128)
            }
            // 0x93 is bit 1 plus the low bits 2, 16 and 128 of the three slots. 146 is 2 + 16 +
            // 128.
            if ((dirty and 0x93) == 146 && composer.B()) {
                composer.O()
            } else {
                val rowModifier = androidx.compose.foundation.layout.a_2.m(c_2.a, 0.0f, 6f, 1)
                val verticalAlignment = m2.b_2.k
                val measurePolicy = m1_2.b(f1.j_2.a, verticalAlignment, composer, 48)
                val keyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = m2.a_2.c(composer, rowModifier)

                val factory = k3.j_2.b
                // Opens the row node that composer.p(true) closes after the two texts.
                composer.Y()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.h0()
                }

                a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                a2.d_2.W(composer, localMap, k3.j_2.e)
                val setKeyHash = k3.j_2.g
                if (composer.O || composer.K() != keyHash) {
                    y0.c_2.h(keyHash, composer, keyHash, setKeyHash)
                }
                a2.d_2.W(composer, materializedModifier, k3.j_2.d)

                val typography = n9_2.a
                val bodyStyle = (composer.k(typography) as m9_2).j
                val weight = 1.0f
                // weight is the constant 1.0, so require never throws here, and the
                // Float.MAX_VALUE clamp below keeps it at 1.0.
                require(weight > 0.0) { "invalid weight $weight; must be greater than zero" }

                // label is the first argument here and in h9_2.b, so its slot bits 0xe pass
                // through unshifted.
                h9_2.b(
                    label,
                    LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true),
                    0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    bodyStyle,
                    composer,
                    dirty and 0xe,
                    0,
                    65532
                )

                // color is the third argument both here and in h9_2.b, so its slot bits 0x380 pass
                // through unshifted.
                h9_2.b(
                    count.toString(),
                    null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.k(typography) as m9_2).h,
                    composer,
                    dirty and 0x380,
                    0,
                    65530
                )
                composer.p(true)
            }
            composer.t()?.d = backup.a_2(count, changed, color, label)
        }

        // Shows message in style h, an 8-unit spacer, secondaryMessage in color s and style k, a
        // 20-unit spacer, and a full-width button that runs okAction with content t_2.n.
        fun showMessageSection(
            message: String,
            secondaryMessage: String,
            okAction: () -> Unit,
            composer: a2.p_2,
            changed: Int
        ) {
            composer.W(1100149765)
            // Slots: message 4/2, secondaryMessage 32/16, okAction 256/128. The second text takes
            // secondaryMessage shifted by 3, and the button takes okAction shifted by 6.
            val dirty = changed or (if (composer.f(message)) 4 else 2) or (if (composer.f(secondaryMessage)) 32 else 16) or
                (if (composer.h(okAction)) 256 else 128)
            if ((dirty and 0x93) == 146 && composer.B()) {
                composer.O()
            } else {
                val typography = n9_2.a
                h9_2.b(
                    message,
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.k(typography) as m9_2).h,
                    composer,
                    dirty and 0xe,
                    0,
                    65534
                )

                val modifier = m2.n_2.a
                f1.c_2.a(composer, c_2.e(modifier, 8f))

                val bodyStyle = (composer.k(typography) as m9_2).k
                h9_2.b(
                    secondaryMessage,
                    null, (composer.k(g1_2.a) as e1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    bodyStyle,
                    composer,
                    (dirty shr 3) and 0xe,
                    0,
                    65530
                )

                f1.c_2.a(composer, c_2.e(modifier, 20f))
                k4_2.b(
                    okAction,
                    c_2.a,
                    false, null, null, null, null, null,
                    t_2.n,
                    composer,
                    ((dirty shr 6) and 0xe) or 0x30000030,
                    508
                )
            }
            composer.t()?.d = backup.f_2(message, secondaryMessage, okAction, changed, 0)
        }

        // Presents restore-code entry. The heading and explanation switch to the _okc strings when
        // state.isOpenKeychain is set. The field shows state.restoreCode and reports edits through
        // onCodeChanged.
        fun showRestoreCodeSection(
            state: BackupUiState,
            onCodeChanged: Function1<*, *>,
            handleRestore: () -> Unit,
            composer: a2.p_2,
            changed: Int
        ) {
            composer.W(764334112)
            // Slots: state 4/2, onCodeChanged 32/16, handleRestore 256/128.
            val dirty = changed or (if (composer.h(state)) 4 else 2) or (if (composer.h(onCodeChanged)) 32 else 16) or
                (if (composer.h(handleRestore)) 256 else 128)
            if ((dirty and 0x93) == 146 && composer.B()) {
                composer.O()
            } else {
                val restoreCodeHeading = d0_2.e0(
                    if (state.isOpenKeychain) R.string.restore_code_heading_okc else R.string.restore_code_heading,
                    composer
                )
                val typography = n9_2.a
                h9_2.b(
                    restoreCodeHeading,
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.k(typography) as m9_2).h,
                    composer, 0, 0, 65534
                )

                val modifier = m2.n_2.a
                f1.c_2.a(composer, c_2.e(modifier, 6f))

                val restoreCodeExplain = d0_2.e0(
                    if (state.isOpenKeychain) R.string.restore_code_explain_okc else R.string.restore_code_explain,
                    composer
                )
                val bodyStyle = (composer.k(typography) as m9_2).k
                h9_2.b(
                    restoreCodeExplain,
                    null, (composer.k(g1_2.a) as e1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    bodyStyle,
                    composer, 0, 0, 65530
                )

                // spacing 16 is reused above and below the code field.
                val spacing = 16f
                f1.c_2.a(composer, c_2.e(modifier, spacing))

                val code = state.restoreCode
                // The backup code field uses the same x0_2(7, 0, 122) options.
                val keyboardOptions = x0_2(7, 0, 122)
                val fillWidth = c_2.a
                // onCodeChanged is the second argument here and in d6_2.a, so its slot bits 0x70
                // pass through unshifted.
                d6_2.a(
                    code, onCodeChanged, fillWidth, false, null, t_2.i, null, null, null, null, false, null,
                    keyboardOptions, null, true, 0, 0, null, null,
                    composer,
                    (dirty and 0x70) or 0x180180,
                    12582912,
                    8224696
                )

                f1.c_2.a(composer, c_2.e(modifier, spacing))

                // The button is enabled only when the code is not blank and state.isBusy is false.
                // isBlank treats a code of only spaces as empty.
                k4_2.b(
                    handleRestore,
                    fillWidth,
                    !state.restoreCode.isBlank() && !state.isBusy,
                    null, null, null, null, null,
                    t_2.j,
                    composer,
                    ((dirty shr 6) and 0xe) or 0x30000030,
                    504
                )
            }
            composer.t()?.d = aa.i_2(state as Any, onCodeChanged as Any, handleRestore as Any, changed, 3)
        }

        // Lays out the backup-code step from top to bottom. It shows a heading, then a full-width
        // card with content from aa.k(8, state), then a k4_2.n button for cancelBackup. An info
        // row follows with an 18-unit tinted icon and the backup_code_explain text, then the code
        // field bound to state.backupCode, an error line while state.codeMismatch is true, and
        // finally the backup button.
        fun showBackupCodeSection(
            state: BackupUiState,
            cancelBackup: () -> Unit,
            onCodeChanged: Function1<*, *>,
            handleBackup: () -> Unit,
            composer: a2.p_2,
            changed: Int
        ) {
            composer.W(733462259)
            // Slots: state 4/2, cancelBackup 32/16, onCodeChanged 256/128, handleBackup 2048/1024.
            val dirty = changed or (if (composer.h(state)) 4 else 2) or (if (composer.h(cancelBackup)) 32 else 16) or
                (if (composer.h(onCodeChanged)) 256 else 128) or (if (composer.h(handleBackup)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composer.B()) {
                composer.O()
            } else {
                val typography = n9_2.a
                h9_2.b(
                    d0_2.e0(R.string.backup_code_heading, composer),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.k(typography) as m9_2).h,
                    composer, 0, 0, 65534
                )

                val spacing = 8f
                val modifier = m2.n_2.a
                f1.c_2.a(composer, c_2.e(modifier, spacing))

                val colorScheme = g1_2.a
                val surfaceColor = (composer.k(colorScheme) as e1_2).r
                val shape = (composer.k(n7_2.a) as m7_2).c
                val fillWidth = c_2.a
                l8_2.a(
                    fillWidth, shape, surfaceColor, 0L, 0.0f, 0.0f,
                    g_2.b(-1352882418, aa.k(8, state), composer),
                    composer, 12582918, 120
                )

                f1.c_2.a(composer, c_2.e(modifier, spacing))

                val buttonContent = t_2.e
                // shifted is dirty shr 3, which puts cancelBackup in the first slot and
                // onCodeChanged at 0x70, matching its second place in d6_2.a.
                val shifted = dirty shr 3
                k4_2.n(
                    cancelBackup, null, false, null, null, null,
                    buttonContent,
                    composer,
                    (shifted and 0xe) or 0x30000000,
                    510
                )

                f1.c_2.a(composer, c_2.e(modifier, 4f))

                val verticalAlignment = m2.b_2.k
                val measurePolicy = m1_2.b(f1.j_2.a, verticalAlignment, composer, 48)
                val keyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = m2.a_2.c(composer, modifier)

                val factory = k3.j_2.b
                // Opens the info row node that composer.p(true) closes after the explanation text.
                composer.Y()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.h0()
                }

                a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                a2.d_2.W(composer, localMap, k3.j_2.e)
                val setKeyHash = k3.j_2.g
                if (composer.O || composer.K() != keyHash) {
                    y0.c_2.h(keyHash, composer, keyHash, setKeyHash)
                }
                a2.d_2.W(composer, materializedModifier, k3.j_2.d)

                val icon = t1.a_2.C()
                val tint = k0_2.d(4294286859L)
                // The tint is a fixed k0_2.d color rather than a theme color.
                a4_2.b(icon, null, c_2.m(modifier, 18f), tint, composer, 3504, 0)

                val explain = f4.a_2.n(modifier, spacing, composer, R.string.backup_code_explain, composer)
                val smallStyle = (composer.k(typography) as m9_2).l
                h9_2.b(
                    explain,
                    null, (composer.k(colorScheme) as e1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    smallStyle,
                    composer, 0, 0, 65530
                )
                composer.p(true)

                f1.c_2.a(composer, c_2.e(modifier, 20f))

                val code = state.backupCode
                val mismatch = state.codeMismatch
                val keyboardOptions = x0_2(7, 0, 122)
                // The field also receives state.codeMismatch as an argument, in addition to the
                // error text drawn below.
                d6_2.a(
                    code, onCodeChanged, fillWidth, false, null, t_2.f, null, null, null, t_2.g, mismatch, null,
                    keyboardOptions, null, true, 0, 0, null, null,
                    composer,
                    (shifted and 0x70) or 0x180180,
                    12583296,
                    8212408
                )

                // Paired with composer.p(false) after the conditional error text, so both branches
                // run the same calls.
                composer.U(1740812385)
                if (state.codeMismatch) {
                    h9_2.b(
                        d0_2.e0(R.string.backup_confirm_mismatch, composer),
                        null, (composer.k(colorScheme) as e1_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.k(typography) as m9_2).l,
                        composer, 0, 0, 65530
                    )
                }
                composer.p(false)

                f1.c_2.a(composer, c_2.e(modifier, 16f))

                // Enabled only when state.backupCode is not blank and state.isBusy is false.
                // handleBackup's slot moves down by 9, so 2048 becomes 4.
                k4_2.b(
                    handleBackup,
                    fillWidth,
                    !state.backupCode.isBlank() && !state.isBusy,
                    null, null, null, null, null,
                    t_2.h,
                    composer,
                    ((dirty shr 9) and 0xe) or 0x30000030,
                    504
                )
            }
            composer.t()?.d = backup.e_2(state, cancelBackup, onCodeChanged, handleBackup, changed)
        }

        // Hosts the backup flow. It gets BackupViewModel from the current ViewModelStoreOwner,
        // observes its uiState and finds the MainActivity behind the local Context. It then sets
        // up three remembered values and draws a surface whose content is backup.l_2. Bit 2 of
        // defaults means backupData was not supplied: data becomes null and its slot is set to
        // 0x30 without comparison.
        fun showBackupScreen(
            onDismiss: () -> Unit,
            backupData: ByteArray?,
            onComplete: () -> Unit,
            composer: a2.p_2,
            changed: Int,
            defaults: Int
        ) {
            composer.W(610568522)
            // onDismiss is compared only when the caller left bits 6 clear.
            var dirty = if ((changed and 6) == 0) (if (composer.h(onDismiss)) 4 else 2) or changed else changed
            val useDefaultData = (defaults and 2) != 0
            var data = backupData
            if (useDefaultData) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(backupData)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(onComplete)) 256 else 128)
            }
            // Content runs unless (dirty and 0x93) is 146 and composer.B() is true, the same masks
            // as in showRestoreStat.
            if ((dirty and 0x93) != 146 || !composer.B()) {
                if (useDefaultData) {
                    data = null
                }

                composer.V(1729797275)
                // Throws IllegalStateException when no owner is provided. An owner that is an
                // androidx.lifecycle.k supplies extras through c(), and any other owner uses
                // r5.a_2.b.
                val owner = s5.b_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = if (owner is androidx.lifecycle.k) owner.c() else r5.a_2.b
                val viewModel = u4_2.a1(BackupViewModel::class, owner, null, extras, composer) as BackupViewModel
                composer.p(false)

                // uiState is read through a2.d_2.w, and its value is read again below for the step
                // and inside the remembered lambdas.
                val uiState = a2.d_2.w(viewModel.uiState, composer)

                val localContext = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                // Walk the wrapper chain to find the hosting activity
                var context: Context = localContext
                // activity stays null when the chain ends at a Context that is neither
                // MainActivity nor a ContextWrapper. backup.l_2 receives it as nullable.
                val activity: MainActivity?
                while (true) {
                    if (context is MainActivity) {
                        activity = context
                        break
                    }
                    if (context !is ContextWrapper) {
                        activity = null
                        break
                    }
                    context = context.baseContext
                }

                val platformHandler = composer.k(j1_2.d) as f1_2
                // step comes from the current uiState value and is the key handed to a2.d_2.f with
                // the step effect.
                val step = (uiState.value as BackupUiState).step
                val empty = a2.l_2.a

                composer.U(-677699375)
                // stepChanged is true when composer.f(uiState) is true or onComplete's slot reads
                // 256.
                val stepChanged = composer.f(uiState) or ((dirty and 0x380) == 256)
                var stepEffect = composer.K()
                // The value from composer.K() is reused unless stepChanged is true or it is the
                // a2.l_2.a marker. In those cases a new q_2 is built and stored with composer.e0.
                if (stepChanged || stepEffect === empty) {
                    stepEffect = androidx.lifecycle.q_2(onComplete, uiState, null, 4)
                    composer.e0(stepEffect)
                }
                composer.p(false)
                @Suppress("UNCHECKED_CAST")
                a2.d_2.f(composer, step, stepEffect as Function2<Any?, Any?, Any?>)

                composer.U(-677688784)
                // The data effect is rebuilt when composer.h reports data or viewModel. With bit 2
                // of defaults set, data is null.
                val dataChanged = composer.h(data) or composer.h(viewModel)
                var dataEffect = composer.K()
                if (dataChanged || dataEffect === empty) {
                    // The data effect captures data and viewModel and is keyed by data in the
                    // a2.d_2.f call below.
                    dataEffect = androidx.lifecycle.q_2(data, viewModel, null, 5)
                    composer.e0(dataEffect)
                }
                composer.p(false)
                @Suppress("UNCHECKED_CAST")
                a2.d_2.f(composer, data, dataEffect as Function2<Any?, Any?, Any?>)

                composer.U(-677683207)
                // onBack is rebuilt when uiState or viewModel is reported, or when onDismiss's
                // slot reads 4. It captures onDismiss, viewModel and uiState.
                val backChanged = composer.f(uiState) or ((dirty and 0xe) == 4) or composer.h(viewModel)
                var rememberedBack = composer.K()
                if (backChanged || rememberedBack === empty) {
                    rememberedBack = aa.a0_2(onDismiss, viewModel, uiState, 4)
                    composer.e0(rememberedBack)
                }
                @Suppress("UNCHECKED_CAST")
                val onBack = rememberedBack as () -> Unit
                composer.p(false)

                // The surface content receives onBack, viewModel, activity, localContext, uiState,
                // platformHandler and onDismiss in this order through backup.l_2.
                l8_2.a(
                    c_2.b,
                    null,
                    (composer.k(g1_2.a) as e1_2).n,
                    0L,
                    0.0f,
                    0.0f,
                    g_2.b(
                        -1296778139,
                        backup.l_2(onBack, viewModel, activity, localContext, uiState, platformHandler, onDismiss),
                        composer
                    ),
                    composer,
                    12582918,
                    122
                )
            } else {
                composer.O()
            }
            // data here is backupData when content was skipped, and null when content ran with bit
            // 2 of defaults set.
            composer.t()?.d = backup.c_2(onDismiss, data, onComplete, changed, defaults)
        }

        // Emits f1.c_2.a with modifier extended by androidx.compose.ui.draw.a_2.a(modifier,
        // onDraw). modifier's slot is 4/2 and onDraw's is 32/16. The call is skipped when the
        // masked value is 18 and composer.B() is true.
        fun drawImageContent(
            changed: Int,
            composer: a2.p_2,
            modifier: m2.q_2,
            onDraw: Function1<*, *>
        ) {
            composer.W(-932836462)
            if ((((if (composer.f(modifier)) 4 else 2) or changed or (if (composer.h(onDraw)) 32 else 16)) and 0x13) == 18 && composer.B()) {
                composer.O()
            } else {
                f1.c_2.a(composer, androidx.compose.ui.draw.a_2.a(modifier, onDraw))
            }

            composer.t()?.d = a1.x_2(modifier, onDraw, changed, 0)
        }

        // A value of exactly 0 returns modifier unchanged. Any other value, negative included,
        // goes to androidx.compose.ui.graphics.a_2.b as its fifth argument, with zeros before it
        // and 130815 as the final argument.
        fun modifierWithAlpha(modifier: m2.q_2, value: Float): m2.q_2 {
            return if (value == 0.0f) modifier else androidx.compose.ui.graphics.a_2.b(
                modifier,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                value,
                null,
                false,
                130815
            )
        }

        // Encodes input from fromIndex up to toIndex into a new packet through encodeToBuilder.
        // builder.d() is reached only after a complete encode. On any failure the builder is
        // closed before the exception is rethrown.
        fun encodeToPacket(encoder: CharsetEncoder, input: CharSequence, fromIndex: Int, toIndex: Int): db.d_2 {
            val builder = db.c_2()
            try {
                encodeToBuilder(encoder, builder, input, fromIndex, toIndex)
                return builder.d()
            } catch (e: Throwable) {
                builder.close()
                throw e
            }
        }

        // Works in two phases, each ending with builder.b() in finally. First the characters are
        // encoded into tails obtained from eb.c_2.f. Then cb.a_2.a is called on fresh tails until
        // it returns true. An empty or inverted range returns before either phase, so nothing is
        // written.
        fun encodeToBuilder(encoder: CharsetEncoder, builder: db.c_2, input: CharSequence, fromIndex: Int, toIndex: Int) {
            if (fromIndex >= toIndex) {
                return
            }
            var start = fromIndex
            var tail = eb.c_2.f(builder, 1, null)
            try {
                while (true) {
                    val encoded = cb.a_2.b(encoder, input, start, toIndex, tail)
                    // encoded is added to start and compared with toIndex, so a negative count
                    // would move backwards. check throws IllegalStateException instead.
                    check(encoded >= 0)
                    start += encoded
                    // 0 stops once the range is done. 8 is requested when no character fit in the
                    // current tail, and 1 when some did.
                    val size = when {
                        start >= toIndex -> 0
                        encoded == 0 -> 8
                        else -> 1
                    }
                    if (size <= 0) {
                        break
                    }
                    tail = eb.c_2.f(builder, size, tail)
                }
            } finally {
                builder.b()
            }

            // The second phase starts from a new tail of size 1, independent of where the first
            // phase stopped.
            var completeTail = eb.c_2.f(builder, 1, null)
            var size = 1
            try {
                while (true) {
                    // size drops to 0 once cb.a_2.a returns true. Until then it grows by one per
                    // attempt, but each new tail is still requested with 1.
                    size = if (cb.a_2.a(encoder, completeTail)) 0 else size + 1
                    if (size <= 0) {
                        return
                    }
                    completeTail = eb.c_2.f(builder, 1, completeTail)
                }
            } finally {
                builder.b()
            }
        }

        // On the first call, builds a 24 by 24 vector named Filled.Add from one filled path and
        // stores it in addIconCache. Later calls return the cached f_2.
        fun addIcon(): f_2 {
            addIconCache?.let { return it }
            val builder = z2.e_2("Filled.Add", 24.0f, 24.0f, false, 96)
            val fill = r0_2(u_2.b)
            val path = o1_2(5)
            path.k(19.0f, 13.0f)
            path.h(-6.0f)
            path.q(6.0f)
            path.h(-2.0f)
            path.q(-6.0f)
            path.g(5.0f)
            path.q(-2.0f)
            path.h(6.0f)
            path.p(5.0f)
            path.h(2.0f)
            path.q(6.0f)
            path.h(6.0f)
            path.q(2.0f)
            path.b()
            // The path goes in with fill r0_2(u_2.b) and flag value 14336, and builder.b()
            // produces the value that is cached.
            z2.e_2.a(builder, path.a, 0, fill, 14336)
            return builder.b().also { addIconCache = it }
        }

        // Built once and cached like addIcon, but the path is started by
        // org.bouncycastle.jcajce.provider.digest.a_2.c at (12, 2).
        fun cancelIcon(): f_2 {
            cancelIconCache?.let { return it }
            val builder = z2.e_2("Filled.Cancel", 24.0f, 24.0f, false, 96)
            val fill = r0_2(u_2.b)
            val path = org.bouncycastle.jcajce.provider.digest.a_2.c(12.0f, 2.0f)
            path.d(6.47f, 2.0f, 2.0f, 6.47f, 2.0f, 12.0f)
            path.m(4.47f, 10.0f, 10.0f, 10.0f)
            path.m(10.0f, -4.47f, 10.0f, -10.0f)
            path.l(17.53f, 2.0f, 12.0f, 2.0f)
            org.bouncycastle.jcajce.provider.digest.a_2.s(path, 17.0f, 15.59f, 15.59f, 17.0f)
            path.i(12.0f, 13.41f)
            path.i(8.41f, 17.0f)
            path.i(7.0f, 15.59f)
            path.i(10.59f, 12.0f)
            path.i(7.0f, 8.41f)
            path.i(8.41f, 7.0f)
            path.i(12.0f, 10.59f)
            path.i(15.59f, 7.0f)
            path.i(17.0f, 8.41f)
            path.i(13.41f, 12.0f)
            path.i(17.0f, 15.59f)
            path.b()
            z2.e_2.a(builder, path.a, 0, fill, 14336)
            return builder.b().also { cancelIconCache = it }
        }

        // Built once and cached like addIcon. Its path has three subpaths, each ended by path.b(),
        // all filled with the same r0_2 fill.
        fun cloudOffIcon(): f_2 {
            cloudOffIconCache?.let { return it }
            val builder = z2.e_2("Filled.CloudOff", 24.0f, 24.0f, false, 96)
            val fill = r0_2(u_2.b)
            val path = org.bouncycastle.jcajce.provider.digest.a_2.c(19.35f, 10.04f)
            path.d(18.67f, 6.59f, 15.64f, 4.0f, 12.0f, 4.0f)
            path.e(-1.48f, 0.0f, -2.85f, 0.43f, -4.01f, 1.17f)
            path.j(1.46f, 1.46f)
            path.d(10.21f, 6.23f, 11.08f, 6.0f, 12.0f, 6.0f)
            path.e(3.04f, 0.0f, 5.5f, 2.46f, 5.5f, 5.5f)
            path.q(0.5f)
            path.g(19.0f)
            path.e(1.66f, 0.0f, 3.0f, 1.34f, 3.0f, 3.0f)
            path.e(0.0f, 1.13f, -0.64f, 2.11f, -1.56f, 2.62f)
            path.j(1.45f, 1.45f)
            path.d(23.16f, 18.16f, 24.0f, 16.68f, 24.0f, 15.0f)
            path.e(0.0f, -2.64f, -2.05f, -4.78f, -4.65f, -4.96f)
            path.b()
            path.k(3.0f, 5.27f)
            path.j(2.75f, 2.74f)
            path.d(2.56f, 8.15f, 0.0f, 10.77f, 0.0f, 14.0f)
            path.e(0.0f, 3.31f, 2.69f, 6.0f, 6.0f, 6.0f)
            path.h(11.73f)
            path.j(2.0f, 2.0f)
            path.i(21.0f, 20.73f)
            path.i(4.27f, 4.0f)
            path.i(3.0f, 5.27f)
            path.b()
            path.k(7.73f, 10.0f)
            path.j(8.0f, 8.0f)
            path.g(6.0f)
            path.e(-2.21f, 0.0f, -4.0f, -1.79f, -4.0f, -4.0f)
            path.m(1.79f, -4.0f, 4.0f, -4.0f)
            path.h(1.73f)
            path.b()
            z2.e_2.a(builder, path.a, 0, fill, 14336)
            return builder.b().also { cloudOffIconCache = it }
        }

        // Passes the Android key code through e0_2.n to get a Long key.
        fun keyOf(event: KeyEvent): Long {
            return e0_2.n(event.keyCode)
        }

        // KeyEvent.ACTION_DOWN (0) maps to 2 and ACTION_UP (1) to 1. Any other action, such as
        // ACTION_MULTIPLE, maps to 0.
        fun keyEventType(event: KeyEvent): Int {
            return when (event.action) {
                0 -> 2
                1 -> 1
                else -> 0
            }
        }

        // Takes a 5-bit slice, 0 to 31, of hash starting at shift. Hash 0x3E0 with shift 5 gives
        // 31.
        fun hashSegment(hash: Int, shift: Int): Int {
            return (hash shr shift) and 0x1f
        }

        // placeable.t packs two 32-bit values in one Long. Vertical reads the low half and any
        // other orientation the high half. With t = (100 shl 32) or 40, Vertical gives 40 and the
        // others give 100.
        fun mainAxisSize(placeable: h1.q_2, orientation: q0_2): Int {
            return (if (orientation == q0_2.Vertical) placeable.t and 0xffffffffL else placeable.t shr 32).toInt()
        }

        // Marks int argument index as pushed in the k_2 bit mask. Pushing the same index again
        // calls a2.d_2.Z with the name from c0().b(index). The value goes to g[h - c0().a +
        // index]. index must stay below 32, because 1 shl 32 is 1 in Kotlin and would reuse bit 0.
        fun pushIntArgument(operations: b2.d0_2, index: Int, value: Int) {
            val mask = 1 shl index
            val pushed = operations.k_2
            if ((pushed and mask) != 0) {
                a2.d_2.Z("Already pushed argument " + operations.c0().b(index))
            }
            operations.k_2 = mask or pushed
            operations.g[operations.h - operations.c0().a + index] = value
        }

        // Same bookkeeping as pushIntArgument for object arguments. It uses mask l, array i, base
        // j - c0().b, and names from c0().c(index).
        fun pushObjectArgument(operations: b2.d0_2, index: Int, value: Any?) {
            val mask = 1 shl index
            val pushed = operations.l
            if ((pushed and mask) != 0) {
                a2.d_2.Z("Already pushed argument " + operations.c0().c(index))
            }
            operations.l = mask or pushed
            operations.i[operations.j - operations.c0().b + index] = value
        }

        // Maps hashType by ordinal, not by name. Ordinals 1 to 5 give the names listed, and
        // ordinal 0 or any higher one throws NoSuchAlgorithmException naming hashType. Reordering
        // a1_2's constants changes the result.
        @Throws(NoSuchAlgorithmException::class)
        fun hmacAlgorithmName(hashType: a1_2): String {
            return when (hashType.ordinal) {
                1 -> "HmacSha1"
                2 -> "HmacSha384"
                3 -> "HmacSha256"
                4 -> "HmacSha512"
                5 -> "HmacSha224"
                else -> throw NoSuchAlgorithmException("hash unsupported for HMAC: $hashType")
            }
        }

        // first's raw bits go into the high 32 bits and second's into the low 32. The mask stops a
        // negative bit pattern, such as that of -1.0f, from sign-extending over first. 1.0f and
        // 0.0f pack to 0x3F80000000000000.
        fun packFloats(first: Float, second: Float): Long {
            val high = first.toRawBits().toLong()
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        // Returns a new array two entries longer, with first and second at index and index + 1 and
        // the later entries moved right. [a, b, c] with index 1 becomes [a, x, y, b, c]. index
        // must be between 0 and array.size.
        fun insertPair(array: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size + 2)
            array.copyInto(result, endIndex = index)
            array.copyInto(result, index + 2, index, array.size)
            result[index] = first
            result[index + 1] = second
            return result
        }

        // Returns a copy without the entries at index and index + 1. [a, x, y, b] with index 1
        // becomes [a, b]. The array must hold at least index + 2 entries.
        fun removePair(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 2)
            array.copyInto(result, endIndex = index)
            array.copyInto(result, index, index + 2, array.size)
            return result
        }

        // Returns a copy without the entry at index. [a, b, c] with index 1 becomes [a, c].
        fun removeEntry(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 1)
            array.copyInto(result, endIndex = index)
            array.copyInto(result, index, index + 1, array.size)
            return result
        }

        // Passes null for the Version header. It then sets Comment to t1.k.i when that is
        // non-empty, and passes null for Comment when it is null or empty.
        fun configureArmorHeaders(stream: ArmoredOutputStream) {
            stream.setHeader("Version", null)
            val comment = t1.k.i
            if (comment != null && comment.length != 0) {
                stream.setHeader("Comment", comment)
                return
            }
            stream.setHeader("Comment", null)
        }

        // Reports the whole text of value.a.a. startOffset 0 and partialStartOffset -1 mark full
        // rather than partial text, and partialEndOffset is its length. The selection bounds come
        // from t3.g0_2.e and t3.g0_2.d on value.b.
        fun toExtractedText(value: z_2): ExtractedText {
            val text = ExtractedText()
            val content = value.a.a
            text.text = content
            text.startOffset = 0
            text.partialEndOffset = content.length
            text.partialStartOffset = -1
            val selection = value.b
            text.selectionStart = t3.g0_2.e(selection)
            text.selectionEnd = t3.g0_2.d(selection)
            // 1 is ExtractedText.FLAG_SINGLE_LINE, set only when the text contains no newline.
            text.flags = if (!value.a.a.contains('\n')) 1 else 0
            return text
        }

        // Closes closeable without hiding the primary error. With no cause, a close exception
        // propagates. With a cause, the close exception is added to it as suppressed and not
        // thrown, so the caller must still rethrow cause. A null closeable is ignored.
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                    return
                }
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }

        // Decodes every chunk of packet with decoder, appending at most Int.MAX_VALUE characters
        // in total. Each chunk's unread bytes are decoded with endOfInput false into one reused
        // 8192-char buffer, which is appended after every call. When the decoder stops with bytes
        // left, as with a multi-byte character split across chunks, a chunk with more bytes is
        // requested through eb.c_2.d.
        fun decodeStringFromPacket(decoder: CharsetDecoder, packet: db.d_2): String {
            // The builder's capacity is estimated from packet fields e, d and f and clamped to
            // Int.MAX_VALUE.
            val capacity = minOf(Int.MAX_VALUE.toLong(), (packet.e - packet.d + packet.f).toLong()).toInt()
            val builder = StringBuilder(capacity)
            val buffer = CharBuffer.allocate(8192)
            var decoded = 0
            var head = eb.c_2.d(packet, 1)
            if (head != null) {
                var required = 1
                var underflowCount = 1
                while (true) {
                    var remaining: Int
                    try {
                        remaining = head!!.c - head.b
                        // A head with fewer than required bytes is not decoded, and control goes
                        // straight to the chunk selection.
                        if (remaining >= required) {
                            val space = Int.MAX_VALUE - decoded
                            // space 0 means Int.MAX_VALUE chars were already produced. required 0
                            // then ends the loop after the next selection.
                            if (space == 0) {
                                required = 0
                            } else {
                                val input = d0_2.c0(head.a, head.b, remaining)
                                buffer.clear()
                                // Near the cap the buffer limit shrinks so decoded can never pass
                                // Int.MAX_VALUE.
                                if (space < 8192) {
                                    buffer.limit(space)
                                }
                                val result = decoder.decode(input, buffer, false)
                                buffer.flip()
                                decoded += buffer.remaining()
                                builder.append(buffer)
                                // Malformed or unmappable results are handed to cb.a_2.e after the
                                // decoded chars were appended.
                                if (result.isMalformed || result.isUnmappable) {
                                    cb.a_2.e(result)
                                }
                                // Underflow with input left means the chunk ends in an incomplete
                                // sequence. Repeated cases count 2, 3 and so on, and required
                                // follows, asking for one more byte each time. Any other result
                                // resets the count to 1.
                                underflowCount = if (result.isUnderflow && input.hasRemaining()) underflowCount + 1 else 1
                                // The decoder must not move the input limit. The position it
                                // reached is passed to head.c.
                                if (input.limit() != remaining) {
                                    throw IllegalStateException("Buffer's limit change is not allowed")
                                }
                                head.c(input.position())
                                required = underflowCount
                            }
                            remaining = head.c - head.b
                        }
                    } catch (e: Throwable) {
                        // On any failure the current head goes to eb.c_2.a before the exception is
                        // rethrown.
                        eb.c_2.a(packet, head)
                        throw e
                    }

                    // An empty head moves on through eb.c_2.e. A head with at least required bytes
                    // and 8 or more between e and f is kept. Otherwise it goes to eb.c_2.a and a
                    // head holding required bytes is requested.
                    val next = when {
                        remaining == 0 -> eb.c_2.e(packet, head)
                        remaining >= required && head.f - head.e >= 8 -> head
                        else -> {
                            eb.c_2.a(packet, head)
                            eb.c_2.d(packet, required)
                        }
                    }

                    if (next == null) {
                        break
                    }
                    head = next
                    // required 0 from the space cap stops decoding after the selected head is
                    // handed to eb.c_2.a.
                    if (required <= 0) {
                        eb.c_2.a(packet, head)
                        break
                    }
                }
            }

            // Flush whatever the decoder still holds
            while (true) {
                buffer.clear()
                val space = Int.MAX_VALUE - decoded
                if (space == 0) {
                    break
                }
                if (space < 8192) {
                    buffer.limit(space)
                }
                // cb.a_2.b is passed as input with endOfInput true. Looping while the result is
                // overflow collects output that did not fit in one 8192-char buffer.
                val result = decoder.decode(cb.a_2.b, buffer, true)
                buffer.flip()
                decoded += buffer.remaining()
                builder.append(buffer)
                if (result.isUnmappable || result.isMalformed) {
                    cb.a_2.e(result)
                }
                if (!result.isOverflow) {
                    break
                }
            }
            return builder.toString()
        }
    }
}
