package app.chat4;

public class PointInfo {
}
