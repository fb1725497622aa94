package app.model

/**
 * Posted after records, cycle settings or the date change, so the home and personal pages reload.
 */
class HomeDecorateEvent
