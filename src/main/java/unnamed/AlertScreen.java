/*
 * Shows a themed dialog with optional text and image, then returns to the screen that was current
 * before it, either on a command or once a timeout in milliseconds has passed, which tick checks.
 * showNotify records when the alert was shown and which screen came before it. tick animates the
 * items and checks the deadline. commandAction switches back a single time and then clears the
 * stored screen. A command count keeps the shared back command only while no other command is
 * present, and a second command turns the timeout off.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class AlertScreen extends DialogScreen implements CommandListener {
	public static final Command backCommand = NavigationState.backCommand;
	/**
	 * Milliseconds, or Alert.FOREVER when the alert never dismisses itself.
	 */
	private int timeout = Alert.FOREVER;
	private long shownAt;
	
	private ImageLabel contentItem;
	private ProgressBar extraItem;
	
	public Displayable previousDisplay;
	private boolean backEnabled = true;
	/**
	 * The constructor's back command makes this 1, so a value of 1 means only back has been
	 * counted.
	 */
	private int commandCount;
	
    public AlertScreen(String title, String text, Image image, AlertType type) {
        this(title, text, image, type, NavigationState.defaultTheme);
    }
    
    public AlertScreen(String title, String text, Image image, AlertType type, Theme theme) {
    	super(title, theme, true);
    
        if (text != null || image != null)
            setContent(text, image, null);
        
        addCommand(backCommand);
        super.setCommandListener(this);
    }
    
    public void addCommand(Command command) {
        // Back is taken off whenever another command arrives, so the alert offers only the
        // caller's commands.
        super.removeCommand(backCommand);
        super.addCommand(command);
        
        commandCount++;
        // A second counted command means the user has a real choice, so the alert must wait for it
        // and not time out.
        if (commandCount > 1)
            timeout = Alert.FOREVER;
    }

    public void removeCommand(Command command) {
        super.removeCommand(command);
        
        commandCount--;
        // Back is restored, when it is enabled or the alert never times out, once only the count
        // of the constructor's back command is left.
        if (commandCount == 1 && (backEnabled || Alert.FOREVER == timeout))
            super.addCommand(backCommand);
    }
    
	/**
	 * A null listener reinstalls the alert itself, so commands again lead back to the previous
	 * screen.
	 */
	public void setCommandListener(CommandListener listener) {
	    if (listener == null)
	        super.setCommandListener(this);
	    else
	        super.setCommandListener(listener);
	}

	private void setContent(String text, Image image, Theme theme) {
	    if (theme == null)
	        contentItem = new ImageLabel(text, image, NavigationState.fallbackTheme);	        
	    else
            contentItem = new ImageLabel(text, image, theme);
	        
	        // Both branches reach this line, so the label always starts at the left edge.
	        contentItem.x = 0;
	        
			items.add(contentItem);
	}
	
	public void setTimeout(int timeout) {
	    this.timeout = timeout;
	}

	public boolean tick() {
		boolean changed = super.tick();
			// Changes from the items are combined with |=, so tick reports a repaint if any part
			// changed.
			if (contentItem != null) changed |= contentItem.animate();
			if (extraItem != null) changed |= extraItem.animate();
		// For example, a 3000 ms timeout shown at 10000 is dismissed by the first tick at 13001 or
		// later.
		if (Alert.FOREVER != timeout && System.currentTimeMillis() - shownAt > timeout) {
		    commandAction(backCommand, this);
		    return false;
		}
		return changed;
	}
	
	public void commandAction(Command command, Displayable displayable) {
	    if (null == previousDisplay)
		    return;
	    Displayable previous = previousDisplay;
	    // The stored screen is cleared before switching, so a repeated command or a later tick
	    // does nothing.
	    previousDisplay = null;
	    
	    NavigationState.show(NavigationState.display, previous);
	}
	
	public void showNotify() {
	    shownAt = System.currentTimeMillis();
	    if (null == previousDisplay) {
	        Displayable last = ScreenManager.getCurrent(NavigationState.display);
	        // This skips the alert itself, and also a null screen, so that it never returns to
	        // itself.
	        if (last != this && null != last)
	            previousDisplay = last;
	    }
	    super.showNotify();
	}
	
	public void applyPreferences(Theme theme) {
	    super.applyPreferences(theme);
	    
	    final Boolean bool = theme.getBoolean(112);
        if (null != bool) {
            backEnabled = bool.booleanValue();
            // A false theme value removes back only from alerts that time out, because the timeout
            // will close them anyway.
            if (!backEnabled && Alert.FOREVER != timeout)
                super.removeCommand(backCommand);
        }
	}
}
