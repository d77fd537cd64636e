/*
 * Response bean holding count and sum strings for week, month and year; its fields are read-only
 * vals with no constructor parameters.
 */
package com.zaltetra.kmusicstudies.http.response

class ProReocrdInfoBean() {
    val week_count: String=""
    val week_sum: String=""
    val month_count: String=""
    val month_sum: String=""
    val year_count: String=""
    val year_sum: String=""
}
