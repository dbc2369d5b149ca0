// Stand-in for the JPush push service (cn.jpush.android) in this build: the result of a tag, alias
// or mobile number operation (none happens here).
package cn.jpush.android.api;

/**
 * Carries no fields, unlike JPush's, which reports the alias, tags and error code of an operation.
 */
public class JPushMessage {
}
