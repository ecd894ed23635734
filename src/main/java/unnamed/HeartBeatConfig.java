/*
 * Mutable heartbeat settings: an on flag, an interval and a timeout in milliseconds, printed by
 * toString in bracketed form.
 */
package unnamed;

public final class HeartBeatConfig {
    public boolean enabled;
    public long intervalMillis;
    public long timeoutMillis;

    public HeartBeatConfig() {
    }

    // the arguments are ignored; the heartbeat starts switched off
    public HeartBeatConfig(boolean enabled, long interval) {
        this.enabled = false;
        this.intervalMillis = 0L;
    }

    /**
     * Neither constructor sets the timeout, so it prints 0 unless the field is assigned directly.
     */
    public final String toString() {
        String str = this.enabled ? "true" : "false";
        return "HeartBeatConfiguration [on=" + str +
            ", interval=" + this.intervalMillis + ", timeout=" + this.timeoutMillis + "]";
    }
}
