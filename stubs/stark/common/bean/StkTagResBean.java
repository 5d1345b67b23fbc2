// Stand-in for the SDK's tag bean: a tag name with a selected mark.
package stark.common.bean;

public class StkTagResBean {
    private String name;
    private boolean selected;

    public StkTagResBean(String name) { this.name = name; }
    public String getName() { return name; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
