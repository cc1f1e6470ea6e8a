/*
 * Declares an empty data type with no fields or methods.
 */
package com.yx.dtbonus.data;

public class SellerInfo {
}
