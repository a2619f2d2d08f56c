// Stand-in for Pipez ExtractScreen: the extractor screen's pipe types, filter list and buttons.
package de.maxhenkel.pipez.gui;

import de.maxhenkel.pipez.types.PipeType;

/**
 * Unlike the Pipez extract screen, this stub extends no Minecraft screen class and draws nothing;
 * it only holds the pipe types, filter list and plain button flags that checkButtons sets.
 */
public class ExtractScreen {
    private final PipeType<?>[] pipeTypes;
    private int currentindex;
    private final FilterList filterList;

    private final ScreenButton redstoneButton = new ScreenButton();
    private final ScreenButton sortButton = new ScreenButton();
    private final ScreenButton filterButton = new ScreenButton();
    private final ScreenButton addFilterButton = new ScreenButton();
    private final ScreenButton editFilterButton = new ScreenButton();
    private final ScreenButton removeFilterButton = new ScreenButton();

    public ExtractScreen(PipeType<?>[] pipeTypes, FilterList filterList) {
        this.pipeTypes = pipeTypes;
        this.filterList = filterList;
    }

    public void setCurrentIndex(int currentindex) {
        this.currentindex = currentindex;
        checkButtons();
    }

    /**
     * Greys out the filter buttons when the selected pipe type has no filter or no row is selected.
     */
    public void checkButtons() {
        boolean hasFilter = false;
        if (pipeTypes != null && currentindex >= 0 && currentindex < pipeTypes.length && pipeTypes[currentindex] != null) {
            hasFilter = pipeTypes[currentindex].hasFilter();
        }
        boolean selected = filterList != null && filterList.getSelected() >= 0;
        filterButton.active = hasFilter;
        addFilterButton.active = hasFilter;
        editFilterButton.active = hasFilter && selected;
        removeFilterButton.active = hasFilter && selected;
    }

    public ScreenButton getRedstoneButton() {
        return redstoneButton;
    }

    public ScreenButton getSortButton() {
        return sortButton;
    }

    public ScreenButton getFilterButton() {
        return filterButton;
    }

    public ScreenButton getAddFilterButton() {
        return addFilterButton;
    }

    public ScreenButton getEditFilterButton() {
        return editFilterButton;
    }

    public ScreenButton getRemoveFilterButton() {
        return removeFilterButton;
    }
}
