/*
 * BundleAction value wrapping one armored key string; equality, hash and printout all use only
 * that string.
 */
package app.bundle

data class ImportKey(val armoredKey:String):BundleAction(){override fun hashCode():Int{return armoredKey.hashCode()}
override fun equals(other:Any?):Boolean{if(this===other)return true
if(other !is ImportKey)return false
return armoredKey==other.armoredKey}
override fun toString():String{val value=armoredKey
return "ImportKey(armoredKey=$value)"}}
