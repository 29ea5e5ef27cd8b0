/*
 * Draws the parent's content shifted down by offset and shrinks that offset on each advance until
 * it reaches zero, so the content slides up into place. reset, and a layout while dirty is set,
 * restart the slide from contentHeight.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SlideOutItem extends ItemBase {
   private int offset;
   private boolean finished;
   private int minStep = 2;
   /**
    * -1 means steps have no upper limit.
    */
   private int maxStep = -1;
   public boolean advance( ) {
      boolean changed = super.advance(  );
      if ( !finished ) {
         int current = offset;
         // move by a third of the remaining distance, bounded by minStep and maxStep
         int step = Math.max(  minStep, current / 3 );
         if (  maxStep != -1 && step > maxStep )
            step = maxStep;
         current -= step;
         if (  current <= 0 ) {
            finished = true;
            current = 0;
         }
         offset = current;
         changed = true;
      }
      return  changed;
   }

   public void reset( ) {
      super.reset(  );
      // With contentHeight 0 nothing restarts, so offset and finished stay as they were.
      if (  contentHeight != 0 ) {
         offset = contentHeight;
         dirty = false;
         finished = false;
      }
   }

   public void layout( Item item, int width, int height ) {
      super.layout( item, width, height );
      if (  dirty ) {
         dirty = false;
         finished = false;
         offset = contentHeight;
      }
   }

   public void render( Item item, int x, int y, int left, int right, Graphics graphics ) {
      super.render( item, x, y + offset, left, right, graphics );
   }
}
