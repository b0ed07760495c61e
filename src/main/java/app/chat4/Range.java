package app.chat4;

public class Range {
}
