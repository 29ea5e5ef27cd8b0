package unnamed;

import bb.MidletMain;

/**
 * A text panel that also keeps its title and a reference to the main midlet.
 */
public class TitledForm extends TextPanel {
    public String title;
    public MidletMain midlet;
	
    public TitledForm(MidletMain midlet, Theme theme) {
		super(theme);
    	this.midlet = midlet;
    	title = "";
	}
	
    public void setTitle(String s) {
        // The title is kept locally before it is forwarded to the panel.
        title = s;
        super.setTitle(s);
    }
}
