/*
 * Shared value holding text with two flags saying whether it looks like a PGP message or a PGP
 * key.
 */
package app.bundle

data class PgpText(val text:String,val looksLikePgpMessage:Boolean,val looksLikePgpKey:Boolean):Shared(){
override fun hashCode():Int{val i=text.hashCode()
// For example, text hash h with the message flag true and the key flag false gives
// 31*(31*h+1231)+1237.
val i2=31 * (31 * i+looksLikePgpMessage.hashCode())+looksLikePgpKey.hashCode()
return i2}
override fun equals(other:Any?):Boolean{
if(this===other)return true
if(other !is PgpText)return false
if(text==null){
if(other.text!=null)return false}
else if(!text.equals(other.text))return false
return looksLikePgpMessage==other.looksLikePgpMessage&&looksLikePgpKey==other.looksLikePgpKey}
override fun toString()="Text(text=$text, looksLikePgpMessage=$looksLikePgpMessage, looksLikePgpKey=$looksLikePgpKey)"}
