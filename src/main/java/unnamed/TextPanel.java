/*
 * Form that splits text into words and adds each one as a separate TextItem. Each item is themed
 * from the bold and italic state of a StyleState, which the panel listens to. The shorter
 * constructors fill in the default theme, a new StyleState and the default stream openers.
 */
package unnamed;

/**
 * Text layout panel with formatting.
 *
 */
public class TextPanel extends Form {
  private StyleState style;
  
  public TextPanel() {
    this(NavigationState.defaultTheme);
  }

  public TextPanel(Theme defaultTheme) {
    this(new StyleState(), defaultOpeners(), defaultTheme);
  }

  public TextPanel(StyleState style, StreamOpener[] handlers, Theme defaultTheme) {
    super(handlers, defaultTheme);
    style.addListener(this);
    this.style = style;
  }

  public void addWords(String line) {
    if (line.length() > 0) {
      Tokenizer t =
          new Tokenizer(line, " \n\t");
      while (t.hasMoreTokens()) {
        String word = t.nextToken();
        TextItem item = null;
        // Bold and italic are checked together first, so both set picks boldItalicTheme rather
        // than bold alone; neither picks plainTheme.
        if (style.bold && style.italic) {
          item = new TextItem(null, word, NavigationState.boldItalicTheme);
        } else if (style.bold) {
          item = new TextItem(null, word, NavigationState.boldTheme);
        } else if (style.italic) {
          item = new TextItem(null, word, NavigationState.italicTheme);
        } else {
          item = new TextItem(null, word, NavigationState.plainTheme);
        }
        addItem(item);
      }
    }
  }
}
