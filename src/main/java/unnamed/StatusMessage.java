package unnamed;

public final class StatusMessage {
	private boolean contactStatus;
	private boolean notificationStatus;

	// The argument is ignored; the flag is always cleared.
	public final void resetContactStatus(boolean contactStatus) {
		this.contactStatus = false;
	}

	// The argument is ignored; the flag is always cleared.
	public final void resetNotificationStatus(boolean notificationStatus) {
		this.notificationStatus = false;
	}

	/**
	 * Serialises both flags. A ProtocolException is printed and the partly built object is still
	 * returned.
	 */
	public final String toJson() {
		JsonObject object = new JsonObject();
		try {
			object.put("contactStatus", this.contactStatus);
			object.put("notificationStatus", this.notificationStatus);
		} catch (ProtocolException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
