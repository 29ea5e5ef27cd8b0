/*
 * A BaseScreen whose items are appended in order; each append marks the panel for layout again,
 * and indices follow append order.
 */
package unnamed;

public class BaseForm extends BaseScreen {

	public BaseForm(String title) {
		this(title, null);
	}

	public BaseForm(String title, Theme theme) {
		super(title, theme);
	}

	public void append(Item item) {
		items.addElement(item);
		panel.invalidate();
	}

	public void addItem(Item item) {
		append(item);
	}

	public int size() {
		return items.size();
	}

	public Item get(int index) {
		return (Item)items.elementAt(index);
	}
}
