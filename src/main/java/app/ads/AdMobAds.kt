/*
 * Holds a nullable list of nullable AdMobAd entries under the "data" key; decoding goes through
 * AdMobAdsSerializer, which takes its list serializer from childSerializers.
 */
package app.ads

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

@Serializable(with = AdMobAdsSerializer::class)
data class AdMobAds(
    @SerialName("data")
    val data: List<AdMobAd?>? = null
) {
    companion object {
        val childSerializers = arrayOf<KSerializer<*>>(ListSerializer(AdMobAd.serializer().nullable))

    }
}
