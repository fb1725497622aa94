package app.model

import com.nortalor.flome.db.sync.entity.SyncResult

/**
 * Posted when a sync run ends, with its result.
 */
class SyncResultEvent(val syncResult: SyncResult)
