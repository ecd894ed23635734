package unnamed;

/**
 * A plain holder; ConfirmAction2 passes kind and level to ServerManager.sendInvite.
 */
public final class ActionData {
   public byte kind;
   public byte level;
   public String label;
   public String[] options;
}
