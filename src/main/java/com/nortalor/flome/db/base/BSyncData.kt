/*
 * Adds pk to the sync record contract; BSyncHelper matches local and server rows by it.
 */
package com.nortalor.flome.db.base

interface BSyncData : ISyncData {

    var pk: Long
}
