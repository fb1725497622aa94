package app.model

import com.nortalor.flome.ui.home.entity.DecorateEntity

/**
 * Posted when a personal-page background is saved; carries the saved decoration.
 */
class DecorateSavedEvent(val decorate: DecorateEntity)
