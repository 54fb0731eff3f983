/*
 * Stores map entries in parallel arrays. Lookups assume hashes is sorted ascending, and keyValues
 * keeps each key at 2i and its value at 2i+1. indexOf and indexOfNull return either an entry index
 * or the bitwise complement of its insertion point. Equality, hashing and printing read the same
 * arrays, and equality also accepts a java.util.Map.
 */
package app.collection

/**
 * Both arrays are dereferenced only when size is above zero, so they may stay null while the map
 * is empty.
 */
class SimpleArrayMap{var hashes:IntArray?=null
var keyValues:Array<Any?>?=null
var size:Int=0
// Binary search on the sorted hashes, then scans neighbours with the same hash for the key.
fun indexOf(hash:Int,key:Any?):Int{
val count=size
if(count==0)return-1
val hashArray=hashes!!
var hi=count-1
var lo=0
var index=0
while(lo<=hi){
val mid=(lo+hi)ushr 1
val midHash=hashArray[mid]
if(midHash<hash)lo=mid+1 else if(midHash>hash)hi=mid-1 else{index=mid
 break}
 // This runs on every pass that does not break, so a miss leaves ~lo. For example, hashes
 // [3,7,7,9] searched for 5 end with lo=1 and index=-2.
 index=lo.inv()
}
if(index<0||key==keyValues!![index shl 1])return index
var end=index
// Scans forward and then backward through the run of equal hashes, because the binary search can
// land anywhere inside that run.
while(++end<count&&hashArray[end]==hash){if(key==keyValues!![end shl 1])return end}
var start=index
while(--start>=0&&hashArray[start]==hash){if(key==keyValues!![start shl 1])return start}
// No key matched, so this returns the complement of the slot just past the run, for example -4
// when the run ends at index 2 of four entries.
return end.inv()}
// Same search as indexOf for a null key, which is stored with hash 0.
fun indexOfNull():Int{
val size=size
if(size==0)return-1
val hashes=hashes!!
var hi=size-1
var lo=0
var i=0
while(lo<=hi){
 i=(lo+hi)ushr 1
val midHash=hashes[i]
 if(midHash<0)lo=i+1 else if(midHash>0)hi=i-1 else break
 i=lo.inv()}
if(i<0||keyValues!![i shl 1]==null)return i
var nextIdx=i
while(++nextIdx<size&&hashes[nextIdx]==0){if(keyValues!![nextIdx shl 1]==null)return nextIdx}
var prevIdx=i
while(--prevIdx>=0&&hashes[prevIdx]==0){if(keyValues!![prevIdx shl 1]==null)return prevIdx}
return nextIdx.inv()}
override fun equals(other:Any?):Boolean{
if(this===other)return true
// A NullPointerException or ClassCastException thrown during lookups in the other map counts as
// not equal.
try{
 if(other is SimpleArrayMap){
val size=this.size
if(size!=other.size)return false
var i=0
while(i<size){
val key=keyValues!![i shl 1]
val value=keyValues!![(i shl 1)+1]
 val otherValue=if(key==null){
val index=other.indexOfNull()
 if(index>=0)other.keyValues!![(index shl 1)+1]else null}else{
val index=other.indexOf(key.hashCode(),key)
 if(index>=0)other.keyValues!![(index shl 1)+1]else null}
 // A null value matches only when the other map holds the key with a null value; a non-null value
 // must equal the other map's value.
 if(if(value==null)otherValue!=null||
(if(key==null)other.indexOfNull()else other.indexOf(key.hashCode(),key))<0 else value!=otherValue)return false
 i++}
return true}else return if(other is Map<*,*>){
val size=size
if(size!=other.size)return false
var x=0
while(x<size){
val key=keyValues!![x shl 1]
val value=keyValues!![(x shl 1)+1]
val otherValue=other[key]
 // Applies the same rule to a Map, using containsKey to tell a null value apart from an absent
 // key.
 if(if(value==null)otherValue!=null||!other.containsKey(key)else value!=otherValue)return false
 x++}
return true}else false}catch(e:NullPointerException){return false}catch(e:ClassCastException){return false}}
override fun hashCode():Int{
val h=hashes
val arr=keyValues
val size=size
var i=0
var hash=0
var idx=1
while(i<size){
 val v=arr!![idx]
 val keyHash=h!![i]
 // Sums valueHash xor the stored key hash, the per-entry formula java.util.Map specifies, so entry
 // order does not matter; one entry with key hash 5 and value hash 3 gives 6.
 hash+=(v?.hashCode()?:0)xor keyHash
i++
idx+=2}
 return hash}
override fun toString():String{val size=size
if(size<=0)return "{}"
val sb=StringBuilder(size*28)
 sb.append('{')
 for(i in 0 until size){
 if(i>0)sb.append(", ")
val k=keyValues!![i shl 1]
// Prints a self-reference as "(this Map)" instead of recursing into toString.
if(k!==this)sb.append(k)else sb.append("(this Map)")
sb.append('=')
val v=keyValues!![(i shl 1)+1]
 if(v!==this)sb.append(v)else sb.append("(this Map)")}
sb.append('}')
return sb.toString()}
}
