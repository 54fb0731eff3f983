/*
 * BundleAction value wrapping one text string, from which equality, hash and printout all derive.
 */
package app.bundle

data class EncryptText(val text:String):BundleAction(){override fun hashCode():Int{return text.hashCode()}
override fun equals(other:Any?):Boolean{if(this===other)return true
if(other !is EncryptText)return false
return text==other.text}
override fun toString():String{val value=text
return "EncryptText(text=$value)"}}
