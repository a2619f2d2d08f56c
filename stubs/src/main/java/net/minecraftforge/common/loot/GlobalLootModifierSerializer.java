// Stand-in for Forge GlobalLootModifierSerializer: reads and writes one kind of loot modifier from JSON.
package net.minecraftforge.common.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class GlobalLootModifierSerializer<T extends IGlobalLootModifier>
        extends ForgeRegistryEntry<GlobalLootModifierSerializer<?>> {

    public abstract T read(ResourceLocation location, JsonObject object, ILootCondition[] conditions);

    public abstract JsonObject write(T instance);

    /** A JSON object holding a "conditions" array with one entry per condition (its class name). */
    public JsonObject makeConditions(ILootCondition[] conditions) {
        JsonObject json = new JsonObject();
        JsonArray array = new JsonArray();
        if (conditions != null) {
            for (ILootCondition condition : conditions) {
                array.add(new JsonPrimitive(condition.getClass().getName()));
            }
        }
        json.add("conditions", array);
        return json;
    }
}
