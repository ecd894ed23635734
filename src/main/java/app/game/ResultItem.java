/*
 * Plain holder for a text, a count and a name, filled by the constructor.
 */
package app.game;

final public class ResultItem {

	public String text;
	public int count;
	public String name;

	
	public ResultItem(String text, int count, String name) {
		
		this.text = text;
		this.count = count;
		this.name = name;
	}
	
}
