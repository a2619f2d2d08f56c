// Stand-in for JourneyMap BooleanField: a boolean config entry with its category, key, default and value.
package journeymap.common.properties.config;

import journeymap.common.properties.catagory.Category;

public class BooleanField {
    private final Category category;
    private final String key;
    private final boolean defaultValue;
    private boolean value;

    public BooleanField(Category category, String key, boolean defaultValue) {
        this.category = category;
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public Category getCategory() {
        return category;
    }

    public String getKey() {
        return key;
    }

    public boolean getDefaultValue() {
        return defaultValue;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        this.value = value;
    }
}
