// Stand-in for the Play-services feature descriptor.
package com.google.android.gms.common

class Feature
