/*
 * Declares an empty abstract class with no members of its own.
 */
package com.nortalor.flome.utils;

public abstract class UtilityBase {}
