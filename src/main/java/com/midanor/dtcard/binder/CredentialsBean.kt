/*
 * An item model with an integer type that defaults to 1 and string attributes by key.
 */
package com.midanor.dtcard.binder

class CredentialsBean {
    var type: Int = 1
    var map: Map<String, String> = HashMap()
}
