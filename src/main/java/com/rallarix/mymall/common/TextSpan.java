/*
 * A type with no fields or methods, used as the element type of TextLayoutHelper.segments.
 */
package com.rallarix.mymall.common;

final class TextSpan {
}
