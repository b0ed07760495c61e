package unnamed;

public class PlayerUnit {
    public int questStep;
    public int questSteps;
    public PlayerUnit() {}
}
