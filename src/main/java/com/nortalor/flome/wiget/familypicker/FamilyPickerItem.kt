/*
 * Holds one family member's id, avatar source and display name.
 */
package com.nortalor.flome.wiget.familypicker

data class FamilyPickerItem(var folkId: Int, val avatar: String, var name: String)
