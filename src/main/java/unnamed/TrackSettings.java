/*
 * Keeps six per-track int levels in one lazily created instance, loaded through Packet.loadInt on
 * the first getInstance and written back by save under the keys ksv and trk0 to trk5.
 */
package unnamed;

public final class TrackSettings {

    // Singleton instance.
    private static TrackSettings instance;

    // Per-track values, saved as the settings trk0..trk5.
    public int[] trackLevels = {-1, 51, -3, -4, -2, -5};

    static {
        Static.regClass(34);
        cinitclone();
    }

    public static TrackSettings getInstance() {
        if (instance == null) return instance = new TrackSettings();
        return instance;
    }

    private void load() {
        Integer magic = Packet.loadInt("ksv");

        // Stored values apply only when ksv is absent or equals 4, the value save writes; any
        // other marker keeps all defaults, and a missing trk key keeps that slot's default.
        if (magic != null && magic.intValue() != 4) return;

        for (int i = 0; i < 6; i++) {
            Integer val = Packet.loadInt("trk" + i);
            if (val != null) trackLevels[i] = val;
        }
    }

    private TrackSettings() { load(); }

    public final void save() {
        Packet.saveInt("ksv", 4);

        for (int i = 0; i < 6; i++) {
            Packet.saveInt("trk" + i, trackLevels[i]);
        }
    }

    public static void cinitclone()
    {
        instance = null;
    }

    /***
     * Releases {@link #instance} to free memory.
     */
    public static void clears()
    {
        instance = null;
    }
}
