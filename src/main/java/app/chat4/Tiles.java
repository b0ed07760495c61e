package app.chat4;

public class Tiles {
}
