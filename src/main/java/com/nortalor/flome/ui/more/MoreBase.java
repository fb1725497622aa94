package com.nortalor.flome.ui.more;

/**
 * Abstract with no members, so it cannot be instantiated directly.
 */
public abstract class MoreBase {
}
