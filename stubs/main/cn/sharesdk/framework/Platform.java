// Stand-in for ShareSDK (not served by any registry): a share target, as the callback names it.
package cn.sharesdk.framework;

public class Platform {
}
