package app.model

import com.nortalor.flome.ui.home.entity.DecorateEntity

/**
 * Posted when a home illustration is applied; carries the applied decoration.
 */
class DecorateChangedEvent(val decorateEntity: DecorateEntity)
