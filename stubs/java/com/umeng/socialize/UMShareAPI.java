// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize): the app only declares a field of this
// type and never uses it.
package com.umeng.socialize;

public class UMShareAPI {
}
