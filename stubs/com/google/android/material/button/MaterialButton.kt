// Stand-in for Material Components toggle buttons; c0 holds a button's checked flag.
package com.google.android.material.button

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout

open class MaterialButton(context: Context) : Button(context) {
    @JvmField
    var c0 = false
}

open class MaterialButtonToggleGroup(context: Context) : LinearLayout(context)
