/*
 * Describes a serializable record for kotlinx.serialization, built from the element names,
 * descriptors, annotations and optional flags gathered in a CardData builder. The constructor
 * copies those lists once into arrays, a name set and a name-to-position map, so each per-element
 * lookup is a plain array index or map read. Equality compares serial names, type parameters and,
 * at each position, the element descriptor's serial name and kind. hashCode is computed once, on
 * first use, and then reused.
 */
package app.serial.kinds

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.encoding.CompositeDecoder.Companion.UNKNOWN_NAME
import kotlinx.serialization.internal.CachedNames
import kotlinx.serialization.internal.compactArray
import kotlinx.serialization.internal.hashCodeImpl

class RecordSerialDescriptor(
    override val serialName: String,
    override val kind: SerialKind,
    override val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: CardData
) : SerialDescriptor, CachedNames {

    override val annotations: List<Annotation> = builder.annotations
    /**
     * This is a set, so duplicate element names collapse into one entry of serialNames.
     */
    val elementNames: HashSet<String> = builder.elementNames.toHashSet()
    val elementNamesArray: Array<String> = builder.elementNames.toTypedArray()
    val typeParametersDescriptorsArray: Array<SerialDescriptor> = typeParameters.compactArray()
    val elementDescriptors: Array<SerialDescriptor> = builder.elementDescriptors.compactArray()
    val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
    val elementOptional: BooleanArray = builder.elementOptional.toBooleanArray()
    /**
     * If two elements share a name, associate keeps the later position, so getElementIndex returns
     * the last one.
     */
    val elementIndices: Map<String, Int> = elementNamesArray.withIndex().associate { (index, value) -> value to index }
    /**
     * Lazy, so the hash is worked out on the first hashCode call and reused after that.
     */
    val hashLazy: Lazy<Int> = lazy { hashCodeImpl(typeParametersDescriptorsArray) }

    /**
     * The per-element getters index arrays directly, so an index outside the builder's lists
     * throws ArrayIndexOutOfBoundsException, and elementsCount itself is not checked against their
     * lengths.
     */
    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]

    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]

    override fun isElementOptional(index: Int): Boolean = elementOptional[index]

    override val isNullable: Boolean get() = false

    override val isInline: Boolean get() = false

    override fun getElementName(index: Int): String = elementNamesArray[index]

    /**
     * A name that is not in the map yields UNKNOWN_NAME instead of null.
     */
    override fun getElementIndex(name: String): Int = elementIndices[name] ?: UNKNOWN_NAME

    override val serialNames: Set<String>
        get() {
            return elementNames
        }

    override fun hashCode(): Int = hashLazy.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordSerialDescriptor) return false
        if (serialName != other.serialName) return false

        if (!typeParametersDescriptorsArray.contentEquals(other.typeParametersDescriptorsArray))
            return false
        if (elementsCount != other.elementsCount) return false
        // Element names and annotations are not compared, only each element descriptor's
        // serialName and kind, so records of the same shape with different element names count as
        // equal.
        for (index in 0 until elementsCount) {
            val isSameNameAtIndex = getElementDescriptor(index).serialName == other.getElementDescriptor(index).serialName
            val isSameKindAtIndex = getElementDescriptor(index).kind == other.getElementDescriptor(index).kind
            if (!isSameNameAtIndex || !isSameKindAtIndex)
                return false
        }

        return true
    }

    /**
     * For serialName "Point" with elements x and y whose descriptors are named "kotlin.Int", this
     * gives "Point(x: kotlin.Int, y: kotlin.Int)"; with no elements it gives "Point()".
     */
    override fun toString(): String = (0 until elementsCount).joinToString(", ", "$serialName(", ")") { index ->
        getElementName(index) + ": " + getElementDescriptor(index).serialName
    }
}
