package app.qrscan

import android.app.Application
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.exchange.QrSizing
import app.scanner.CompleteText
import app.scanner.KeyRingEntry
import app.scanner.Progress
import app.scanner.ResultNone
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyPacket
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import qrcode.PublicKeyQrAssembler
import java.io.ByteArrayOutputStream
import java.security.KeyPairGenerator
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyQrRoundTripTest {

    /** An armored RSA-2048 public key: about 1.7 kB, so three QR parts. */
    private fun armoredPublicKey(): String {
        val gen = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }
        val pair = JcaPGPKeyPair(PublicKeyPacket.VERSION_4, PublicKeyAlgorithmTags.RSA_GENERAL, gen.generateKeyPair(), Date())
        val sha1 = JcaPGPDigestCalculatorProviderBuilder().build().get(HashAlgorithmTags.SHA1)
        val ring = PGPKeyRingGenerator(
            PGPSignature.POSITIVE_CERTIFICATION, pair, "QR Test <qr@example.org>", sha1, null, null,
            JcaPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256), null,
        ).generatePublicKeyRing()
        val out = ByteArrayOutputStream()
        ArmoredOutputStream(out).use { ring.encode(it) }
        return out.toString("UTF-8")
    }

    @Test
    fun keyShownAsQrPartsScansBackToTheSameKey() {
        val key = armoredPublicKey()
        val renderer = QrSizing(KeyRingEntry.BASELINE, key.toByteArray()).partition()
        assertTrue(renderer.texts.size > 1)

        val context = RuntimeEnvironment.getApplication()
        val decoded = LinkedBlockingQueue<String>()
        val owner = object : LifecycleOwner {
            override val lifecycle: Lifecycle get() = throw UnsupportedOperationException()
        }
        CameraBindTask(
            ProcessCameraProvider.getInstance(context), Executors.newSingleThreadExecutor(), owner,
            PreviewView(context), true, { text -> decoded.add(text as String) },
        ).run()

        val assembler = PublicKeyQrAssembler(true)
        var last: Any? = null
        for (i in renderer.texts.indices.reversed()) {
            assertEquals(1, ProcessCameraProvider.showToCamera(renderer.render(i, 600)))
            val text = decoded.poll(20, TimeUnit.SECONDS)
            assertEquals(renderer.texts[i], text)
            last = assembler.offer(text)
            if (i > 0) assertTrue(last is Progress)
        }
        assertEquals(CompleteText(key), last)
    }

    @Test
    fun brokenPartIsDetected() {
        val key = armoredPublicKey()
        val frames = QrSizing(KeyRingEntry.BASELINE, key.toByteArray()).frames()
        val assembler = PublicKeyQrAssembler(true)
        var last: Any? = null
        frames.forEachIndexed { i, f -> last = assembler.offer(if (i == 1) f.replaceRange(f.length - 3, f.length, "AAA") else f) }
        assertSame(ResultNone, last)
    }
}
