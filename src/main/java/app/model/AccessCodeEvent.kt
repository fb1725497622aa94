package app.model

/**
 * Posted when the access-code lock opens, so the login screens in front know it was not the user
 * leaving the app.
 */
class AccessCodeEvent
