package unnamed;

/**
 * Called first from the static initialiser of the numbered classes, before their cinitclone.
 * Nothing reads the ids back, so registering a class has no effect of its own.
 */
public final class Static {

    private Static() {
    }

    public static void regClass(int id) {
    }
}
