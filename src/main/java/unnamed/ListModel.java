/*
 * Declares what a list source supplies: counts, selection, titles and per-row text.
 */
package unnamed;

public interface ListModel {

	int getCount();
	
	int getColumns();
	
	int getSelectedIndex();
	
	String getTitle();

	String getSubtitle();
	
	String getLabel(int index);
	
	String getDetail(int index);
}
