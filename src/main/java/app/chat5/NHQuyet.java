package app.chat5;

/** The name some files use for Static. */
public class NHQuyet extends Static {
}
