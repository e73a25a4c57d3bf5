// Stand-in for androidx's InputContentInfoCompat.
package inputinfo

import inputcontent.InputContentImpl

class InputContent(val impl: InputContentImpl)
