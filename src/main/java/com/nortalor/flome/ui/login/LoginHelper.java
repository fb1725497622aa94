/*
 * Abstract class with no members, used only as a common base type.
 */
package com.nortalor.flome.ui.login;

public abstract class LoginHelper {
}
