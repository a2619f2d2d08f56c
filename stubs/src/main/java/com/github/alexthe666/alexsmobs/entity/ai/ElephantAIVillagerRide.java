// Stand-in for Alex's Mobs ElephantAIVillagerRide: the goal that walks a trader elephant towards its target point.
package com.github.alexthe666.alexsmobs.entity.ai;

import com.github.alexthe666.alexsmobs.entity.EntityElephant;

public class ElephantAIVillagerRide {
    private final EntityElephant elephant;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double lastSpeed;

    public ElephantAIVillagerRide(EntityElephant elephant) {
        this.elephant = elephant;
    }

    /** Goal tick: moves the elephant towards the target at the riding speed (the 1.6 literal). */
    public void func_75246_d() {
        double speed = 1.6D;
        this.lastSpeed = speed;
        GroundPathNavigatorWide navigator = elephant.getElephantNavigator();
        if (navigator != null) {
            navigator.moveTo(targetX, targetY, targetZ, speed);
        }
    }

    public double getLastSpeed() { return lastSpeed; }
}
