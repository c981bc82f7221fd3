import javax.microedition.lcdui.Font;

public interface FontSet {
    /**
     * Both fonts use face 64 and style 1, at sizes 8 and 0.
     */
    public static final Font smallEdgeFont = Font.getFont(64, 1, 8);
    public static final Font smallPlainFont = Font.getFont(64, 1, 0);
    /**
     * The shared line height is taken from the first font.
     */
    public final static int fontHeight = smallEdgeFont.getHeight();
    public static final Font smallEdgeFontAlt = Font.getFont(64, 1, 8);
    public static final Font smallPlainFontAlt = Font.getFont(64, 1, 0);
}
