/*
 * Shows stored bookmarks in an implicit list and lets the user open, add, edit or delete them.
 * reload fills the bookmarks vector and the list from Bookmark.loadAll in the same order, so one
 * index addresses both, and each later change updates both at that index. commandAction picks the
 * action: add and edit record pendingAction and open the BookmarkForm, which was given this menu,
 * and commitEdit then applies that action. getSelectedBookmark stores selectedIndex, which
 * updateBookmark and deleteBookmark rely on, so it must run before them.
 */
package unnamed;

import bb.MidletMain;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class BookmarkMenu implements CommandListener {
   public BookmarkForm editor;
   /**
    * Kept parallel to the entries of bookmarkList; null until reload runs, and hasBookmark returns
    * false while it is.
    */
   public Vector bookmarks = null;
   public MidletMain midlet;
   public ListMenu bookmarkList;
   /**
    * Index of the entry last returned by getSelectedBookmark; -1 until a selection has been read.
    */
   public int selectedIndex = -1;
   /**
    * Action that commitEdit applies: 0 adds, 1 updates, 2 deletes; commandAction sets it before
    * the editor is shown.
    */
   public int pendingAction = -1;
   public Command addCommand = new Command( Strings.getString( "Add" ), Command.SCREEN, 1 );
   public Command editCommand = new Command( Strings.getString( "Edit" ), Command.SCREEN, 1 );
   public Command deleteCommand = new Command( Strings.getString( "Delete" ), Command.SCREEN, 1 );
   public Command goCommand = new Command( Strings.getString( "Go" ), Command.SCREEN, 1 );
   public Command backCommand = new Command( "Back", Command.BACK, 1 );
   public BookmarkMenu( MidletMain midlet ) {
      this.midlet = midlet;
      bookmarkList = new ListMenu( "Bookmark", Choice.IMPLICIT );
      bookmarkList.addCommand( goCommand );
      bookmarkList.addCommand( addCommand );
      bookmarkList.addCommand( editCommand );
      bookmarkList.addCommand( deleteCommand );
      bookmarkList.addCommand( backCommand );
      bookmarkList.setCommandListener( this );
      editor = new BookmarkForm( this );
   }

   public void reload( ) {
      bookmarks = Bookmark.loadAll(  );
      // The list is cleared before refilling so a second reload does not duplicate entries, while
      // the vector is replaced outright.
      bookmarkList.clear(  );
      // With nothing stored, bookmarks is empty and so is the list.
      if (  bookmarks != null )
         for (  int i = 0; i < bookmarks.size(); ++i )
            bookmarkList.add( (ToggleItem)bookmarks.elementAt( i ) );

      if (  bookmarkList.size(  ) > 0 )
         bookmarkList.select( 0, true );
   }

   public void show( ) {
      midlet.showScreen( bookmarkList );
   }

   public void addBookmark( Bookmark bookmark ) {
      try {
         // prepareAdd runs first, so if it throws, neither the vector nor the list changes; any
         // Exception or Error here is shown as an alert instead of propagating.
         bookmark.prepareAdd(  );
         bookmarks.addElement( bookmark );
         bookmarkList.add( bookmark );
         ScreenManager.isDisplayed( bookmarkList );
      } catch ( Exception e ) {
         AlertUtil.showAlert( midlet, e.getMessage(  ) );
      } catch ( Error e ) {
         AlertUtil.showAlert( midlet, e.getMessage(  ) );
      }
   }

   public void updateBookmark( Bookmark bookmark ) {
      try {
         bookmark.prepareUpdate(  );
         // selectedIndex comes from the last getSelectedBookmark call; choosing the third entry
         // gives 2, and slot 2 is replaced in both the vector and the list.
         bookmarks.setElementAt( bookmark, selectedIndex );
         bookmarkList.set( selectedIndex, bookmark );
         ScreenManager.isDisplayed( bookmarkList );
      } catch ( Exception e ) {
         AlertUtil.showAlert( midlet, e.getMessage(  ) );
      } catch ( Error e ) {
         AlertUtil.showAlert( midlet, e.getMessage(  ) );
      }
   }

   public void deleteBookmark( Bookmark bookmark ) {
      try {
         bookmark.prepareDelete(  );
         // Removing the same index from both keeps them aligned; later entries shift down by one
         // in each.
         bookmarks.removeElementAt( selectedIndex );
         bookmarkList.remove( selectedIndex );
         ScreenManager.isDisplayed( bookmarkList );
      } catch ( Exception e ) {
         AlertUtil.showAlert( midlet, e.getMessage(  ) );
      } catch ( Error e ) {
         AlertUtil.showAlert( midlet, e.getMessage(  ) );
      }
   }

   public void commitEdit( Bookmark bookmark ) {
      // For any other pendingAction value nothing changes, but the list is still shown again.
      switch( pendingAction ) {
         case 0:
            addBookmark( bookmark );
            break;
         case 1:
            updateBookmark( bookmark );
            break;
         case 2:
            deleteBookmark( bookmark );
      }

      midlet.showScreen( bookmarkList );
   }

   public void cancelEdit( Bookmark bookmark ) {
      midlet.showScreen( bookmarkList );
   }

   public Bookmark getSelectedBookmark( ) {
      if (  bookmarkList.getSelectedIndex(  ) < 0 )
         return  null;
      else {
         selectedIndex = bookmarkList.getSelectedIndex(  );
         return (Bookmark)bookmarkList.getItem( selectedIndex );
      }
   }

   public void commandAction( Command command, Displayable displayable ) {
      if (  command == backCommand ) {
         midlet.showMainScreen(  );
      } else if (  command == addCommand ) {
         pendingAction = 0;
         editor.setBookmark( new Bookmark(  ) );
         editor.show(  );
      } else {
         Bookmark bookmark = getSelectedBookmark(  );
         if (  bookmark == null ) {
            AlertUtil.showAlert( midlet, Strings.getString( "No bookmark selected" ) );
            return;
         }
         else {
            LogScreen.log( new StringBuffer().append("selected url: ").append(bookmark.name).append(":").append(bookmark.address).toString());
            // ListMenu.selectCommand is handled like goCommand, so selecting an entry opens it.
            if (  command != goCommand && command != ListMenu.selectCommand ) {
               if (  command == editCommand ) {
                  pendingAction = 1;
                  editor.setBookmark( bookmark );
                  editor.show(  );
               } else if (  command == deleteCommand ) {
                  deleteBookmark( bookmark );
               }
            }
            else {
               // The address is opened through the midlet's home screen before the main screen is
               // shown.
               midlet.home.openUrl(  bookmark.address );
               midlet.showMainScreen();
            }
         }
      }
   }

   public boolean hasBookmark( String address ) {
      if (  bookmarks == null )
         return  false;
      // Only the query is trimmed, and both sides are lower-cased, so " Home " matches a stored
      // "home" but not a stored " home".
      address = address.trim(  );
      for (  int i = 0; i < bookmarks.size(); ++i ) {
         if ( ((Bookmark)bookmarks.elementAt(i)).address.toLowerCase().equals(address.toLowerCase())) {
            return  true;
         }
      }
      return  false;
   }
}
