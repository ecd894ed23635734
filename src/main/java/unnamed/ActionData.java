package unnamed;

/**
 * A plain holder; ConfirmAction2 passes kind and level to ServerManager.sendText125.
 */
public final class ActionData {
   public byte kind;
   public byte level;
   public String label;
   public String[] options;
}
