/*
 * Tests the hand-written deserializers for AppConfig and AdMobAds. Decoding is checked with every
 * key optional, with nested configs that surface under other property names, and with null items
 * and repeated keys in the ad list. Unknown element indexes and any attempt to encode must throw.
 */
package app.ads

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.EmptySerializersModule
import org.junit.Assert.*
import org.junit.Test

@OptIn(ExperimentalSerializationApi::class)
class AppConfigSerializerTest {
    /**
     * A decoder that reports the same element index on every call, used to steer a deserializer
     * into an index it has no case for.
     */
    private fun decoderAt(index: Int) = object : AbstractDecoder() {
        override val serializersModule = EmptySerializersModule()
        override fun decodeElementIndex(descriptor: SerialDescriptor) = index
    }

    @Test
    fun decodesTheConfigWithEveryKeyOptional() {
        val config = Json.decodeFromString(AppConfigSerializer, """{"splashTiming":2500,"cssValue":"body{margin:0}","admobAds":{"data":[]},"onboarding":null}""")
        // The explicit null for onboarding decodes like an absent key, and customCss reads back
        // the decoded cssValue.
        assertEquals(AppConfig(splashTiming = 2500, cssValue = "body{margin:0}", admobAds = AdMobAds(emptyList())), config)
        assertEquals("body{margin:0}", config.customCss)
        assertEquals(AppConfig(), Json.decodeFromString(AppConfigSerializer, "{}"))
        assertEquals("", AppConfig().customCss)
    }

    @Test
    fun nestedConfigsDecodeUnderTheNamesTheAppReads() {
        val config = Json.decodeFromString(AppConfigSerializer, """{"secondaryFooter":{"categories":[null,{"name":"a*","items":[{"title":"T","url":"u"}]}]},
            "multiWindowSupport":{"loginUrls":[{"url":"l"}]},
            "onboarding":{"elements":[{"fontSize":14,"fontWeight":700,"textColor":"#000000","type":"text","value":"Hi"}]}}""")
        // secondaryFooter fills menuConfig and multiWindowSupport fills loginUrlConfig. The null
        // first category is kept, so the real one sits at index 1.
        assertEquals(MenuItem("T", null, "u"), config.menuConfig!!.categories!![1]!!.items!!.single())
        assertEquals("l", config.loginUrlConfig!!.loginUrls!!.single().url)
        assertEquals(Element(14, 700, "#000000", "text", null, "Hi"), config.onboarding!!.elements.single())
    }

    @Test
    fun adListKeepsNullItemsAndARepeatedKeyDecodesAgain() {
        assertEquals(AdMobAds(listOf(null)), Json.decodeFromString(AdMobAdsSerializer, """{"data":[null]}"""))
        assertEquals(AdMobAds(null), Json.decodeFromString(AdMobAdsSerializer, "{}"))
        // With "data" given twice, the later list replaces the earlier one instead of being
        // appended.
        assertEquals(AdMobAds(listOf(AdMobAd("banner"))), Json.decodeFromString(AdMobAdsSerializer, """{"data":[null],"data":[{"type":"banner"}]}"""))
    }

    @Test
    fun unknownIndexesAndEncodingAreRefused() {
        // Indexes with no case, 15 and 1 here, raise SerializationException.
        assertThrows(SerializationException::class.java) { AppConfigSerializer.deserialize(decoderAt(15)) }
        assertThrows(SerializationException::class.java) { AdMobAdsSerializer.deserialize(decoderAt(1)) }
        assertThrows(UnsupportedOperationException::class.java) { Json.encodeToString(AppConfigSerializer, AppConfig()) }
        assertThrows(UnsupportedOperationException::class.java) { Json.encodeToString(AdMobAdsSerializer, AdMobAds()) }
    }
}
