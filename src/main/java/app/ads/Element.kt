/*
 * Serializable description of a text or file element; every field is optional and defaults to
 * null.
 */
package app.ads

import kotlinx.serialization.Serializable

@Serializable
data class Element(

    val fontSize: Int? = null,
    val fontWeight: Int? = null,
    val textColor: String? = null,
    val type: String? = null,
    val fileName: String? = null,
    val value: String? = null
)
