package com.nortalor.flome.event

/**
 * Posted after period marks or cycle settings change, so the home page reloads.
 */
class CycleUpdateEvent
