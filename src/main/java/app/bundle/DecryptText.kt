/*
 * BundleAction value wrapping one armored message string; equality, hash and printout depend on
 * that string alone.
 */
package app.bundle

data class DecryptText(val armoredMessage:String):BundleAction(){
override fun hashCode():Int{return armoredMessage.hashCode()}
override fun equals(other:Any?):Boolean{if(this===other)return true
if(other !is DecryptText)return false
return armoredMessage==other.armoredMessage}
override fun toString():String{val value=armoredMessage
return "DecryptText(armoredMessage=$value)"}}
