/*
 * Screen orientation as BstConfig reports it; any configuration that is not landscape maps to
 * Portrait.
 */
package com.norriria.usrcck.type;

public enum Orientation {
    Portrait, Landscape
}
