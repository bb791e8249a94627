/*
 * Immutable toolbar contents: title and subtitle texts, a logo URL and a fallback logo resource.
 */
package co.belrovel.onereader.feature.base.model

data class ToolbarModel(
    val title: String? = null,
    val subtitle: String? = null,
    val logoUrl: String? = null,
    val defaultLogoResourceId: Int? = null
)
