/*
 * Lazily created singleton holding six per-track volume values, seeded with built-in defaults and
 * then overridden from stored settings read through Packet.readSetting.
 */
package app.game;

public final class SoundSettings {
    private static SoundSettings instance;
    public int[] trackVolumes;

    public static SoundSettings getInstance() {
        if (SoundSettings.instance == null) {
            return SoundSettings.instance = new SoundSettings();
        }
        return SoundSettings.instance;
    }

    private void load() {
        final Integer setting;
        // Stored values are used only when "ksv" is missing or equals 4; any other stored value
        // keeps all the defaults.
        if ((setting = Packet.readSetting("ksv")) != null && setting != 4) {
            return;
        }
        for (int i = 0; i < 6; ++i) {
            final Integer trackSetting;
            // Each of trk0 to trk5 replaces its default only when present, so a missing key leaves
            // that slot unchanged.
            if ((trackSetting = Packet.readSetting("trk" + i)) != null) {
                final int[] trackVolumes = this.trackVolumes;
                final int index = i;
                final int volume = trackSetting;
                trackVolumes[index] = volume;
            }
        }
    }

    private SoundSettings() {
        this.trackVolumes = new int[] { -1, 51, -3, -4, -2, -5 };
        this.load();
    }

    public final void save() {
        // Writes "ksv" as 4 first, the value load requires before it reads the track keys.
        Packet.writeSetting("ksv", 4);
        for (int i = 0; i < 6; ++i) {
            Packet.writeSetting("trk" + i, this.trackVolumes[i]);
        }
    }

    public static void cinitclone() {
        // Dropping the instance makes the next getInstance call build a fresh one and reload the
        // settings.
        SoundSettings.instance = null;
    }

    public static void clears() {
        SoundSettings.instance = null;
    }

    static {
        Static.regClass(34);
        cinitclone();
    }
}
