// Stand-in for the API-31 ContentInfoCompat implementation that wraps a platform ContentInfo.
package wrappers

import android.view.ContentInfo

class ContentInfoWrapper(@JvmField val info: ContentInfo)
