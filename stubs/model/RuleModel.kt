// Working replacement for the on-device rule model: its storage directory, task descriptors, float tensors and the model built from named weights.
package model

import java.io.File

object ModelFiles {
    var root: File? = null

    fun directory(): File? = root
}

class ModelTask(val modelName: String, val version: Int, val ruleUrl: String?) {
    var model: RuleModel? = null
    var ruleFile: File? = null
}

class WeightTensor(shape: IntArray) {
    val data = FloatArray(shape.fold(1, Int::times))
}

class RuleModel(weights: Map<String, Any?>) {
    val weights: Map<String, WeightTensor> = weights.mapValues { it.value as WeightTensor }

    companion object {
        val paramMapping: Map<String?, String?> = mapOf(
            "embedding.weight" to "embed.weight",
            "dense1.weight" to "fc1.weight",
            "dense1.bias" to "fc1.bias",
            "dense2.weight" to "fc2.weight",
            "dense2.bias" to "fc2.bias",
            "dense3.weight" to "fc3.weight",
            "dense3.bias" to "fc3.bias",
        )
    }
}
