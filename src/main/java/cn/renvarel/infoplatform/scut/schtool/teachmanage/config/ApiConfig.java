/*
 * Base address for API requests, kept in a reassignable static field.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.config;

public final class ApiConfig {

	public static String BASE_URL = "http://api.example/index.php/";
}
