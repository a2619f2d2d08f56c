// Stand-in for Minecraft 1.16.5 ILootCondition: a test on a loot context.
package net.minecraft.loot.conditions;

import java.util.function.Predicate;

import net.minecraft.loot.LootContext;

public interface ILootCondition extends Predicate<LootContext> {
}
