package com.zaldavia.android

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.asSkiaBitmap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.v2.runSkikoComposeUiTest
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import org.jetbrains.skia.EncodedImageFormat
import org.jetbrains.skia.Image
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import javax.swing.SwingUtilities

/**
 * The start command (README): Robolectric starts the app as Android would (ZaldaViaApp from the
 * manifest, then MainActivity), MainActivity's content runs in Compose's desktop test scene, and
 * the first screen is written as a PNG to target/start.png (or -Dstart.png=path).
 * Run with `mvn -B -o test -Dtest=StartScreenshot` (not part of the normal test run).
 */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class StartScreenshot {

    @Test
    fun writeFirstScreen() {
        // Looked up by name so this file compiles while MainActivity is still on the exclusion list.
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName("com.zaldavia.android.MainActivity") as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass).setup().get() as ComponentActivity
        val content = activity.composeContent ?: error("MainActivity set no content")
        val out = File(System.getProperty("start.png", "target/start.png"))
        Dispatchers.setMain(Dispatchers.Swing)
        try {
            SwingUtilities.invokeAndWait {
                runSkikoComposeUiTest(size = Size(1080f, 2340f), density = Density(2.625f)) {
                    setContent { content() }
                    waitForIdle()
                    val png = Image.makeFromBitmap(captureToImage().asSkiaBitmap()).encodeToData(EncodedImageFormat.PNG)!!.bytes
                    out.absoluteFile.parentFile.mkdirs()
                    out.writeBytes(png)
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
        println("START wrote " + out.absolutePath)
    }
}
