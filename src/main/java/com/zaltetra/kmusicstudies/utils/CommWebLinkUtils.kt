/*
 * Keeps one shared, reassignable relative page path with a hash route.
 */
package com.zaltetra.kmusicstudies.utils

object CommWebLinkUtils {
    /**
     * Any reassignment here is seen by every reader in the process.
     */
    var yanxue:String = "dist/index.html?#/new/details"
}
