/*
 * Singleton form that pages through a shared static list of log lines, five per page. log()
 * appends when enabled, echoes to standard output, and refreshes the instance if one exists.
 * show() creates the instance on first use, records the current screen for Back, and displays it.
 * refreshPage writes the current page into the form's first TextItem, adding one if the form is
 * empty.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class LogScreen extends BaseForm implements CommandListener {
    private static LogScreen instance;

    public static Vector lines = new Vector();

    private MIDlet midlet;
    private Displayable screen;
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Command nextCommand = new Command("Next Page", Command.ITEM, 2);
    private Command prevCommand = new Command("Prev. Page", Command.ITEM, 2);
    private int page = 0;

    private static int linesPerPage = 5;
    private static boolean enabled = true;

    private LogScreen() {
        super("Log");
        addCommand(backCommand);
        addCommand(prevCommand);
        addCommand(nextCommand);
        setCommandListener(this);
        instance = this;
    }

    public static void show(MIDlet midlet) {
        if (instance == null) {
            instance = new LogScreen();
        }
        instance.midlet = midlet;
        // The screen is recorded on every show, before the log replaces it, so Back returns to
        // whatever was visible when show() was last called.
        instance.screen = ScreenManager.getCurrent(Display.getDisplay(midlet));
        NavigationState.show(Display.getDisplay(midlet), instance);
        instance.refreshPage();
    }

    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            // return back
            NavigationState.show(Display.getDisplay(midlet), screen);
        } else if (c == prevCommand) {
            if (page > 0) page--;
            refreshPage();
        } else if (c == nextCommand) {
            // pageCount() is the last page's index, so Next stops on the last page. With no lines
            // it is (0 - 1) / 5, which Java truncates to 0.
            if (page < pageCount()) page++;
            refreshPage();
        }
    }


    private int pageCount() {
        // The last page's index: 12 lines at 5 per page give 2, and the last 2 lines fall on page
        // index 2.
        return ((lines.size() - 1) / linesPerPage);
    }

    private void refreshPage() {
        // Holding the vector's lock keeps two refreshes on different threads from interleaving. It
        // also keeps Vector's own synchronized methods from changing the list mid-read.
        synchronized (lines) {
            if (size() == 0) {
                addItem(new TextItem("", ""));
            }
            if (get(0) instanceof TextItem) {
                TextItem item = (TextItem)get(0);

                StringBuffer buffer = new StringBuffer();
                // Page 2 reads indices 10 to 14, stopping early at lines.size() on a short last
                // page.
                for (int i = page * linesPerPage; i < ((page + 1) * linesPerPage) && i < lines.size(); i++) {
                    buffer.append(lines.elementAt(i));
                    buffer.append("\n");
                }

                // page header
                buffer.insert(0, "Page (" + page + "/" + pageCount() + "):\n");
                item.setText(buffer.toString());
            }
        }
    }

    public static void log(String line) {
        if (enabled) {
            lines.addElement(line);
            System.out.println(line);
        }
        // The open screen is refreshed even when logging is disabled, so it never shows a stale
        // page.
        if (instance != null) {
            instance.refreshPage();
        }
    }

    /**
     * The line and the exception message become two separate log lines, and the stack trace goes
     * to the console only.
     */
    public static void logError(String line, Exception ex) {
        log(line);
        log(ex.getMessage());
        ex.printStackTrace();
    }

}
