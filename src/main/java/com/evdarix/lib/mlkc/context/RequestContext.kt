package com.evdarix.lib.mlkc.context

/**
 * Where a request to read an issue should open it: a page (-1 for none) or an article mid.
 */
class RequestContext(var readerTargetPage: Int = -1, var readerTargetArticleMid: String? = null)
