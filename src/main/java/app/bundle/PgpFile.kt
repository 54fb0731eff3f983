/*
 * Shared value describing a file as nullable bytes, Uri, file name and armored text, plus three
 * flags for whether the content looks like a PGP message, a key or a detached signature. Its hash,
 * equality and printout each cover all seven fields.
 */
package app.bundle

import android.net.Uri
import java.util.Arrays

data class PgpFile(val data:ByteArray?,val uri:Uri?,val filename:String?,val armoredText:String?,val looksLikePgpMessage:Boolean,val looksLikePgpKey:Boolean,val looksLikeDetachedSignature:Boolean):Shared(){
/**
 * Starts from the content hash of the bytes, or 0 when null, then folds in each later field as
 * result*31+fieldHash, so the field order changes the result.
 */
override fun hashCode():Int{var result=data?.let(Arrays::hashCode)?:0
result =31 * result+(uri?.hashCode()?:0)
result =31 * result+(filename?.hashCode()?:0)
result =31 * result+(armoredText?.hashCode()?:0)
result =31 * result+looksLikePgpMessage.hashCode()
result =31 * result+looksLikePgpKey.hashCode()
result =31 * result+looksLikeDetachedSignature.hashCode()
return result}
override fun equals(other:Any?):Boolean{if(other==null)return false
// Demands the exact same runtime class, not just a PgpFile type check.
if(javaClass !=other.javaClass)return false
 other as PgpFile
if(data!==other.data)return false
if(uri==null){if(other.uri !=null)return false}else if (uri!=other.uri)return false
if(filename==null){if(other.filename !=null)return false}else if (filename!=other.filename)return false
if(armoredText==null){if(other.armoredText !=null)return false}else if (armoredText!=other.armoredText)return false
if(looksLikePgpMessage !=other.looksLikePgpMessage)return false
if(looksLikePgpKey !=other.looksLikePgpKey)return false
if(looksLikeDetachedSignature !=other.looksLikeDetachedSignature)return false
return true}
override fun toString()="PgpFile(data=${Arrays.toString(data)}, uri=$uri, filename=$filename, armoredText=$armoredText, looksLikePgpMessage=$looksLikePgpMessage, looksLikePgpKey=$looksLikePgpKey, looksLikeDetachedSignature=$looksLikeDetachedSignature)"}
