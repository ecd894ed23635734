package unnamed;

/**
 * Watches the field of the ChatScreen name dialog and keeps only letters and digits in it.
 */
public final class CharFilter implements ActionListener {

    CharFilter(ChatScreen screen) {
    }

    public final void actionPerformed(Object event) {
        ChatWindow field = (ChatWindow) ((Object[]) event)[1];
        String text = field.getText();
        StringBuffer kept = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                kept.append(c);
            }
        }
        if (kept.length() != text.length()) {
            field.setText(kept.toString());
        }
    }
}
