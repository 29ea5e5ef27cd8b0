package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Abstraction of menu generator: accepts name of command and a target.
 * By default tries to add matching commands to the target.
 *
 */
public abstract class MenuBuilder {
  private Headers commandTable;

  public abstract boolean handle(MenuPanel parent,
                                 ListModel model,
                                 String url,
                                 boolean commands,
                                 Headers params);

  public void addCommands(String url, Item target) {
    addMatching(url, target);
  }

  /**
   * Commands keyed by the scheme alone are added first. Commands keyed by scheme + site + file are
   * added when site and file are both non-null.
   */
  public void addCommandsForUrl(String scheme, String site, String file, Item target) {
    if (scheme != null) {
      addMatching(scheme, target);
    }
    if (site != null && file != null) {
      addMatching(scheme + site + file, target);
    }
  }

  /**
   * Keys must match exactly. Nothing is added while commandTable is null.
   */
  private void addMatching(String key, Item target) {
    if (commandTable == null) return;
    Command[] cmds = (Command[])commandTable.get(key);
    if (cmds != null) {
      for (int i = 0; i < cmds.length; i++) {
        target.addCommand(cmds[i]);
      }
    }
  }

}
