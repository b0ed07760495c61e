package app.chat;

/** The class registry (Static) under the name the cinitclone methods call it by. */
public class NHQuyet extends Static {
}
