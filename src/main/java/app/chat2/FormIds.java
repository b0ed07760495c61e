/*
 * Keeps the shared int id of the client info form.
 */
package app.chat2;

public class FormIds {
    public static int clientInfoForm;
}
