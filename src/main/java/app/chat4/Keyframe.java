package app.chat4;

public class Keyframe {
    public Animation get(int p0) {
        return null;
    }
    public boolean size() {
        return false;
    }
}
