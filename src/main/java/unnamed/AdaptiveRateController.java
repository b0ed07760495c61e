package unnamed;

public class AdaptiveRateController {
    public boolean active;
    public boolean chatCommand;
    public boolean enabled;
    public boolean isActive;
    public AdaptiveRateController() {}
    public void drawContents(Canvas p0) {}
    public int show(CommandList p0, int p1, String p2, boolean p3, Object p4) { return 0; }
    public void showPanel(CommandList p0, int p1, String p2, boolean p3, Object p4) {}
    public void tickAll() {}
    public void updateSelection() {}
}
