/*
 * Value type for a BundleAction holding nullable bytes, Uri and file name, with hand-written
 * equals and hashCode and a toString that prints the bytes' contents.
 */
package app.bundle

import android.net.Uri
import java.util.Arrays

data class DecryptFile(val data:ByteArray?,val uri:Uri?,val filename:String?):BundleAction(){override fun equals(other:Any?):Boolean{
if(this===other)return true
if(other !is DecryptFile)return false
if(data!==other.data)return false
if(uri!=other.uri)return false
return filename==other.filename}
 override fun hashCode()=31*(31*(data?.let(Arrays::hashCode)?:0)+(uri?.hashCode()?:0))+(filename?.hashCode()?:0)
override fun toString()="DecryptFile(data=${Arrays.toString(data)}, uri=$uri, filename=$filename)"}
