/*
 * Displays an image or, when there is none, a single line of text, and reports its size from
 * whichever is shown. applyStyle takes the text color and font from the context, and measure falls
 * back to the default font when none was set, so the label is measured and drawn with the same
 * font. A fixedHeight other than -1 replaces the measured height.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class IconLabelItem extends Item {
   private Image icon;
   private int fixedHeight = -1;
   private String label;
   private int textColor;
   private Font font;
   private int y;
   public IconLabelItem( String title, Image icon, int kind, String label ) {
      this( title, icon, kind, label, 0, null );
   }

   public IconLabelItem( String title, Image icon, int kind, String label, int flags, AppContext context ) {
      super( title, kind, flags, context );
      this.icon = icon;
      this.label = label;
   }

   public void paint( int x, int top, int left, int right, Graphics graphics ) {
      // The icon takes precedence over the label. Alignment applies only when aligned is set:
      // centered uses the middle of x to right, and rightAligned anchors the icon at right.
      if ( icon != null ) {
         int iconY = top + y;
         if ( aligned )
            if ( centered ) {
               int centerX = x + ( right - x ) / 2;
               graphics.drawImage( icon, centerX, iconY, Graphics.HCENTER | Graphics.TOP );
            } else if ( rightAligned ) {
               graphics.drawImage( icon, right, iconY, Graphics.RIGHT | Graphics.TOP );
            } else {
               graphics.drawImage( icon, x, iconY, Graphics.LEFT | Graphics.TOP );
            }
         else
            graphics.drawImage( icon, x, iconY, Graphics.LEFT | Graphics.TOP );
      } else if ( label != null ) {
         // The label is always drawn left-aligned at x and top, without the y offset used for the
         // icon.
         graphics.setColor( textColor );
         graphics.setFont( font );
         graphics.drawString( label, x, top, Graphics.LEFT | Graphics.TOP );
      }
   }

   public void measure( int maxWidth, int maxHeight ) {
      if ( icon != null ) {
         measuredHeight = icon.getHeight(  );
         measuredWidth = icon.getWidth(  );
      } else if ( label != null ) {
         if (  font == null )
            font = Font.getDefaultFont(  );
         measuredHeight = font.getHeight(  );
         measuredWidth = font.stringWidth( label );
      } else {
         // With neither an icon nor a label, the item measures 0 by 0 unless fixedHeight is set.
         measuredHeight = 0;
         measuredWidth = 0;
      }
      if (  fixedHeight != -1 )
         measuredHeight = fixedHeight;
   }

   public void applyStyle( AppContext context ) {
      super.applyStyle( context );
      textColor = context.getTextColor(  );
      font = context.font;
   }
}
