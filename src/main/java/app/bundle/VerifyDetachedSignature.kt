/*
 * BundleAction value holding optional bytes and an optional file name.
 */
package app.bundle

import java.util.Arrays

/**
 * The hash is 31*contentHash(data)+filenameHash, with each part 0 when null.
 */
data class VerifyDetachedSignature(val data:ByteArray?,val filename:String?):BundleAction(){override fun hashCode():Int{val i=31 * (if(data is ByteArray)Arrays.hashCode(data)else 0)
return i+(filename?.hashCode()?:0)}
override fun equals(other:Any?):Boolean{if(this===other)return true
if(other !is VerifyDetachedSignature)return false
return data==other.data&&filename==other.filename}
override fun toString()="VerifyDetachedSignature(data=${Arrays.toString(data)}, filename=$filename)"}
