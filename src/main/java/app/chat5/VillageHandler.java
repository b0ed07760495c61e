/*
 * Offers a static refreshVillage call whose body does no work.
 */
package app.chat5;

public class VillageHandler {
    public static void refreshVillage() {}

}
