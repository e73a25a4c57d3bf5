/*
 * Orders values with a single comparison chosen by mode, using target as that mode's helper. Mode
 * 0 compares toggle buttons, mode 1 ranks objects, mode 2 compares callback results as strings,
 * and any other mode, including the default 3, orders Rationals by how close they are to a target
 * Rational.
 */
package app.core

import callbacks.Callback

import ordering.PriorityRanker

import types.KotlinType

import android.util.Rational

import util.ValueComparisons

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

class SwitchComparator(val mode:Int=3,var target:Any?) :Comparator<Any?>{
    override fun compare(lhs: Any?, rhs: Any?): Int {
        when(mode){
            0->{
                val first=lhs as MaterialButton
                val second=rhs as MaterialButton
                // Buttons compare by c0 first, then by pressed state with false before true, and
                // only then by their child index in the group.
                val checkedComparison=first.c0.compareTo(second.c0)
                if(checkedComparison!=0){
                    return checkedComparison
                }else{
                    val pressedComparison=first.isPressed.compareTo(second.isPressed)
                    if(pressedComparison!=0){
                        return pressedComparison
                    }else{
                        val group=target as MaterialButtonToggleGroup
                        return group.indexOfChild(first).compareTo(group.indexOfChild(second))
                    }
                }
            }
            1->{
                val insetSide=target as PriorityRanker
                // A lower rank sorts first; equal ranks fall back to class names, which requires
                // lhs and rhs to be non-null.
                val sideDifference=insetSide.rank(lhs)-insetSide.rank(rhs)
                return if(sideDifference==0){
                    lhs!!.javaClass.name.compareTo(rhs!!.javaClass.name)
                }else{
                    sideDifference
                }
            }
            2->{
                val first=lhs as KotlinType
                val second=rhs as KotlinType
                val spec=target as Callback
                // The callback's results are compared through their toString values.
                return ValueComparisons.compareOrdered((spec.invoke(first)).toString(), (spec.invoke(second)).toString())
            }
            else->{
                val first=lhs as Rational
                val second=rhs as Rational
                return if(first==second){
                    0
                }else{
                    // the rational closer to the target sorts first
                    val firstDifference=Math.abs(first.toFloat()-(target as Rational).toFloat())
                    val secondDifference=Math.abs(second.toFloat()-(target as Rational).toFloat())
                    Math.signum(firstDifference-secondDifference).toInt()
                }
            }
        }
    }

    /**
     * Leaves mode 3 and a null target, so target must be set to a Rational before any comparison.
     */
    constructor():this(target=null)
}
