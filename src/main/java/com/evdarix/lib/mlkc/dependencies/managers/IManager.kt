package com.evdarix.lib.mlkc.dependencies.managers

/**
 * Marks the library's managers.
 */
interface IManager
