/** Stand-in for the JShare SDK's BaseResponseInfo: the data of a completed sign-in or user info request. */
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
}
