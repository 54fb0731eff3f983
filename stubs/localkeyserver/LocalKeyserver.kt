// Stand-in for the keyservers the app talks to (keys.openpgp.org-style VKS, HKP and WKD hosts),
// which can't be had here. A small server on 127.0.0.1 that holds real keys: an upload stores the
// key (parsed with BouncyCastle), a lookup returns it, WKD answers by the z-base-32 SHA-1 of the
// e-mail's local part. The app reaches it through its own keyserver setting (a server whose URL is
// [baseUrl]). Over HTTPS it serves the key in the PKCS12 file named by the system property
// "localkeyserver.keystore" (the build makes it for 127.0.0.1 and has the test JVM trust it).
//
//  POST /pks/add                 form keytext=<armored>        -> 200, addresses published at once
//  POST /vks/v1/upload           {"keytext"}                   -> {"key_fpr","token","status":{addr:state}}
//  POST /vks/v1/request-verify   {"token","addresses":[...]}   -> 200; stands in for the user clicking
//                                                                 the mailed link: the addresses are published
//  GET  /vks/v1/by-fingerprint/F, /vks/v1/by-keyid/K, /vks/v1/by-email/E -> armored key or 404
//  GET  /pks/lookup?op=get&search=0xF|0xK|E                    -> armored key or 404
//  GET  /.well-known/openpgpkey/hu/H (direct; domain = Host), /.well-known/openpgpkey/D/hu/H (advanced)
//                                                              -> binary key or 404
//  GET  /repos/O/R/releases/latest                             -> {"tag_name": [latestRelease]} (the update
//                                                                 check's feed, when latestRelease is set)
package localkeyserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.MessageDigest
import java.util.UUID
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPPublicKeyRingCollection
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator
import org.bouncycastle.util.encoders.Hex
import org.json.JSONObject

class LocalKeyserver(private val https: Boolean = false) : AutoCloseable {

    private class Held(var ring: PGPPublicKeyRing, val published: MutableSet<String>)

    private val keys = LinkedHashMap<String, Held>()
    private val tokens = HashMap<String, String>()
    private val server: HttpServer

    /** Version the release feed names as the latest, or null for no feed. */
    @Volatile var latestRelease: String? = null

    /** Status the next request is answered with (for a server error), then cleared. */
    @Volatile var failNext: Int? = null

