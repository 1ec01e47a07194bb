/*
 * Declares an empty public class with no fields or methods.
 */
package com.syvadex.provider.generic.secondarytow.retrieve;

public class DocRetrieveRequestVo {
}
