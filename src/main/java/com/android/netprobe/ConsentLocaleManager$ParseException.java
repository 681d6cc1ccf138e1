/*
 * Unchecked exception with no fields or constructors of its own; it carries no message or cause.
 */
package com.android.netprobe;

public class ConsentLocaleManager$ParseException
extends RuntimeException {
}
