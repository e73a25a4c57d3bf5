package app.utils

import kotlin.math.roundToInt

object ColorMixer {
    /**
     * Mixes each ARGB channel of [color] toward [toward] by [ratio] (0 keeps color, 1 gives
     * toward), rounding each channel.
     */
    @JvmStatic
    fun blend(ratio: Float, color: Int, toward: Int): Int {
        fun mix(shift: Int) =
            (((color shr shift) and 0xff) * (1 - ratio) + ((toward shr shift) and 0xff) * ratio).roundToInt() shl shift
        return mix(24) or mix(16) or mix(8) or mix(0)
    }
}
