/*
 * Declares the data-binding variable ids; only the catch-all id 0, named _all, exists.
 */
package com.lanvazo;

public class BR {
  public static final int _all = 0;
}
