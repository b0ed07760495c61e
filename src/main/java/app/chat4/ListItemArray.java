package app.chat4;

public class ListItemArray {
}
