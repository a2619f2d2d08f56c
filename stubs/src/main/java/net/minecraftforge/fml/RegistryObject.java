// Stand-in for Forge RegistryObject: a named handle whose value comes from a supplier.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class RegistryObject<T> implements Supplier<T> {

    private final ResourceLocation name;
    private final Supplier<T> value;

    public RegistryObject(ResourceLocation name, Supplier<T> value) {
        this.name = name;
        this.value = value;
    }

    /** A handle that looks the name up in the registry on each get(); null while absent. */
    public static <T, U extends T> RegistryObject<U> of(ResourceLocation name, IForgeRegistry<T> registry) {
        @SuppressWarnings("unchecked")
        Supplier<U> lookup = () -> (U) registry.getValue(name);
        return new RegistryObject<>(name, lookup);
    }

    @Override
    public T get() {
        return value.get();
    }

    public ResourceLocation getId() {
        return name;
    }
}
