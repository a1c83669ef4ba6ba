// Stand-in for RongCloud's UserInfo (io.rong.imlib.model): the app only declares a field of this type.
package io.rong.imlib.model;

public class UserInfo {
}
