/*
 * Holds the shared page size that search requests use by default.
 */
package com.galvovex.module_search

val pageSize = 20
