/*
 * BundleAction value wrapping one signed message string, which alone decides equality, hash and
 * printout.
 */
package app.bundle

data class VerifyText(val signedMessage:String):BundleAction(){
override fun hashCode():Int{return signedMessage.hashCode()}
override fun equals(other:Any?):Boolean{if(this===other)return true
if(other !is VerifyText)return false
if(signedMessage==null){if(other.signedMessage!=null)return false}else if (!signedMessage.equals(other.signedMessage))return false
return true}
override fun toString()="VerifyText(signedMessage=$signedMessage)"}
