/*
 * Holds one zone's id, position, population and display name, all set once by the constructor;
 * only the name is public.
 */
package app.chat2;

public final class ZoneInfo {
    int zoneId;
    int posX;
    int posY;
    int population;
    public String name;

    public ZoneInfo(final int zoneId, final int posX, final int posY, final int population, final String s) {
        this.zoneId = zoneId;
        this.posX = posX;
        this.posY = posY;
        this.population = population;
        this.name = s;
    }
}
