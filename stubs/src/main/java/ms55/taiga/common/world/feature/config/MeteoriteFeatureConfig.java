// Stand-in for Taiga MeteoriteFeatureConfig: the size of the meteorites a feature places.
package ms55.taiga.common.world.feature.config;

public class MeteoriteFeatureConfig {
    public final int radius;

    public MeteoriteFeatureConfig(int radius) {
        this.radius = radius;
    }
}
