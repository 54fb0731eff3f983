package buffers

/** A reusable byte buffer: [data] starts with [capacity] bytes and may be replaced. */
class ByteHolder(capacity: Int) {
    var data: ByteArray = ByteArray(capacity)
}
