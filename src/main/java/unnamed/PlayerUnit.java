package unnamed;

public class PlayerUnit extends MoveState {
    public int questStep;
    public int questSteps;
    public PlayerUnit() {}
}
