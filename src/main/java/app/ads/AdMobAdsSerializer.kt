/*
 * Decodes AdMobAds by hand from its single optional "data" element and cannot encode, because
 * serialize always throws. deserialize asks the composite decoder for element indices until
 * DECODE_DONE. A missing key therefore leaves data null, and a repeated key passes the earlier
 * list back as the old value. The list serializer comes from AdMobAds.childSerializers, the same
 * array childSerializers() wraps.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ads

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AdMobAdsSerializer : GeneratedSerializer<AdMobAds> {

    /**
     * The true flag marks "data" optional, so input without that key decodes without error.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.web2native.AdMobAds", this, 1).apply {
        addElement("data", true)
    }


    override fun serialize(encoder: Encoder, value: AdMobAds) {
        throw UnsupportedOperationException()
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): AdMobAds {
        var data: List<AdMobAd?>? = null
        val composite = decoder.beginStructure(descriptor)
        val serializers = AdMobAds.childSerializers
        var reading = true
        while (reading) {
            val index = composite.decodeElementIndex(descriptor)
            // Any index other than 0 or DECODE_DONE reaches the else branch and throws
            // UnknownFieldException.
            when (index) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> data = composite.decodeNullableSerializableElement(
                    descriptor,
                    index,
                    serializers[index] as KSerializer<List<AdMobAd?>>,
                    data
                )
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)

        return AdMobAds(data)
    }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // Wraps the list serializer as nullable to match the List? type of the data field.
        return arrayOf((AdMobAds.childSerializers[0] as KSerializer<Any>).nullable)
    }
}
