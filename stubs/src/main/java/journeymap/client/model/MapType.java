// Stand-in for JourneyMap MapType: which map is drawn (day, night, underground at a slice, ...).
package journeymap.client.model;

public class MapType {
    public enum Name { day, night, underground, topo, biome }

    public final Name name;
    public final Integer vSlice;

    public MapType(Name name, Integer vSlice) {
        this.name = name;
        this.vSlice = vSlice;
    }
}
