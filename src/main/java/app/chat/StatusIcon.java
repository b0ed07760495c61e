/*
 * A single static IconSprite field, named size, null until assigned.
 */
package app.chat;

public class StatusIcon {
    public static IconSprite size;
}
