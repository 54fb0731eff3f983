/*
 * BundleAction value holding optional bytes; the hash is their content hash, or 0 when absent, and
 * the printout lists every byte.
 */
package app.bundle

import java.util.Arrays

data class RestoreBackup(val data:ByteArray?):BundleAction(){
override fun equals(other:Any?):Boolean{if(this===other)return true
if(other !is RestoreBackup)return false
return data==other.data}
override fun hashCode():Int{val d=data
val h=if(d==null)0 else Arrays.hashCode(d)
return h}
 override fun toString()=Arrays.toString(data).let{"RestoreBackup(data=$it)"}
}
