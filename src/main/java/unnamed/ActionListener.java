/*
 * Callback for a single action, receiving one untyped argument object.
 */
package unnamed;

public interface ActionListener {
    void actionPerformed(Object args);
}
