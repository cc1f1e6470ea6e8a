/*
 * Declares an empty class in the binder package with no fields or methods.
 */
package com.midanor.dtsearch.binder;

public class SearchBinder {
}
