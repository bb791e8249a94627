/*
 * Base for list item models, holding a view type, a display mode and an optional update callback.
 */
package co.belrovel.onereader.feature.base.model

import co.belrovel.onereader.data.DisplayMode

abstract class BaseRecyclerModel<VT> (open var type: VT, var displayMode: DisplayMode = DisplayMode.AUTO, var alertModelUpdated: (() -> Unit)? = null)
