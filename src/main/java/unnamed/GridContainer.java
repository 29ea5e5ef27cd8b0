/*
 * Lays out, paints and moves focus through the children of a MenuPanel, either as a single column
 * or as a grid. place measures each child, records offsetX and offsetY on it, fills columnWidths
 * and rowHeights, and stores the content size in x and y. paintItems then walks the children in
 * the same order and reuses those arrays, so place must run before painting. handleKey and
 * findFocusable move the focus, and setFocus hands the new index to the group through focusItem.
 * this.width is added as spacing between rows and paddingTop as the gap between columns.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GridContainer extends LayoutItem {
   /**
    * Index of the focused child in the group's items; -1 before any child is focused.
    */
   public int focusIndex = -1;
   public Item focusedItem;
   /**
    * 3 when some child is selectable and 0 otherwise; set by place.
    */
   public int scrollFlags;
   /**
    * 0 stacks items in one column; 1 gives each column the widest item's width unless the 0x800
    * flag is set; 2 sizes columns from their content; 3 uses the widths parsed in applyStyle.
    */
   public int layoutMode = 0;
   public int columns;
   /**
    * The MenuPanel last laid out; painting and key handling read its items.
    */
   public MenuPanel group;
   public int columnWidths[];
   /**
    * Height of each completed grid row, filled by place and read by paintItems to find where the
    * next row starts.
    */
   public int rowHeights[];
   /**
    * Set from the menu in place; moveFocus passes an end and restarts at the other only while this
    * is true.
    */
   public boolean wrapAround = true;
   public int rowCount;
   public boolean dirty;
   public boolean fixedLayout;
   /**
    * In the grid branch the space for columns is taken from the height argument; the width
    * argument reaches the children only in single-column mode.
    */
   public void place(Item item, int width, int height) {
      MenuPanel menu = (MenuPanel) item;
      wrapAround = menu.wrap;
      // Wrapping is switched off when the menu has no submenu, or its submenu is a MenuPanel with
      // more than one item.
      if (menu.submenu == null
          || (menu.submenu instanceof MenuPanel)
             && ((MenuPanel) menu.submenu).getItems().length > 1) {
         wrapAround = false;
      }
      group = menu;
      Item[] items = menu.getItems();
      // One item or fewer always takes the single-column layout, whatever layoutMode is.
      if (layoutMode == 0 || items.length <= 1) {
         // single column: items are stacked vertically
         // With flag 0x400, the focused child's width in the list is ignored. focusedItem's width,
         // measured on its own, counts instead, but only when some child is selectable.
         boolean skipFocusedWidth = (menu.flags & 0x400) == 0x400;
         int maxWidth = 0;
         int sumHeight = 0;
         boolean anySelectable = false;
         for (int i = 0; i < items.length; i++) {
            Item child = items[i];
            int itemWidth = child.preferredWidth(width, height);
            int itemHeight = child.preferredHeight(width, height);
            if (child.selectable != 0) {
               anySelectable = true;
            }
            if (skipFocusedWidth && i == focusIndex) {
               itemWidth = 0;
            }
            if (itemWidth > maxWidth) {
               maxWidth = itemWidth;
            }
            child.offsetY = sumHeight;
            child.offsetX = 0;
            // Each child starts where the previous one ended, plus spacing: three children of
            // height 20 with spacing 2 get offsetY 0, 22 and 44, and the total is 66.
            sumHeight += itemHeight + this.width;
         }
         if (anySelectable) {
            scrollFlags = 3;
            if (skipFocusedWidth && focusedItem != null) {
               focusedItem.wrapped = false;
               int focusedWidth;
               if (focusedItem.aligned) {
                  focusedItem.aligned = false;
                  focusedWidth = focusedItem.preferredWidth(height, height);
                  focusedItem.wrapped = false;
                  focusedItem.aligned = true;
               } else {
                  focusedWidth = focusedItem.prefWidth;
               }
               if (focusedWidth > maxWidth) {
                  maxWidth = focusedWidth;
               }
            }
         } else {
            scrollFlags = 0;
         }
         // y holds the total content height and x the widest measured width.
         y = sumHeight;
         x = maxWidth;
      } else {
         // grid: items are placed row by row in the given number of columns
         boolean widthsFromContent = layoutMode == 2;
         // Mode 3 keeps the widths parsed in applyStyle; the other modes start every column at a
         // default width.
         if (layoutMode != 3) {
            int defaultWidth = 0;
            if (widthsFromContent) {
               // Mode 2 measures each child against the whole available width; the real column
               // widths are settled after the loop.
               defaultWidth = height - (columns - 1) * paddingTop;
            } else {
               // Example: height 200, three columns and paddingTop 4 give (200 - 2 * 4) / 3 = 64
               // per column.
               defaultWidth = (height - (columns - 1) * paddingTop) / columns;
            }
            columnWidths = new int[columns];
            for (int i = 0; i < columns; i++) {
               columnWidths[i] = defaultWidth;
            }
         }
         rowCount = items.length / columns + items.length % 2;
         rowHeights = new int[rowCount];
         int rowHeight = 0;
         int column = 0;
         int rowIndex = 0;
         int[] columnMaxWidths = null;
         if (widthsFromContent) {
            columnMaxWidths = new int[columns];
         }
         int maxItemWidth = 0;
         int sumHeight = 0;
         boolean anySelectable = false;
         int cellX = 0;
         // Children fill the grid row by row; when a row's last column is filled, its tallest
         // child becomes that row's height, and the next row starts below it plus spacing.
         for (int i = 0; i < items.length; i++) {
            Item child = items[i];
            if (child.selectable != 0) {
               anySelectable = true;
            }
            int cellWidth = columnWidths[column];
            // A wrapped child wider than its cell has wrapped cleared before it is measured at the
            // cell width.
            if (((child.wrapped) && (child.prefWidth > cellWidth))) {
               child.wrapped = false;
            }
            int itemWidth = child.preferredWidth(cellWidth, cellWidth);
            int itemHeight = child.preferredHeight(cellWidth, cellWidth);
            if (itemHeight > rowHeight) {
               rowHeight = itemHeight;
            }
            if (widthsFromContent) {
               if (itemWidth > columnMaxWidths[column]) {
                  columnMaxWidths[column] = itemWidth;
               }
            }
            if (itemWidth > maxItemWidth) {
               maxItemWidth = itemWidth;
            }
            ++column;
            child.offsetY = sumHeight;
            child.offsetX = cellX;
            cellX += cellWidth;
            if (column == columns) {
               column = 0;
               cellX = 0;
               rowHeights[rowIndex] = rowHeight;
               sumHeight += rowHeight + this.width;
               rowHeight = 0;
               ++rowIndex;
            }
         }
         if (anySelectable) {
            scrollFlags = 3;
         } else {
            scrollFlags = 0;
         }
         // A partial last row still adds its height to the total; paintItems never needs its
         // rowHeights entry, because it reads one only after a full row.
         if (column != 0) {
            sumHeight += rowHeight;
         }
         if (widthsFromContent) {
            // columns narrower than an equal share keep their width,
            // the remaining space is split among the wider ones
            int available = height - (columns - 1) * paddingTop;
            int share = available / columns;
            int fixedTotal = 0;
            int flexibleCount = columns;
            int total = 0;
            // Columns whose widest child fits within share are fixed and the rest are flexible. If
            // every column fits, total cannot exceed available, so the else branch always has at
            // least one flexible column to divide by.
            for (int i = 0; i < columnMaxWidths.length; i++) {
               int columnWidth = columnMaxWidths[i];
               if (columnWidth <= share) {
                  fixedTotal += columnWidth;
                  --flexibleCount;
               }
               total += columnWidth;
            }
            if (total <= available) {
               columnWidths = columnMaxWidths;
            } else {
               // Example: available 192 with three columns gives share 64; widths 40, 100 and 120
               // total 260, so column 0 stays at 40 and the other two are limited to (192 - 40) /
               // 2 = 76.
               int flexibleWidth = (available - fixedTotal) / flexibleCount;
               int[] newWidths = new int[columns];
               sumHeight = 0;
               column = 0;
               rowIndex = 0;
               rowHeight = 0;
               // This second pass re-measures only the children in flexible columns that are wider
               // than flexibleWidth, and it recomputes row heights and offsetY. offsetX keeps its
               // first-pass value until paintItems writes it again from columnWidths.
               for (int i = 0; i < items.length; i++) {
                  Item child = items[i];
                  int childWidth = child.prefWidth;
                  int childHeight = child.height;
                  if (columnMaxWidths[column] <= share) {
                     newWidths[column] = columnMaxWidths[column];
                  } else {
                     if (childWidth > flexibleWidth) {
                        child.wrapped = false;
                        childWidth = child.preferredWidth(flexibleWidth, flexibleWidth);
                        childHeight = child.preferredHeight(flexibleWidth, flexibleWidth);
                     }
                     // A flexible column's new width is its widest child after re-measuring, so it
                     // can end up narrower than flexibleWidth.
                     if (childWidth > newWidths[column]) {
                        newWidths[column] = childWidth;
                     }
                  }
                  if (childHeight > rowHeight) {
                     rowHeight = childHeight;
                  }
                  ++column;
                  child.offsetY = sumHeight;
                  if (column == columns) {
                     column = 0;
                     rowHeights[rowIndex] = rowHeight;
                     sumHeight += rowHeight + this.width;
                     rowHeight = 0;
                     ++rowIndex;
                  }
               }
               if (column != 0) {
                  sumHeight += rowHeight;
               }
               columnWidths = newWidths;
            }
         } else if (layoutMode == 1) {
            // In mode 1 without the 0x800 flag, every column takes the width of the widest item in
            // the whole grid.
            if (!hasEqualWidth()) {
               for (int i = 0; i < columnWidths.length; i++) {
                  columnWidths[i] = maxItemWidth;
               }
            }
         }
         int totalWidth = 0;
         for (int i = 0; i < columnWidths.length; i++) {
            // Each column adds its width and one gap, so three 64-wide columns with paddingTop 4
            // give x = 204.
            totalWidth += columnWidths[i] + paddingTop;
         }
         x = totalWidth;
         y = sumHeight;
      }
   }

   public boolean hasEqualWidth() {
      return (flags & 0x800) == 0x800;
   }

   /**
    * Paints the group recorded by place, not the item argument, limited to the current clip of
    * graphics.
    */
   public void paintAt(Item item, int posX, int posY, int left, int right,
                       Graphics graphics) {
      Item[] items = this.group.getItems();
      paintItems(group, items, posX, posY, left, right, graphics.getClipX(),
                 graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight(),
                 graphics);
   }

   public void paintItems(MenuPanel group, Item[] items, int posX, int posY,
                          int left, int right, int clipX, int clipY, int clipWidth,
                          int clipHeight, Graphics graphics) {
      // the focused item is painted last, on top of the others
      int focusX = posX;
      int focusY = 0;
      int focusRight = right;
      if (layoutMode == 0 || items.length == 1) {
         // The focused child is skipped. Only its position is kept, so focusedItem can be painted
         // there after the others.
         for (int index = 0; index < items.length; ++index) {
            Item child = items[index];
            if (index == focusIndex) {
               focusY = posY;
               child.preferredHeight(right - posX, right - left);
            } else {
               paintItem(child, index, posX, posY, left, right, clipX, clipY, clipWidth, clipHeight,
                    graphics);
            }
            // posY advances by the child's height plus spacing whether or not the child was
            // painted, so the skipped focused child keeps its slot.
            posY += child.height + this.width;
         }
      } else {
         // Each grid cell gets its own left and right bounds from columnWidths, and offsetX is
         // written relative to left.
         int cellX = left;
         int column = 0;
         int row = 0;
         for (int index = 0; index < items.length; ++index) {
            Item child = items[index];
            int cellWidth = this.columnWidths[column];
            child.offsetX = cellX - left;
            if (index == this.focusIndex) {
               focusY = posY;
               focusX = cellX;
               focusRight = cellX + cellWidth;
            } else {
               paintItem(child, index, cellX, posY, cellX, cellX + cellWidth, clipX, clipY, clipWidth, clipHeight,
                    graphics);
            }
            cellX += cellWidth + paddingTop;
            column++;
            if (column == columns) {
               column = 0;
               // The row heights from place decide where the next row starts, so place must have
               // run on the same items.
               posY += rowHeights[row] + this.width;
               cellX = left;
               row++;
            }
         }
      }
      // With no focus index, focusedItem is painted at posX with y 0.
      if (focusedItem != null) {
         paintItem(focusedItem, focusIndex, focusX, focusY, focusX, focusRight, clipX, clipY, clipWidth,
              clipHeight, graphics);
      }
   }

   public void paintItem(Item item, int index, int itemX, int itemY, int left, int right, int clipX,
                         int clipY, int clipWidth, int clipHeight, Graphics graphics) {
      // paint only items that intersect the clip rectangle
      if (itemY < clipY + clipHeight && itemY + item.height > clipY) {
         // Horizontal extent uses prefWidth and vertical extent uses height; an item that touches
         // the clip only at an edge is skipped.
         if (itemX < clipX + clipWidth && itemX + item.prefWidth > clipX) {
            item.paintCell(itemX, itemY, left, right, graphics);
         }
      }
   }

   /**
    * Returns the newly focused child, or null when the key is not a move or no other selectable
    * child is found.
    */
   public Item handleKey(int keyCode, int gameAction) {
      Item[] items = this.group.getItems();
      // RIGHT and DOWN move forward, and LEFT and UP move backward. Digit keys 6, 8, 4 and 2 yield
      // null. In a grid, UP and DOWN skip columns - 1 items, and moveFocus's
      // single step completes the row.
      if ((gameAction == Canvas.RIGHT && keyCode != Canvas.KEY_NUM6)
          || (gameAction == Canvas.DOWN && keyCode != Canvas.KEY_NUM8)) {
         if (gameAction == Canvas.DOWN && this.layoutMode != 0) {
            return this.moveFocus(true, this.columns - 1, items);
         }
         return this.moveFocus(true, 0, items);
      } else if (gameAction == Canvas.LEFT && keyCode != Canvas.KEY_NUM4
                 || (gameAction == Canvas.UP && keyCode != Canvas.KEY_NUM2)) {
         if (gameAction == Canvas.UP && this.layoutMode != 0) {
            return this.moveFocus(false, -(this.columns - 1), items);
         }
         return this.moveFocus(false, 0, items);
      } else {
         return null;
      }
   }

   public Item moveFocus(boolean forward, int step, Item[] items) {
      // For a vertical grid move the index first jumps columns - 1 ahead, and the loop's single
      // step completes the row. With three columns, DOWN from 1 goes to 3 and then 4, and UP from
      // 4 goes to 2 and then 1.
      int index = this.focusIndex + step;
      // A backward offset below zero counts from the end; a forward one is reduced modulo the item
      // count.
      if (step != 0) {
         if (!forward) {
            if (index < 0) {
               index = items.length + index;
            }
         } else {
            index %= items.length;
         }
      }
      boolean wrap = this.wrapAround;
      Item candidate = null;
      // Steps one index at a time past unselectable children; passing an end restarts at the other
      // end at most once, and only if wrapAround was set.
      do {
         if (forward) {
            ++index;
            if (index >= items.length) {
               if (!wrap) {
                  break;
               }
               wrap = false;
               index = 0;
            }
         } else {
            --index;
            if (index < 0) {
               if (wrap) {
                  wrap = false;
                  index = items.length - 1;
               } else {
                  break;
               }
            }
         }
         candidate = items[index];
      } while (candidate.selectable == 0);
      // The item that already has the focus is not handed out again.
      if (candidate == null || candidate.selectable == 0 || candidate == this.focusedItem) {
         return null;
      } else {
         this.setFocus(index, candidate);
         return candidate;
      }
   }

   public void setFocus(int index, Item item) {
      int direction = 0;
      // The direction is a game action code: DOWN for a higher index, UP for a lower one.
      if (this.focusIndex < index) {
         direction = Canvas.DOWN;
      } else if (this.focusIndex == index) {
         direction = 0;
      } else {
         direction = Canvas.UP;
      }
      this.setFocusState(index, item, direction);
   }

   public void setFocusState(int index, Item item, int direction) {
      group.focusItem(index, item, direction);
   }

   /**
    * handleKey moves the focus while it tests, so a true result means the focus has already
    * changed.
    */
   public boolean canHandleKey(int keyCode, int gameAction) {
      return this.handleKey(keyCode, gameAction) != null;
   }

   /**
    * A column count in the style turns on grid mode 2. The widths string then selects mode 1 for
    * "equal", keeps mode 2 for "normal", and otherwise is read as a comma separated list.
    */
   public void applyStyle(AppContext context) {
      super.applyStyle(context);
      Integer columnCount = context.getIntegerProperty(4);
      if (columnCount != null) {
         this.columns = columnCount.intValue();
         this.layoutMode = 2;
         String widths = context.getStringProperty(5);
         if (widths != null) {
            if ("equal".equals(widths)) {
               this.layoutMode = 1;
            } else if (!"normal".equals(widths)) {
               // explicit comma separated column widths
               String[] parts = TextUtil.split(widths, ',');
               // A list whose length differs from the column count is ignored and mode 2 stays;
               // "80,120" with two columns gives mode 3 with widths 80 and 120. Integer.parseInt
               // throws NumberFormatException on a part that is not a plain integer.
               if (parts.length != this.columns) {
                  this.layoutMode = 2;
               } else {
                  this.layoutMode = 3;
                  this.columnWidths = new int[this.columns];
                  for (int i = 0; i < parts.length; ++i) {
                     this.columnWidths[i] =
                         Integer.parseInt(parts[i]);
                  }
               }
            }
         }
      }
   }

   /**
    * The flag argument does not change the outcome; focusable is set before the style is applied.
    */
   public void applyStyleFlagged(AppContext context, int flag) {
      focusable = true;
      this.applyStyle(context);
   }

   public Item findFocusable(Item[] items, boolean forward, int step, boolean wrap) {
      // This writes focusIndex directly. A step above 1 that passes an end goes to the first or
      // last item and on from there by 1. A step of 1 wraps once when wrap is set, otherwise null
      // is returned.
      for (int index = this.focusIndex;; ) {
         // Example: with five items, focusIndex 0 and a forward step of 3, index 3 is checked
         // first. If it is not selectable, 6 is past the end, so 4 is checked, and the search goes
         // on by 1 from there.
         boolean inRange = false;
         if (forward) {
            index += step;
            inRange = index < items.length;
            if (!inRange) {
               if (step > 1) {
                  index = items.length - 1;
                  step = 1;
                  inRange = true;
               } else if (wrap) {
                  step = 1;
                  wrap = false;
                  index = 0;
                  inRange = true;
               }
            }
         } else {
            index -= step;
            inRange = index >= 0;
            if (!inRange) {
               if (step > 1) {
                  index = 0;
                  step = 1;
                  inRange = true;
               } else if (wrap) {
                  step = 1;
                  wrap = false;
                  index = items.length - 1;
                  inRange = true;
               }
            }
         }
         if (!inRange) {
            break;
         }
         Item candidate = items[index];
         if (candidate.selectable != 0) {
            this.focusIndex = index;
            return candidate;
         }
      }
      return null;
   }

   /**
    * The container does not take focus itself; moveFocus and findFocusable move it among the
    * children.
    */
   public boolean isSelectable() {
      return false;
   }

   public void refresh() {
   }

   public void markDirty() {
      dirty = true;
   }
}
