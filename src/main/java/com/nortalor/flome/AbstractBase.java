/*
 * Empty abstract class with no fields, methods or constructors of its own.
 */
package com.nortalor.flome;

public abstract class AbstractBase {
}
