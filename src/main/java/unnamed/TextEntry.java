/*
 * Plain holder pairing a label and text with an integer count.
 */
package unnamed;

public final class TextEntry {
	public String text;
	public String label;
	public int count;

	public TextEntry(String label, int count, String text) {
		this.label = label;
		this.count = count;
		this.text = text;
	}
}
