/*
 * Pairs a text with a numeric code narrowed to a byte.
 */
package unnamed;

public final class CodedText
{
    public CodedText(int code, String text)
    {
        this.code = (byte) code;
        this.text = text;
    }
    public String text;
    public byte code;
}
