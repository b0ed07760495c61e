package app.chat5;

/** The name the tutorial's steps use for its message box (a ChatMenuScreen). */
public class PetState extends ChatMenuScreen {
}
