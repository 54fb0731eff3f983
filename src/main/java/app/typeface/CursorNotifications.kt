package app.typeface

import android.content.ContentResolver
import android.database.Cursor
import android.graphics.Insets
import android.net.Uri

/** Returns the cursor's notification uris; fails when the cursor has none. */
fun getNotificationUris(cursor: Cursor): List<Uri> = cursor.notificationUris!!
/**
 * Thin wrappers over platform calls; Insets.of takes left, top, right, bottom in that order.
 */
fun createInsets(left: Int, top: Int, right: Int, bottom: Int): Insets = Insets.of(left, top, right, bottom)
fun setNotificationUris(cursor: Cursor, cr: ContentResolver, uris: List<Uri>) = cursor.setNotificationUris(cr, uris)
