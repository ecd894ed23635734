/*
 * Pairs a name with an array of string values; the long constructor argument is not stored.
 */
package unnamed;

public final class NamedList
{

    public NamedList(String name1, String[] values1, long unused)
    {
        name = name1;
        values = values1;
    }

    public String name;
    public String values[];
}
