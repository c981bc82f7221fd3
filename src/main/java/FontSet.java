/*
 * Shares bold proportional fonts, small and medium, as constants for text drawing, plus the small
 * font's height.
 */
import javax.microedition.lcdui.Font;

public interface FontSet {
    /**
     * Both fonts are proportional and bold, one small and one medium.
     */
    public static final Font smallBoldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final Font mediumBoldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * Line height in pixels, measured once from the small bold font when the interface
     * initializes.
     */
    public final static int fontHeight = smallBoldFont.getHeight();
    public static final Font smallBoldFontAlt = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final Font mediumBoldFontAlt = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
}
