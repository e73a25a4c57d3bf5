// Stand-ins for the in-app update flow's listener and launcher types handed to the update manager.
package appupdate

class UpdateFlowListener
class UpdateFlowLauncher
