// Stand-in for Minecraft 1.16.5 Goal: base of mob AI goals (no scheduler here; goals are ticked directly).
package net.minecraft.entity.ai.goal;

public abstract class Goal {
}
