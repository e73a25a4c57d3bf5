// Stand-ins for the in-app update flow's listener and launcher types handed to the update manager.
package E8

open class B0_2
open class D0_2
