/*
 * Empty class with no fields or methods; it carries no user data.
 */
package com.zaltetra.kmusicstudies.http.response;

public class UserInfoBean {
}
