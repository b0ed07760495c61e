/*
 * Places an item's image on screen and keeps asking for that item until the panel is marked
 * finished. The constructor copies the position, label and mode into fields and sets fixed
 * animation values. tick then re-queues a request with the panel's id every five seconds, and draw
 * paints the image for itemId only when the registry has a slot holding an item.
 */
package app.chat4;

public final class MenuPanel extends AnimClock {
    
    public MenuPanel(int param_refName, int param_itemId, int param_posY, String param_prompt, int param_response, int param_seqBase, int param_position, int param_mode) {
        layer = 1;
        rowHeight = 13;

        id = param_refName;
        this.itemId = param_itemId;
        // The response argument sets both offset and drawX, and the seqBase argument sets both
        // width and drawY.
        offset = param_response;
        this.width = param_seqBase;
        drawX = param_response;
        drawY = param_seqBase;
        this.label = param_prompt;

        position = param_position;
        ((AnimClock) this).phase = param_position;
        frameCount = (byte) param_mode;

        step = 1;
        frame = 0;
        speed = 5;
        targetX = -1;
        targetY = -1;
        tileY = 3;
        start = 60;
        seed = RandomUtil.range(50, 70);
        maxTicks = 50;
        lastRefresh = 0;
        velocity = -2;
        // Because the clock starts here, the first resend in tick comes five seconds after
        // construction rather than at once.
        startTime = Clock.now();
    }

    public final void onCloseEvent() {
    }

    public final void tick() {
        super.tick();

        long currentTime;
        // re-send the request every 5 seconds until finished
        if (finished == false && ((currentTime = Clock.now()) - startTime) >= 5000L) {
            startTime = currentTime;
            // Resetting startTime before the send keeps resends spaced: with startTime 1000, a
            // tick at 6200 sends and the next send waits until 11200.
            Assets.getInstance().queuePacket((short) id);
        }        

        updateAnimation();
        MenuPanel self = this;
    }

    public final boolean isVisible()
    {
        return true;
    }

    public final void draw(Graphics gfx)
    {
        if(hidden  )
            return ;
        
          ItemSlot slot;
          if ((slot = ItemRegistry.getSlot((short) itemId)) != null)
              if(slot.item!=null)
           {
              gfx.drawImage(slot.item, this.drawX, this.drawY, 33);
           }
    }

    public final void clearFocusAction()
    {
    }

    public final void drawStep() {
    }

    public final void updateLayout() {
    }

    public final void resetState()
    {
    }

    public int layer;
    public int rowHeight;
    public int id;
    public int offset;
    public int drawX;
    public int drawY;
    public int position;
    public byte frameCount;
    public int step;
    public int frame;
    public int speed;
    public int targetX;
    public int targetY;
    public int tileY;
    public int start;
    public int seed;
    public int maxTicks;
    public int lastRefresh;
    public int velocity;
    public long startTime;
    public boolean finished;
    public void updateAnimation() {
    }
    public boolean hidden;
    public int itemId;
    public int width;
    public String label;
}
