package app.chat2;

public class MessageSender {

    public static MessageSender chatEventHandler() {
        return null;
    }

    public static MessageSender connection() {
        return null;
    }

    public static MessageSender get() {
        return null;
    }

    public static Connection getConnection() {
        return null;
    }

    public static MessageSender getInstance() {
        return null;
    }

    public static MessageSender getSender() {
        return null;
    }

    public static MessageSender instance() {
        return null;
    }

    public static MessageSender rebuildMenu() {
        return null;
    }

    public void requestInfo(byte a0, byte a1) {
    }

    public void send(byte a0, String a1, byte a2, short a3, int a4) {
    }

    public void send(short a0, byte a1, byte a2) {
    }

    public void sendByte(byte a0) {
    }

    public void chatCommand(short a0, byte a1, byte a2) {
    }
    public void infoCommand(byte a0, byte a1) {
    }
    public void refreshSlot(byte a0) {
    }
    public void sendAction(byte a0) {
    }
    public void sendAction(byte a0, int a1) {
    }
    public void sendChangeZone(byte a0) {
    }
    public void sendEvent(byte a0, byte a1) {
    }
    public int sendLogin(int a0, int a1, int a2, String a3, String a4, String a5, int a6, int a7) {
        return 0;
    }
    public void sendMenuSelect(short a0, byte a1, byte a2) {
    }
    public void sendMove(short a0, byte a1, byte a2) {
    }
    public void sendRequest(byte a0) {
    }
    public void sendRequest(short a0, byte a1, byte a2) {
    }
    public void sendResponse(short a0, byte a1, byte a2) {
    }
    public void sendRevive(byte a0) {
    }
    public void sendRoute(byte a0, byte a1) {
    }
    public void sendSlotAction(short a0, byte a1, byte a2) {
    }
    public void sendTarget(byte a0) {
    }
    public void sendTarget(short a0) {
    }
    public void sendUseItem(short a0) {
    }
    public void sendZone(byte a0) {
    }
    public void setOffset(byte a0) {
    }
    public void setStatus(byte a0) {
    }
    public void setZone(byte a0) {
    }

    public int show(int a0, int a1, int a2, String a3, String a4, String a5, int a6, int a7) {
        return 0;
    }

    public void sendPetFeed(short a0, short a1, byte a2, byte a3) {
    }
}
