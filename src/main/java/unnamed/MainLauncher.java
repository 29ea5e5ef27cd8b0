/*
 * Creates a BaseForm titled "BlueBond" with NavigationState.defaultTheme and shows it on the
 * MIDlet's Display.
 */
package unnamed;

import bb.MidletMain;

import javax.microedition.lcdui.Display;

public class MainLauncher {

    /**
     * 主启动器
     */
    public void start(MidletMain main) {
        BaseForm baseForm = new BaseForm(
                "BlueBond",
                NavigationState.defaultTheme);
        NavigationState.show(Display.getDisplay(main), baseForm);
    }
}
