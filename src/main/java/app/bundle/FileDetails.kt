/*
 * Plain value class, not a data class, holding optional bytes, a declared size and a display name,
 * plus a tooLarge flag.
 */
package app.bundle

import java.util.Arrays

class FileDetails(val bytes:ByteArray?,val declaredSize:Long?,val displayName:String?,val tooLarge:Boolean){override fun equals(other:Any?):Boolean{
if(this===other)return true
return other is FileDetails&&bytes==other.bytes&&declaredSize==other.declaredSize&&displayName==other.displayName&&tooLarge==other.tooLarge}
 /**
  * Chains the four fields with multiplier 31 in declaration order, counting nulls as 0 and hashing
  * the bytes by content.
  */
 override fun hashCode()=31*(31*(31*(bytes?.let(Arrays::hashCode)?:0)+(declaredSize?.hashCode()?:0))+(displayName?.hashCode()?:0))+tooLarge.hashCode()
override fun toString()="Detailed(bytes=${Arrays.toString(bytes)}, declaredSize=$declaredSize, displayName=$displayName, tooLarge=$tooLarge)"
}
