package com.evdarix.lib.mlkc.dependencies.repository

/**
 * Marks the library's repositories.
 */
interface IRepository
