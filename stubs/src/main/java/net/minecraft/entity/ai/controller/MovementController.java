// Stand-in for Minecraft 1.16.5 MovementController: stores the wanted position, speed and current action of a mob.
package net.minecraft.entity.ai.controller;

import net.minecraft.entity.MobEntity;

public class MovementController {
    protected final MobEntity field_75648_a;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected MovementController.Action field_188491_h = MovementController.Action.WAIT;

    public MovementController(MobEntity mob) {
        this.field_75648_a = mob;
    }

    /** Sets the point to move to and switches to MOVE_TO. */
    public void func_75642_a(double x, double y, double z, double speed) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
        this.field_188491_h = MovementController.Action.MOVE_TO;
    }

    public MovementController.Action getAction() {
        return field_188491_h;
    }

    public void setAction(MovementController.Action action) {
        this.field_188491_h = action;
    }

    public double getWantedX() {
        return wantedX;
    }

    public enum Action {
        WAIT,
        MOVE_TO
    }
}
