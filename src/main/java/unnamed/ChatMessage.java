/*
 * Plain data holder for one chat or player entry, with public fields and no behaviour, so callers
 * set what they need directly. By default id is -1 and active, enabled, visible and shown start
 * true. attachments stays null until a caller assigns it.
 */
package unnamed;

import java.util.Vector;

public final class ChatMessage {
	public int id = -1;
	public String title;
	public int type;
	public long timestamp;
	public String subtitle;
	public short flags;
	public byte status;
	public boolean active = true;
	public byte level;
	public byte channel;
	public boolean enabled = true;
	public String name;
	public boolean visible = true;
	public String text;
	public String user;
	public Vector attachments;
	public String host;
	public byte priority;
	public int count;
	public String label;
	public boolean shown = true;
	public String note;
	public String tag;
	public int order;
	public String sender;
	public boolean statusFlag;
	public byte rank;
	public byte number;
	public int vipLevel;
	public boolean canChat;
	public String avatar;
	public int points;
	public String title2;
	public int messageId;
	public String caption;
}
