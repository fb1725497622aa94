package com.nortalor.flome.entity

import java.io.Serializable

/**
 * Marker of the classes that are read from or written to JSON. They also travel in intents and
 * bundles, so the type is Serializable.
 */
interface JsonTag : Serializable
