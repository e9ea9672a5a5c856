package app.ait;

import media.DialogSlot;
import media.EntryDefaults;
import media.EntryList;
import media.MediaDetails;

/**
 * An AIT entry: an application control code and its URL.
 */
public final class AitEntry implements EntryList.Entry {

    /**
     * AitParser builds entries only when both URL parts were found, so its entries never carry a
     * null url.
     */
    public final int controlCode;
    public final String url;

    public AitEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public void populate(MediaDetails.Builder builder) {
        // Details, dialog slot and bytes all come from EntryDefaults; only the two fields are
        // specific to this class.
        EntryDefaults.populateDefault(this, builder);
    }

    @Override
    public DialogSlot getDialogSlot() {
        return EntryDefaults.defaultDialogSlot(this);
    }

    @Override
    public byte[] getBytes() {
        return EntryDefaults.defaultBytes(this);
    }

    @Override
    public String toString() {
        return "Ait(controlCode=" + controlCode + ",url=" + url + ")";
    }

}
