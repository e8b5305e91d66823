/*
 * Six account kinds; the order of declaration sets each one's ordinal().
 */
package org.garrivo.sdk;

public enum UserType {
    UT_GARRIVO,
    UT_QQ,
    UT_WECHAT,
    UT_SINAWEIBO,
    UT_FACEBOOK,
    UT_GOOGLEPLUS
}
