/*
 * Holds the app's fixed settings as static string constants: name, channel id, server addresses
 * and platform id.
 */
package org.selrivo;

public final class ConfigInfo {
	public static final String APP_NAME = "示例商店";
	//渠道id
	public static final String YYB_CHANNELID = "";
	//正式服务器
	public static final String SERVER_ADDR = "http://app.mallhost.example:80/";
	//微信商城后台请求地址
	public static final String link_url = "http://admin.mallhost.example/weixinpl/mshop/";
	/**
	 * Ends in a redirect_url query parameter, so a target address can be appended directly.
	 */
	public static final String redirect_url = "http://admin.mallhost.example/weixinpl/common_shop/jiushop/forward.php?redirect_url=";
	public static final String platformId = "YOUR_PLATFORM_ID";
}
