package com.evdarix.lib.mlkc.model

import android.view.View
import androidx.annotation.LayoutRes

/**
 * A tutorial page: its layout, and what fills a view made from it.
 */
class Tutorial(@LayoutRes val layoutId: Int, val onInit: (View) -> Unit)
