/*
 * For a given pipe index, createOutputPipe must run before execute. It makes a pipe, stores the
 * write end under "uid/index", and returns the read end to the client. execute then takes that
 * write end and passes it, with the input, to executeIntent. Both descriptors given to execute are
 * closed after every call, whether it returns or throws.
 */
package app.obleza

import android.content.Intent
import android.os.Binder
import android.os.ParcelFileDescriptor
import com.zaldavia.android.provider.ZaldaViaOpenPgpService
import org.openintents.openpgp.IOpenPgpService2

/**
 * OpenPGP API binder. Each request is handed to [ZaldaViaOpenPgpService]; output pipes
 * are kept per calling uid and pipe index until [execute] takes them.
 */
class OpenPgpServiceBinder(
    val service: ZaldaViaOpenPgpService
) : IOpenPgpService2.Stub() {

    override fun execute(
        data: Intent,
        input: ParcelFileDescriptor?,
        callbackPipeIndex: Int
    ): Intent {
        // Lets parcelable extras built from the service's own classes be unpacked.
        data.setExtrasClassLoader(service.classLoader)
        val callingUid = Binder.getCallingUid()
        val outputKey = "$callingUid/$callbackPipeIndex"
        // Removing the entry means one execute consumes each write end; with no match, output is
        // null.
        val output = service.outputPipes.remove(outputKey)
        try {
            return service.executeIntent(data, input, output, callingUid)
        } catch (e: Throwable) {
            // Result code 0 carries the failure message back to the client
            return ZaldaViaOpenPgpService.errorIntent(
                0,
                e.message ?: e.javaClass.simpleName
            )
        } finally {
            try { input?.close() } catch (_: Exception) {}
            try { output?.close() } catch (_: Exception) {}
        }
    }

    override fun createOutputPipe(pipeIndex: Int): ParcelFileDescriptor {
        val callingUid = Binder.getCallingUid()
        val prefix = "$callingUid/"
        val activePipes = service.outputPipes.keys.count { it.startsWith(prefix) }
        // At the limit, every pipe of this uid is closed and dropped, not just one, before the
        // call fails.
        if (activePipes >= service.maxOutputPipes) {
            service.outputPipes.keys
                .filter { it.startsWith(prefix) }
                .forEach { key ->
                    service.outputPipes.remove(key)?.let { pipe ->
                        runCatching { pipe.close() }
                    }
                }
            throw IllegalStateException("Too many open output pipes for this client")
        }
        val pipe = ParcelFileDescriptor.createReliablePipe()
        // Reusing an index replaces the stored write end and closes the earlier one.
        service.outputPipes.put(prefix + pipeIndex, pipe[1])?.let { oldPipe ->
            runCatching { oldPipe.close() }
        }
        // createReliablePipe returns the read end first and the write end second, so the client
        // reads what the service writes.
        return pipe[0]
    }
}
