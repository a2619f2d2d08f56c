// Stand-in for Forge DeferredRegister: named suppliers whose objects are created and registered on first get().
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.RegistryObject;

public class DeferredRegister<T> {

    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<RegistryObject<T>> entries = new ArrayList<>();

    protected DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        ResourceLocation key = new ResourceLocation(modid, name);
        Supplier<I> creator = new Supplier<I>() {
            private I value;

            @Override
            public synchronized I get() {
                if (value == null) {
                    value = sup.get();
                    registry.register(key, value);
                }
                return value;
            }
        };
        RegistryObject<I> obj = new RegistryObject<>(key, creator);
        // A repeated name is accepted, and whichever handle is read last overwrites the registry
        // entry, where Forge throws IllegalArgumentException on a duplicate name.
        entries.add((RegistryObject<T>) obj);
        return obj;
    }
}
