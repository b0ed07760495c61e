package app.chat2;

/** The village runs ("Làng Phủ Sương", ZoneRouter.handleTargetChoice) are on. */
public class VillageAuto {
    /**
     * Defaults to false, so the runs are off until set.
     */
    public static boolean enabled;
}
