package app.model

/**
 * Posted after a login replaces the account, so open web pages reload.
 */
class RefreshWebEvent
