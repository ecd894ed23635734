/*
 * Holds heartbeat settings (an on flag, an interval and a timeout in milliseconds) and prints them
 * in toString.
 */
package app.game;

/** Configuration for the heartbeat.
 * 
 * 
 */
public final class HeartBeatConfig {

	public boolean enabled;
	public long intervalMs;
	/**
	 * Both constructors leave this at 0 unless it is assigned directly.
	 */
	public long timeoutMs;

	public HeartBeatConfig() {
	}

	public HeartBeatConfig(boolean enabled, long intervalMs) {
		this.enabled = false;
		this.intervalMs = 0L;
	}

	public final String toString() {
		
		String text = "HeartBeatConfiguration [on=" + this.enabled + ", interval=" + this.intervalMs + ", timeout="
				+ this.timeoutMs + "]";
		
		return text;
	}
}
