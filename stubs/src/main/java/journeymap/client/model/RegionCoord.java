// Stand-in for JourneyMap RegionCoord: a 32x32-chunk map region by its region x and z.
package journeymap.client.model;

public class RegionCoord {
    public final int regionX;
    public final int regionZ;

    public RegionCoord(int regionX, int regionZ) {
        this.regionX = regionX;
        this.regionZ = regionZ;
    }
}
