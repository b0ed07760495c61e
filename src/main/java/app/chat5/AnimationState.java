package app.chat5;

public class AnimationState {
    public int sheetIndex;

    public int trackX;

    public int trackY;

    public static int distanceTo(int a0, int a1, int a2, int a3) { return 0; }

    public static int optionButton;

    public static int confirmCommand;

    public int resourceId;

    public Object sequence;

    public int count() { return 0; }

}
