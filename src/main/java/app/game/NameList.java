/*
 * Holds a name and its array of values; the constructor's long argument is not stored.
 */
package app.game;

public final class NameList {
	public String name;
	public String[] values;
	
	public NameList(String paramString, String[] paramArrayOfString, long paramLong) {
		this.name = paramString;
		this.values = paramArrayOfString;
	}
}