    init {
        val address = InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0)
        server = if (https) {
            HttpsServer.create(address, 0).also { s ->
                s.httpsConfigurator = HttpsConfigurator(tlsContext())
            }
        } else {
            HttpServer.create(address, 0)
        }
        server.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        server.start()
    }

    val port: Int get() = server.address.port
    val baseUrl: String get() = (if (https) "https" else "http") + "://127.0.0.1:$port"

    /** Holds [armoredOrBinary] as if it had been uploaded with /pks/add. */
    fun put(armoredOrBinary: ByteArray) = synchronized(keys) { store(armoredOrBinary, verified = true) }

    /** The key held for [fingerprint], armored, or null. */
    fun get(fingerprint: String): String? = synchronized(keys) { keys[fingerprint.uppercase()]?.let { armor(listOf(it.ring)) } }

    override fun close() = server.stop(0)

    private fun store(bytes: ByteArray, verified: Boolean): List<String> {
        val rings = PGPPublicKeyRingCollection(PGPUtil.getDecoderStream(bytes.inputStream()), JcaKeyFingerprintCalculator())
        val fps = mutableListOf<String>()
        for (ring in rings) {
            val fp = Hex.toHexString(ring.publicKey.fingerprint).uppercase()
            val held = keys[fp]
            if (held == null) {
                keys[fp] = Held(ring, if (verified) emails(ring).toMutableSet() else mutableSetOf())
            } else {
                held.ring = runCatching { PGPPublicKeyRing.join(held.ring, ring) }.getOrDefault(ring)
                if (verified) held.published += emails(ring)
            }
            fps += fp
        }
        return fps
    }

    private fun emails(ring: PGPPublicKeyRing): List<String> =
        ring.publicKey.userIDs.asSequence().mapNotNull { uid ->
            Regex("<([^>]+@[^>]+)>").find(uid)?.groupValues?.get(1) ?: uid.trim().takeIf { it.contains('@') && !it.contains(' ') }
        }.map { it.lowercase() }.toList()

    private fun armor(rings: List<PGPPublicKeyRing>): String {
        val out = ByteArrayOutputStream()
        ArmoredOutputStream(out).use { a -> rings.forEach { it.encode(a) } }
        return out.toString("UTF-8")
    }

    private fun handle(ex: HttpExchange) {
        failNext?.let { code -> failNext = null; return reply(ex, code, "error") }
        val path = ex.requestURI.rawPath
        val method = ex.requestMethod
        val body = ex.requestBody.readBytes()
        synchronized(keys) {
            when {
                method == "POST" && path == "/pks/add" -> {
                    val form = body.toString(Charsets.UTF_8).split('&').associate {
                        it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
                    }
                    val text = form["keytext"] ?: return reply(ex, 400, "keytext missing")
                    runCatching { store(text.toByteArray(), verified = true) }.getOrNull()?.takeIf { it.isNotEmpty() }
                        ?: return reply(ex, 400, "no key")
                    reply(ex, 200, "Key added")
                }
                method == "POST" && path == "/vks/v1/upload" -> {
                    val text = runCatching { JSONObject(body.toString(Charsets.UTF_8)).getString("keytext") }.getOrNull()
                        ?: return reply(ex, 400, """{"error":"bad request"}""")
                    val fp = runCatching { store(text.toByteArray(), verified = false) }.getOrNull()?.firstOrNull()
                        ?: return reply(ex, 400, """{"error":"no key"}""")
                    val token = UUID.randomUUID().toString()
                    tokens[token] = fp
                    val held = keys.getValue(fp)
                    val status = JSONObject()
                    emails(held.ring).forEach { status.put(it, if (it in held.published) "published" else "unpublished") }
                    reply(ex, 200, JSONObject().put("key_fpr", fp).put("token", token).put("status", status).toString())
                }
                method == "POST" && path == "/vks/v1/request-verify" -> {
                    val json = runCatching { JSONObject(body.toString(Charsets.UTF_8)) }.getOrNull()
                    val fp = json?.optString("token")?.let { tokens[it] } ?: return reply(ex, 400, """{"error":"bad token"}""")
                    val held = keys.getValue(fp)
                    val addresses = json.getJSONArray("addresses")
                    for (i in 0 until addresses.length()) {
                        val a = addresses.getString(i).lowercase()
                        if (a in emails(held.ring)) held.published += a
                    }
                    reply(ex, 200, JSONObject().put("key_fpr", fp).put("token", json.getString("token")).toString())
                }
                method == "GET" && path.startsWith("/vks/v1/by-fingerprint/") ->
                    answer(ex, byFingerprint(path.substringAfterLast('/')))
                method == "GET" && path.startsWith("/vks/v1/by-keyid/") ->
                    answer(ex, byKeyId(path.substringAfterLast('/')))
                method == "GET" && path.startsWith("/vks/v1/by-email/") ->
                    answer(ex, byEmail(URLDecoder.decode(path.substringAfter("/vks/v1/by-email/"), "UTF-8")))
                method == "GET" && path == "/pks/lookup" -> {
                    val q = (ex.requestURI.rawQuery ?: "").split('&').associate {
                        it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
                    }
                    val search = q["search"].orEmpty()
                    if (q["op"] != "get") return reply(ex, 501, "only op=get")
                    val hex = search.removePrefix("0x").removePrefix("0X")
                    answer(ex, when {
                        search.contains('@') -> byEmail(search.substringAfter('<').substringBefore('>'))
                        hex.length >= 40 -> byFingerprint(hex)
                        else -> byKeyId(hex)
                    })
                }
                method == "GET" && path.startsWith("/.well-known/openpgpkey/") -> {
                    val rest = path.removePrefix("/.well-known/openpgpkey/")
                    val domain = if (rest.startsWith("hu/")) {
                        (ex.requestHeaders.getFirst("Host") ?: "").substringBefore(':')
                    } else {
                        rest.substringBefore('/')
                    }
                    val hash = rest.substringAfterLast('/')
                    val found = keys.values.filter { h ->
                        emails(h.ring).any { it.substringAfter('@').substringBefore(':') == domain.lowercase().substringBefore(':') && wkdHash(it.substringBefore('@')) == hash }
                    }.map { it.ring }
                    if (found.isEmpty()) return reply(ex, 404, "")
                    val out = ByteArrayOutputStream()
                    found.forEach { it.encode(out) }
                    reply(ex, 200, out.toByteArray(), "application/octet-stream")
                }
                method == "GET" && path.matches(Regex("/repos/[^/]+/[^/]+/releases/latest")) && latestRelease != null ->
                    reply(ex, 200, JSONObject().put("tag_name", "v$latestRelease").toString().toByteArray(), "application/json")
                else -> reply(ex, 404, "")
            }
        }
    }

    private fun byFingerprint(fp: String) = keys[fp.uppercase()]?.ring

    private fun byKeyId(id: String): PGPPublicKeyRing? {
        val keyId = id.uppercase().takeLast(16)
        return keys.values.firstOrNull { h -> h.ring.publicKeys.asSequence().any { String.format("%016X", it.keyID) == keyId } }?.ring
    }

    private fun byEmail(email: String) = keys.values.firstOrNull { email.lowercase() in it.published }?.ring

    private fun answer(ex: HttpExchange, ring: PGPPublicKeyRing?) =
        if (ring == null) reply(ex, 404, "No key found") else reply(ex, 200, armor(listOf(ring)).toByteArray(), "application/pgp-keys")

    private fun reply(ex: HttpExchange, code: Int, text: String) = reply(ex, code, text.toByteArray(), "text/plain")

    private fun reply(ex: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    private fun tlsContext(): SSLContext {
        val path = System.getProperty("localkeyserver.keystore")
            ?: throw IllegalStateException("HTTPS needs the system property localkeyserver.keystore")
        val ks = KeyStore.getInstance("PKCS12").apply { File(path).inputStream().use { load(it, PASSWORD) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, PASSWORD) }
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    companion object {
        private val PASSWORD = "changeit".toCharArray()

        /** WKD's hashed local part: z-base-32 of the SHA-1 of the lower-cased local part. */
        fun wkdHash(local: String): String {
            val digest = MessageDigest.getInstance("SHA-1").digest(local.lowercase().toByteArray())
            val alphabet = "ybndrfg8ejkmcpqxot1uwisza345h769"
            val sb = StringBuilder()
            var buffer = 0
            var bits = 0
            for (b in digest) {
                buffer = (buffer shl 8) or (b.toInt() and 0xff)
                bits += 8
                while (bits >= 5) {
                    bits -= 5
                    sb.append(alphabet[(buffer shr bits) and 0x1f])
                }
            }
            return sb.toString()
        }
    }
}
