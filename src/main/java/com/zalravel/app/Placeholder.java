/*
 * Declares an empty final class with no members or behavior.
 */
package com.zalravel.app;

public final class Placeholder {
}
