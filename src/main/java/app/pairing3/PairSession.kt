package app.pairing3

import java.io.Closeable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

internal class PairSession(
  entry: Cache,
  private val channel: FrameChannel,
  private val sendKey: ByteArray,
  private val receiveKey: ByteArray,
) : Closeable {
  /** Counters of the messages sealed and opened so far, one per direction. */
  var sendCounter: Long = 0L
  var receiveCounter: Long = 0L

  /**
   * A message goes out in one record: the message type byte, then the
   * payload.
   */
  @Synchronized
  fun send(messageType:Byte, payload: ByteArray) {
    // Checked before a counter is taken, so sending on a closed session spends no counter.
    if (closed) throw PairException(ErrorKind.CLOSED, "the session is closed")
    val plaintext = byteArrayOf(messageType) + payload
    // The type byte counts toward the limit, so a payload can hold at most 1,048,575 bytes.
    require(plaintext.size <= MAX_MESSAGE_SIZE)
    // Taken under the monitor, so counters follow write order. A failed write still spends its
    // counter, but the session closes with it.
    val counter = sendCounter++
    try {
      channel.writeFrame(
        MESSAGE_FRAME,
        PairCrypto.seal(sendKey, counter, plaintext),
      )
    } catch (failure: Exception) {
      close()
      throw pairingError(failure)
    }
  }

  /**
   * Write an item's result through this connection. An ID no result is
   * owed for is refused.
   */
  fun sendResult(result: PairResult) {
    synchronized(lock) {
      // The ID is removed before sending, so a second result for the same item fails here, even if
      // the first send threw.
      check(owedIds.remove(result.id)) { "no result is owed for item ${result.id}" }
    }
    send(
      TYPE_RESULT,
      buildJsonObject {
        put("id", result.id)
        put("ok", result.ok)
        put("error", result.error)
        if (result.skipped) put("skipped", true)
      }
        .toBytes(),
    )
  }

  /** IDs this side still owes a result for. */
  val owedIds = HashSet<Any?>()

  val sentIds = HashSet<Any?>()

  val waitingIds = HashSet<Any?>()

  /** The payload under the message type byte. */
  fun receive(): Pair<Byte, ByteArray> {
    try {
      val (type, plaintext) = channel.readFrame(RECEIVE_TIMEOUT_MILLIS) { closed }
      if (type != MESSAGE_FRAME) {
        throw PairException(ErrorKind.PROTOCOL, "unexpected frame")
      }
      // The counter advances before opening, keeping it in step with the peer's send counter. Any
      // failure closes the session.
      val opened = PairCrypto.open(receiveKey, receiveCounter++, plaintext)
      // An empty message has no type byte.
      if (opened.isEmpty() || opened.size > MAX_MESSAGE_SIZE) {
        throw PairException(ErrorKind.PROTOCOL, "bad message")
      }
      // For example, [48, 1, 2] gives (48, [1, 2]).
      return opened[0] to opened.copyOfRange(1, opened.size)
    } catch (failure: Exception) {
      close()
      throw pairingError(failure)
    }
  }

  /** Parses a message's JSON object and hands it to [read]; anything malformed ends the session. */
  fun <T> parse(bytes: ByteArray, read: (JsonObject) -> T): T =
    try {
      read(Json.parseToJsonElement(String(bytes, Charsets.UTF_8)).jsonObject)
    } catch (failure: Exception) {
      // Any exception, including one thrown by read, is reported as a malformed message.
      fail("malformed message")
    }

  var pendingIds: Set<Any?>? = null

  var acceptedKinds: Set<String?>? = null

  private val lock = Any()

  fun fail(message: String): Nothing {
    close()
    throw PairException(ErrorKind.PROTOCOL, message)
  }

  @Volatile
  var closed: Boolean = false

  /** Zeroes both keys and closes the channel; later calls do nothing. */
  override fun close() {
    // A second call returns here, so the keys are zeroed only once.
    if (closed) return
    closed = true
    sendKey.fill(0)
    receiveKey.fill(0)
    channel.close()
  }

  companion object {
    private const val MESSAGE_FRAME: Byte = 4
    private const val TYPE_RESULT: Byte = 48
    private const val MAX_MESSAGE_SIZE = 1_048_576
    private const val RECEIVE_TIMEOUT_MILLIS = 300_000L

    /** Closes the session on daemon threads, off the caller's thread. */
    fun startCloseThreads(session: PairSession) {
      // runCatching drops any failure from close on this thread.
      val byeThread = Thread({ runCatching { session.close() } }, "zaldavia-pair-bye")
      byeThread.isDaemon = true
      val endThread =
        Thread({
          byeThread.start()
          // Waits for the first close. The second close does nothing once closed is set.
          byeThread.join()
          session.close()
        }, "zaldavia-pair-end")
      endThread.isDaemon = true
      endThread.start()
    }

    /**
     * toByteArray defaults to UTF-8, the charset parse decodes with.
     */
    fun JsonObject.toBytes(): ByteArray = toString().toByteArray()

    /** Big-endian int from the first four bytes. */
    fun readInt(bytes: ByteArray): Int =
      ((bytes[0].toInt() and 0xFF shl 24) or
        (bytes[1].toInt() and 0xFF shl 16) or
        (bytes[2].toInt() and 0xFF shl 8) or
        (bytes[3].toInt() and 0xFF))
  }
}
