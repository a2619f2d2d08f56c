// Stand-in for JourneyMap IntegerField: an int config entry with min, max, default and sort order.
package journeymap.common.properties.config;

import journeymap.common.properties.catagory.Category;

public class IntegerField {
    private final Category category;
    private final String key;
    private final int minValue;
    private final int maxValue;
    private final int defaultValue;
    private final int sortOrder;
    private int value;

    public IntegerField(Category category, String key, int minValue, int maxValue, int defaultValue) {
        this(category, key, minValue, maxValue, defaultValue, 100);
    }

    public IntegerField(Category category, String key, int minValue, int maxValue, int defaultValue, int sortOrder) {
        this.category = category;
        this.key = key;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.sortOrder = sortOrder;
        this.value = defaultValue;
    }

    public Category getCategory() {
        return category;
    }

    public String getKey() {
        return key;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int get() {
        return value;
    }

    /** Values are clamped to [min, max]. */
    public void set(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
    }
}
