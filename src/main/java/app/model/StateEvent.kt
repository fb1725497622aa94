package app.model

/**
 * Posted after day records are saved, so the home card redraws the selected day.
 */
class StateEvent
