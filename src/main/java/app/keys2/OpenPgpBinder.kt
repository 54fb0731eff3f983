/*
 * Binder entry point for remote OpenPGP calls, scoped per calling uid. createOutputPipe makes a
 * pipe, stores its write end in the service's outputPipes under "uid/pipeId" and returns the read
 * end. execute later removes the write end under the same key, hands it to executeCommand, and
 * closes both descriptors. A caller must therefore create the output pipe before calling execute
 * with the same pipeId.
 */
package app.keys2

import android.content.Intent
import android.os.Binder
import android.os.ParcelFileDescriptor
import com.zaldavia.android.provider.ZaldaViaOpenPgpService
import org.openintents.openpgp.IOpenPgpService2
import org.openintents.openpgp.OpenPgpError

class OpenPgpBinder(private val service: ZaldaViaOpenPgpService) : IOpenPgpService2.Stub() {

    override fun createOutputPipe(pipeId: Int): ParcelFileDescriptor {
        val uid = Binder.getCallingUid().toString()
        // The trailing slash keeps uid 12 from matching keys that belong to uid 123.
        val classifier = "$uid/"
        val pipesMap = service.outputPipes
        val openPipesCount = pipesMap.keys.count { key -> key.startsWith(classifier) }
        // At the limit, every pipe this uid holds is closed and dropped before throwing, so the
        // caller starts again from none.
        if (openPipesCount >= service.maxOutputPipes) {
            val list: List<String> = pipesMap.keys.filter { key -> key.startsWith(classifier) }
            for (key in list) {
                val previous = pipesMap.remove(key)
                if (previous != null) {
                    runCatching { previous.close() }
                }
            }
            throw IllegalStateException("Too many open output pipes for this client")
        }

        val pipe = ParcelFileDescriptor.createReliablePipe()
        val old = pipesMap.put(classifier + pipeId, pipe[1])
        // Reusing a pipeId replaces the earlier write end, which is closed here.
        if (old != null) {
            runCatching { old.close() }
        }
        return pipe[0]
    }

    override fun execute(
        data: Intent,
        input: ParcelFileDescriptor?,
        pipeId: Int
    ): Intent? {

        data.setExtrasClassLoader(service.classLoader)

        val uid = Binder.getCallingUid().toString()
        val resumeKey = "$uid/$pipeId"
        val output = service.outputPipes.remove(resumeKey)
        try {
            return ZaldaViaOpenPgpService.executeCommand(service, data, input, output, Binder.getCallingUid())
        } catch (e: Throwable) {
            return ZaldaViaOpenPgpService.errorResult(
                OpenPgpError.GENERIC_ERROR,
                e.message ?: e.javaClass.simpleName
            )
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (ignored: Exception) {
                }
            }
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
