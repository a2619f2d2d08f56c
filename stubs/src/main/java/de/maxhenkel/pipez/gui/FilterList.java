// Stand-in for Pipez FilterList: the list of filters on the extract screen with its selected row.
package de.maxhenkel.pipez.gui;

public class FilterList {
    private int selected = -1;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
