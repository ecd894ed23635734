package unnamed;

/**
 * Dialog with a title and one or more labelled text fields stacked in one column, sitting above
 * the footer. The left soft key confirms (the caller reads the fields with getText), the right
 * one cancels. textField is the first field.
 */
public class InputDialog extends Dialog {
    public ChatWindow[] fields;
    public ChatWindow textField;

    /**
     * One field of the given input type, titled by the text.
     */
    public InputDialog(String title, MenuItem ok, MenuItem cancel, int inputType) {
        this(title, new String[] { null }, new int[] { inputType }, null, ok, cancel);
    }

    public InputDialog(String title, String[] labels, int[] types, MenuItem ok, MenuItem cancel) {
        this(title, labels, types, null, ok, cancel);
    }

    /**
     * One field per label, with types[i] as its input type and lengths[i] (when given) as its
     * maximum length.
     */
    public InputDialog(String title, String[] labels, int[] types, int[] lengths, MenuItem ok, MenuItem cancel) {
        this.message = title;
        this.leftCommand = ok;
        this.rightCommand = cancel;
        this.width = Display2.screenWidth - (Renderer.iconGap << 1);
        this.gap = Renderer.iconGap;
        int inner = this.width - ((this.padding + this.inset) << 1);
        Font font = Resources.font;
        TextLabel titleLabel = new TextLabel(title, font);
        titleLabel.setBounds(0, 0, inner, titleLabel.height);
        add(titleLabel, false);
        this.fields = new ChatWindow[labels.length];
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] != null) {
                TextLabel label = new TextLabel(labels[i], font);
                label.setBounds(0, 0, inner, label.height);
                add(label, false);
            }
            ChatWindow field = new ChatWindow(0, 0, inner, font.getHeight() + (Renderer.iconGap << 1) + 2);
            field.inputType = types[i];
            if (lengths != null) {
                field.maxLength = lengths[i];
            }
            this.fields[i] = field;
            add(field, false);
        }
        this.textField = this.fields[0];
        setLayoutMode(1);
        int full = this.contentHeight + ((this.padding + this.inset) << 1);
        int room = Display2.screenHeight - Renderer.footerHeight - (Renderer.iconGap << 1);
        this.height = full > room ? room : full;
        this.verticallyScrollable = full > room;
        setBounds(Renderer.iconGap, Display2.screenHeight - Renderer.footerHeight - this.height - Renderer.iconGap,
                this.width, this.height);
        this.focusedChild = this.textField;
        this.focusIndex = indexOf(this.textField);
        this.textField.setDirty(true);
    }

    public final String getText(int index) {
        return this.fields[index].getText();
    }
}
