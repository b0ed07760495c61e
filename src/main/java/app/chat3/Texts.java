/*
 * Holds one static deathNotice string, which is null until assigned.
 */
package app.chat3;

public class Texts {
   public static String deathNotice;

}
