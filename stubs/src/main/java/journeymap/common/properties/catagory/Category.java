// Stand-in for JourneyMap Category: the named group a config field belongs to.
package journeymap.common.properties.catagory;

public class Category {
    public static final Category Cartography = new Category("Cartography");
    public static final Category Advanced = new Category("Advanced");

    private final String name;

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
