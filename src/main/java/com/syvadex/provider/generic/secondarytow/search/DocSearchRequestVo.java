/*
 * Empty value class with no fields or methods.
 */
package com.syvadex.provider.generic.secondarytow.search;

public class DocSearchRequestVo {
}
