// Stand-in for the in-app update info.
package appupdate

class AppUpdateInfo(val a: Int, val b: Int)
