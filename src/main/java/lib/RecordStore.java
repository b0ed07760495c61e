/*
 * Opens MIDP record stores. apenRecordStore calls openRecordStore directly, and bpen through fpen
 * each pass their arguments to it unchanged, so all six behave alike.
 */
package lib;

import javax.microedition.rms.RecordStoreException;

/**
 * Opens a MIDP record store. Each client calls it under its own letter
 * (apen for unnamed, bpen for app.chat ... fpen for app.chat5).
 */
public class RecordStore {
    /**
     * With create false a missing store throws RecordStoreNotFoundException; with create true a
     * new empty store is made.
     */
    public static javax.microedition.rms.RecordStore apenRecordStore(String name, boolean create) throws RecordStoreException {
        return javax.microedition.rms.RecordStore.openRecordStore(name, create);
    }

    /**
     * All the letters share one store namespace, so two clients passing the same name open the
     * same store.
     */
    public static javax.microedition.rms.RecordStore bpenRecordStore(String name, boolean create) throws RecordStoreException {
        return apenRecordStore(name, create);
    }

    public static javax.microedition.rms.RecordStore cpenRecordStore(String name, boolean create) throws RecordStoreException {
        return apenRecordStore(name, create);
    }

    public static javax.microedition.rms.RecordStore dpenRecordStore(String name, boolean create) throws RecordStoreException {
        return apenRecordStore(name, create);
    }

    public static javax.microedition.rms.RecordStore epenRecordStore(String name, boolean create) throws RecordStoreException {
        return apenRecordStore(name, create);
    }

    public static javax.microedition.rms.RecordStore fpenRecordStore(String name, boolean create) throws RecordStoreException {
        return apenRecordStore(name, create);
    }
}
