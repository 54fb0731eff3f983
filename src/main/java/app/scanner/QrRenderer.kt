/*
 * Renders one entry of texts as a QR bitmap and keeps results in a map keyed by PixelKey of index
 * and final symbol size. render and clearCache are both synchronized on the instance, so map
 * reads, inserts and evictions from different threads never interleave.
 */
package app.scanner

import android.graphics.Bitmap
import cache.LoadKeyListAction
import qrimage.CertifierLookup

/**
 * Renders QR frame bitmaps and keeps the three most recently added ones cached.
 */
class QrRenderer(
    val texts: List<String>,
    private val renderer: KeyRingEntry,
    private val options: SymbolLayout,
) {
    private val lruCache = LoadKeyListAction(1)

    @Synchronized
    fun render(index: Int, pixelSize: Int): Bitmap {
        require(index in texts.indices)
        require(pixelSize <= 4096) {
            "QR display exceeds supported pixel size"
        }
        // The key uses the layout's symbol size rather than the requested size, so requests that
        // map to the same placement share one bitmap.
        val finalSize = options.placementFor(pixelSize).symbolPixels
        val key = PixelKey(index, finalSize)
        val map = lruCache.entries
        val cachedBitmap = map[key]
        if (cachedBitmap == null) {
            val bitmap = CertifierLookup.renderBitmap(
                texts[index],
                options,
                renderer,
                finalSize,
            )
            map[key] = bitmap
            while (map.size > 3) {
                map.remove(map.keys.first())
            }
            return bitmap
        }
        return cachedBitmap
    }

    @Synchronized
    fun clearCache() {
        lruCache.entries.clear()
    }
}
