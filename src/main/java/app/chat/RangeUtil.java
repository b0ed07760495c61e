package app.chat;

public class RangeUtil {
}
