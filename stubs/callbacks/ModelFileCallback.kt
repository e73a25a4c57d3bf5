// Stand-in for the model SDK's file callback: attaches the model and its rule file to the task.
package callbacks

import download.DownloadCallback
import model.ModelTask
import model.RuleModel
import java.io.File

class ModelFileCallback(private val task: ModelTask, kind: Int, private val model: RuleModel) : DownloadCallback {
    override fun loadRules(file: File) {
        task.model = model
        task.ruleFile = file.takeIf { it.exists() }
    }
}
