/*
 * Immutable record of one complaint option: its id, a description id and whether it is checked,
 * with a toString for logging.
 */
package app.ui.player;

public final class Complaint {
    public final int complaintId;
    public final int descId;
    public final boolean checked;

    public Complaint(int id, int descId, boolean checked) {
        complaintId = id;
        this.descId = descId;
        this.checked = checked;
    }

    @Override
    public final String toString() {
        return "Complaint{id=" + complaintId + ", descId=" + descId + ", isCheck=" + checked + "}";
    }
}
