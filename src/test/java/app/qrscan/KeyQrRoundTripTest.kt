/*
 * Round-trips an armored public key through QR codes. QrSizing splits the key into parts, and each
 * part is rendered and shown to the camera path that CameraBindTask wires. The decoded texts go
 * through PublicKeyQrAssembler and then ScanOutcomeHandler until the scanner state holds the
 * original key. Part 0 is never shown, so the spare part must let the assembler rebuild the key. A
 * second test alters the shard inside one part and expects the assembler's last answer to be
 * ResultNone.
 */
package app.qrscan

import android.app.Application
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.exchange.QrSizing
import android.view.View
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.batch.HapticFeedbackHelper
import app.scanner.Defaults
import app.scanner.ScheduledTask
import app.scanner.KeyRingEntry
import app.scanner.ResultNone
import com.zaldavia.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import qrcode.PublicKeyQrAssembler
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class KeyQrRoundTripTest {

    /** An armored RSA-2048 public key, about 900 bytes: three QR parts and a spare. */
    private val key = """
-----BEGIN PGP PUBLIC KEY BLOCK-----
Version: BCPG v1.83

mQENBGsgj3EBCAC4ZtdVgWOR3qnQKILhsVhNOqKhF4mHEcye9eXJE/OqkGU4IOsf
yqlFQRUR/ROZVfwf4/cul10WBzH9pqTkbKA+dpdYgLIwd7AejX6NhKj+L6b+5OSa
GSXfKEwwrOovWHBKsp7ZAbD8SCzeDebIKIU3sh7v0u/dJFIOYm+HWfr5YYjgD6yZ
lWrfALQdGiCLMiCAsJu3QPbT6c1vD+FYxNKy5sh3pseQMjBVz5/JY/5R9/jlC1hk
3KmJf1r3Kwpv44RL4askhSOYMEfr6Zfvc283hl2ZILB+ODC7pKYwKbqfaSwHJSLM
jfE2PsftwoOV0RX3BKzVpyYp/txmjVpvKyQnABEBAAG0GFFSIFRlc3QgPHFyQGV4
YW1wbGUub3JnPsLAXAQTAQgABgWCayCPcQAKCRAgh3y+XKS9FfXIB/0ZK+cVTn4u
mPCX6B6zy19zafP5JSj2JjsOnNgfDHS5t/QTbvFsyEs2/Slw1NGlLXs8ITjy1Pps
N+O1uuwmRcKTf7slLo94MIBI82VVR4jBnYJn/uw2z7OFgOdHe8a8k8dlbk2TF5h6
btpmsaLePmTJcnBGbM77wwg+2ew1BK4lmFqk4G2Xen4mtqITjHQU725GNGsWOPkd
oKprECcqeIY3uEvT0tVhZUleU8QxcgZyjuLMc3CZCEVQMuFDVriDiw/3Mg9E2q3h
IhH/I+VlVde9SCsSk3y1Hj6NcDqy866ObLUk1thje4xP1xp9GlNtKCacyrHM2qef
Mr/WeGUsL+h2
=YW7B
-----END PGP PUBLIC KEY BLOCK-----
""".trimIndent() + "\n"

    @Test
    fun keyShownAsQrPartsScansBackToTheSameKey() {
        // partition gives the part texts together with a renderer for each one. More than one text
        // is needed for skipping a part to leave anything to assemble.
        val renderer = QrSizing(KeyRingEntry.BASELINE, key.toByteArray()).partition()
        assertTrue(renderer.texts.size > 1)

        val context = RuntimeEnvironment.getApplication()
        val decoded = LinkedBlockingQueue<String>()
        // The owner's lifecycle getter throws, so the bind below must run without reading it.
        val owner = object : LifecycleOwner {
            override val lifecycle: Lifecycle get() = throw UnsupportedOperationException()
        }
        // The callback queues each decoded text, and run() wires it up before any frame is shown.
        CameraBindTask(
            ProcessCameraProvider.getInstance(context), Executors.newSingleThreadExecutor(), owner,
            PreviewView(context), true, { text -> decoded.add(text as String) },
        ).run()

        // The scanner screen's state, as ScanOutcomeHandler fills it from the assembler's answers.
        val session = ScheduledTask().apply { schedule() }
        // Scanner messages, such as the progress text, land in this state and are checked below.
        val message = mutableStateOf<Any?>(null)
        val scannedKey = mutableStateOf<Any?>(null)
        // The last state holds a callback that stores the finished key in scannedKey, which the
        // final assertion reads.
        val handler = ScanOutcomeHandler(
            session, session.generation, Defaults(), HapticFeedbackHelper(View(context)), context, { Unit },
            message, mutableIntStateOf(0), mutableStateOf<Any?>(emptyList<Int>()), mutableStateOf<Any?>(false),
            mutableStateOf<Any?>(null), mutableStateOf<Any?>({ text: Any? -> scannedKey.value = text }),
        )
        // One assembler takes every offered part in turn and keeps the partial key between offers.
        val assembler = PublicKeyQrAssembler(true)
        // The animation runs through the parts; the camera misses the first one, the spare part
        // makes up for it.
        val data = renderer.texts.size - 1
        // Parts 1 to texts.size - 1 are shown and part 0 is skipped. With four texts, data is 3
        // and have runs 0, 1, 2 for parts 1, 2, 3.
        for ((have, i) in (1 until renderer.texts.size).withIndex()) {
            // showToCamera must return 1 for each rendered frame, and the decoded text must arrive
            // on the queue within 20 seconds.
            assertEquals(1, ProcessCameraProvider.showToCamera(renderer.render(i, 600)))
            val text = decoded.poll(20, TimeUnit.SECONDS)
            assertEquals(renderer.texts[i], text)
            handler(assembler.offer(text))
            // Progress is checked only before the last part. With data = 3, the message must read
            // 1 of 3 after the first offer and 2 of 3 after the second, and the third offer
            // completes the key instead.
            if (have + 1 < data) assertEquals(context.getString(R.string.qr_enhanced_progress_format, have + 1, data), message.value)
        }
        // The assembled text must equal the armored key exactly, including its trailing newline.
        assertEquals(key, scannedKey.value)
    }

    @Test
    fun brokenPartIsDetected() {
        // frames gives the part strings without rendering them.
        val frames = QrSizing(KeyRingEntry.BASELINE, key.toByteArray()).frames()
        val assembler = PublicKeyQrAssembler(true)
        // last keeps only the outcome of the final offer. Frame 1 has the four characters ending
        // four from its end replaced with "AAAA", and the last frame is never offered.
        var last: Any? = null
        // A part whose shard was altered (still well-formed): the joined key fails its id check.
        frames.dropLast(1).forEachIndexed { i, f -> last = assembler.offer(if (i == 1) f.replaceRange(f.length - 8, f.length - 4, "AAAA") else f) }
        // assertSame requires the ResultNone object itself.
        assertSame(ResultNone, last)
    }
}
