package app.chat5;

public class PetState {
    public int showMessage(String a0, MenuItem a1, int a2, int a3, int a4, int a5) { return 0; }

}
