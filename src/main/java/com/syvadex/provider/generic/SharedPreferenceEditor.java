/*
 * Declares an empty class with no fields or methods.
 */
package com.syvadex.provider.generic;

public class SharedPreferenceEditor {
}
