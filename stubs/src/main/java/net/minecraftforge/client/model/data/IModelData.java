// Stand-in for Forge IModelData: extra per-block data handed to baked models (type only here).
package net.minecraftforge.client.model.data;

public interface IModelData {
}
