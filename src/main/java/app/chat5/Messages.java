/*
 * Holds one static, reassignable Vietnamese alert text, emptyItemAlert, for other classes to read.
 */
package app.chat5;

public class Messages {
    public static String emptyItemAlert = "Không có vật phẩm";

}
