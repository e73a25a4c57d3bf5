// Stand-in for the in-app update info.
package appupdate

class AppUpdateInfo(val updateAvailability: Int, val installStatus: Int)
