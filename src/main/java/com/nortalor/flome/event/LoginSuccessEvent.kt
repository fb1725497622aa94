package com.nortalor.flome.event

/**
 * Posted when an existing account has logged in.
 */
class LoginSuccessEvent
