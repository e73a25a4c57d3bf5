/*
 * Decodes an AppConfig from a structured input, such as JSON, by hand instead of relying on a
 * plugin-generated serializer. The descriptor lists fifteen optional, nullable elements, and their
 * order fixes the indices 0 to 14. Those indices are used both by the when branches in deserialize
 * and by the childSerializers array, so all three must change together. Decoding fills one
 * nullable local per element while the decoder reports which keys are present. The constructor is
 * then called once with whatever was found.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ads

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * GeneratedSerializer lives in the internal package, so both opt-ins and the file-level visibility
 * suppression are needed to implement it here.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AppConfigSerializer : GeneratedSerializer<AppConfig> {
    /**
     * Each element's position is its index, so inserting one mid-list shifts every later index and
     * requires matching edits in deserialize and childSerializers. Marking every element optional
     * lets an input omit any key without failing, leaving that property null.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.web2native.AppConfig") {
            element("onboarding", Onboarding.serializer().nullable.descriptor, isOptional = true)
            element("noInternetData", NoInternetData.serializer().nullable.descriptor, isOptional = true)
            element("iapScreenData", IapScreenData.serializer().nullable.descriptor, isOptional = true)
            element("regexInternalExternal", RegexInternalExternal.serializer().nullable.descriptor, isOptional = true)
            element("stickyFooter", StickyFooter.serializer().nullable.descriptor, isOptional = true)
            element("navigationLoader", LoaderState.serializer().nullable.descriptor, isOptional = true)
            element("splashTiming", Int.serializer().nullable.descriptor, isOptional = true)
            element("admobAds", AdMobAdsSerializer.nullable.descriptor, isOptional = true)
            element("floatingActionButtonData", ListSerializer(FloatingActionButtonData.serializer()).nullable.descriptor, isOptional = true)
            element("appShortcuts", ListSerializer(AppShortcut.serializer()).nullable.descriptor, isOptional = true)
            element("cssValue", String.serializer().nullable.descriptor, isOptional = true)
            element("connectData", ConnectData.serializer().nullable.descriptor, isOptional = true)
            element("secondaryFooter", MenuConfig.serializer().nullable.descriptor, isOptional = true)
            element("offerCard", OfferCard.serializer().nullable.descriptor, isOptional = true)
            element("multiWindowSupport", UrlFilterConfig.serializer().nullable.descriptor, isOptional = true)
        }

    /**
     * Any key absent from the input keeps its local at the null it starts with. A key given as
     * explicit null yields the same result.
     */
    override fun deserialize(decoder: Decoder): AppConfig {
        var onboarding: Onboarding? = null
        var noInternetData: NoInternetData? = null
        var iapScreenData: IapScreenData? = null
        var regexInternalExternal: RegexInternalExternal? = null
        var stickyFooter: StickyFooter? = null
        var navigationLoader: LoaderState? = null
        var splashTiming: Int? = null
        var admobAds: AdMobAds? = null
        var floatingActionButtonData: List<FloatingActionButtonData>? = null
        var appShortcuts: List<AppShortcut>? = null
        var cssValue: String? = null
        var connectData: ConnectData? = null
        var secondaryFooter: MenuConfig? = null
        var offerCard: OfferCard? = null
        var multiWindowSupport: UrlFilterConfig? = null

        // decodeStructure opens the structure, runs the block and closes it afterwards, so the
        // loop must consume every element the decoder offers.
        decoder.decodeStructure(descriptor) {
            while (true) {
                // decodeElementIndex maps the next input key to its descriptor position; for
                // example, "splashTiming" arrives as 6.
                when (val index = decodeElementIndex(descriptor)) {
                    // The current value is passed as the previous value. If a key appears twice,
                    // the decoder receives the earlier result and the assignment keeps what it
                    // returns.
                    0 -> onboarding = decodeNullableSerializableElement(descriptor, 0, Onboarding.serializer(), onboarding)
                    1 -> noInternetData = decodeNullableSerializableElement(descriptor, 1, NoInternetData.serializer(), noInternetData)
                    2 -> iapScreenData = decodeNullableSerializableElement(descriptor, 2, IapScreenData.serializer(), iapScreenData)
                    3 -> regexInternalExternal = decodeNullableSerializableElement(descriptor, 3, RegexInternalExternal.serializer(), regexInternalExternal)
                    4 -> stickyFooter = decodeNullableSerializableElement(descriptor, 4, StickyFooter.serializer(), stickyFooter)
                    5 -> navigationLoader = decodeNullableSerializableElement(descriptor, 5, LoaderState.serializer(), navigationLoader)
                    // Only a number, or null, fits here, because the element is decoded with the
                    // Int serializer.
                    6 -> splashTiming = decodeNullableSerializableElement(descriptor, 6, Int.serializer(), splashTiming)
                    // AdMobAdsSerializer is an object that is itself the serializer, so it is
                    // passed directly instead of through a serializer() call.
                    7 -> admobAds = decodeNullableSerializableElement(descriptor, 7, AdMobAdsSerializer, admobAds)
                    // The list elements are decoded with FloatingActionButtonData's serializer,
                    // and a null for the whole key leaves the list null rather than empty.
                    8 -> floatingActionButtonData = decodeNullableSerializableElement(descriptor, 8, ListSerializer(FloatingActionButtonData.serializer()), floatingActionButtonData)
                    9 -> appShortcuts = decodeNullableSerializableElement(descriptor, 9, ListSerializer(AppShortcut.serializer()), appShortcuts)
                    10 -> cssValue = decodeNullableSerializableElement(descriptor, 10, String.serializer(), cssValue)
                    11 -> connectData = decodeNullableSerializableElement(descriptor, 11, ConnectData.serializer(), connectData)
                    12 -> secondaryFooter = decodeNullableSerializableElement(descriptor, 12, MenuConfig.serializer(), secondaryFooter)
                    13 -> offerCard = decodeNullableSerializableElement(descriptor, 13, OfferCard.serializer(), offerCard)
                    14 -> multiWindowSupport = decodeNullableSerializableElement(descriptor, 14, UrlFilterConfig.serializer(), multiWindowSupport)
                    // DECODE_DONE means no keys remain, and only this branch leaves the loop. Any
                    // other unmatched index, such as 15 if a descriptor element had no branch,
                    // throws UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Named arguments keep each local bound to its matching property, regardless of parameter
        // order in AppConfig.
        return AppConfig(
            onboarding = onboarding,
            noInternetData = noInternetData,
            iapScreenData = iapScreenData,
            regexInternalExternal = regexInternalExternal,
            stickyFooter = stickyFooter,
            navigationLoader = navigationLoader,
            splashTiming = splashTiming,
            admobAds = admobAds,
            floatingActionButtonData = floatingActionButtonData,
            appShortcuts = appShortcuts,
            cssValue = cssValue,
            connectData = connectData,
            secondaryFooter = secondaryFooter,
            offerCard = offerCard,
            multiWindowSupport = multiWindowSupport
        )
    }

    override fun serialize(encoder: Encoder, value: AppConfig) {
        throw UnsupportedOperationException()
    }

    /**
     * Returns the element serializers in descriptor order, each wrapped as nullable so that it
     * matches the nullable element descriptors above.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Onboarding.serializer().nullable,
            NoInternetData.serializer().nullable,
            IapScreenData.serializer().nullable,
            RegexInternalExternal.serializer().nullable,
            StickyFooter.serializer().nullable,
            LoaderState.serializer().nullable,
            Int.serializer().nullable,
            AdMobAdsSerializer.nullable,
            ListSerializer(FloatingActionButtonData.serializer()).nullable,
            ListSerializer(AppShortcut.serializer()).nullable,
            String.serializer().nullable,
            ConnectData.serializer().nullable,
            MenuConfig.serializer().nullable,
            OfferCard.serializer().nullable,
            UrlFilterConfig.serializer().nullable
        )
    }
}
