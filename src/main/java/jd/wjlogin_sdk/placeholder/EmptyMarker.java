/*
 * Empty final class with no fields, methods or behavior.
 */
package jd.wjlogin_sdk.placeholder;

public final class EmptyMarker {
}
