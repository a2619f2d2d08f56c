// Stand-in for Advent of Ascension ScalableModAbility: an ability whose value grows with the skill level.
package net.tslat.aoa3.player.ability;

public abstract class ScalableModAbility {
    private final float baseValue;
    private final float perLevelMod;
    private int level;

    protected ScalableModAbility(float baseValue, float perLevelMod) {
        this.baseValue = baseValue;
        this.perLevelMod = perLevelMod;
    }

    public int getLevel() { return level; }

    protected float getScaledValue() {
        return baseValue + perLevelMod * level;
    }
}
