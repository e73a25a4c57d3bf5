// Stand-ins for the in-app update flow's listener and launcher types handed to the update manager.
package E8

class B0_2
class D0_2
