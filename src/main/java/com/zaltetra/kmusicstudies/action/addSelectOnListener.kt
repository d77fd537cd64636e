/*
 * Callback contract with two methods, each taking a price string and a name.
 */
package com.zaltetra.kmusicstudies.action

interface addSelectOnListener {
    fun Add(price: String, name: String)
    fun Delect(price:String,name:String)

}
