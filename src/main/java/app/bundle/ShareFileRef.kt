/*
 * Plain value class describing a shared file by name, content type, byte size and Uri, all
 * non-null.
 */
package app.bundle

import android.net.Uri

class ShareFileRef(val filename:String,val contentType:String,val size:Long,val uri:Uri){override fun equals(other:Any?):Boolean{
if(this===other)return true
if(other !is ShareFileRef)return false
if(filename!=other.filename)return false
if(contentType!=other.contentType)return false
if(size!=other.size)return false
return uri==other.uri}
 override fun hashCode(): Int {
 val s = (filename.hashCode() * 31 + contentType.hashCode()) * 31
 // Folds the 64-bit size into an Int the way Long.hashCode does, so a size of 5 adds 5.
 val sz = s + (size xor (size ushr 32)).toInt()
 return sz * 31 + uri.hashCode()
 }

 override fun toString() = "ShareFileRef(filename=${filename}, contentType=${contentType}, size=${size}, uri=${uri})"
}
