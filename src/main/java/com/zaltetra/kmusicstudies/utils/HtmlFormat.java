/*
 * Declares an empty class with no fields or methods.
 */
package com.zaltetra.kmusicstudies.utils;

public class HtmlFormat {
}
