package dev.fennotro.mixin.client;

import fr.frinn.custommachinery.client.render.CustomMachineBakedModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;
import net.minecraftforge.client.model.data.IModelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client-side Mixin for Custom Machinery's {@code CustomMachineBakedModel}.
 *
 * <p>Post-processes the list returned by {@code getQuads()} and replaces every
 * vertex lightmap value of 0 with a fallback: the maximum lightmap value found
 * among the quad's vertices, or a fixed "max brightness" value if all vertices
 * had 0.
 *
 * <p>{@link BakedQuad}'s fields are read via reflection on first use
 * (in {@link #ensureFields()}), then a fresh {@link BakedQuad} is built with a
 * patched vertex-data int[].
 */
@Mixin(value = CustomMachineBakedModel.class, remap = false)
public abstract class CustomMachineBakedModelLightmapFixMixin {
	/// Each vertex occupies 8 ints in a {@link net.minecraft.client.renderer.model.BakedQuad}'s vertex-data array.
	private static final int INTS_PER_VERTEX = 8;

	/// Lightmap is at offset 6 within each vertex's 8 ints.
	private static final int LIGHTMAP_OFFSET = 6;

	/// "Force max light" fallback when every vertex of a quad has lightmap 0.
	/// 0xF00000 = block-light 15 + sky-light 15.
	private static final int FALLBACK_LIGHT = 0x00F00000;

	/**
	 * The flag is volatile and ensureFields() rechecks it under the class lock. The F_* fields are
	 * written once, and a thread that reads true also sees them assigned.
	 */
	private static volatile boolean FIELDS_READY = false;
	private static Field F_VERTS;
	private static Field F_TINT;
	private static Field F_FACE;
	private static Field F_SPRITE;
	private static Field F_SHADE;

	@Inject(method = "getQuads(Lnet/minecraft/block/BlockState;" +
			"Lnet/minecraft/util/Direction;" +
			"Ljava/util/Random;" +
			"Lnet/minecraftforge/client/model/data/IModelData;)" +
			"Ljava/util/List;",
			at = @At("RETURN"), cancellable = true)
	private void ddss2$fixBrokenLightmaps(BlockState state, Direction side, Random rand, IModelData data,
	                                      CallbackInfoReturnable<List<BakedQuad>> cir) {
		List<BakedQuad> original = cir.getReturnValue();
		// A null or empty list is passed through untouched.
		if (original == null || original.isEmpty()) {
			return;
		}
		ensureFields();
		boolean changedAny = false;
		List<BakedQuad> out = new ArrayList<>(original.size());
		for (BakedQuad q : original) {
			BakedQuad patched = patchQuad(q);
			if (patched != q) {
				changedAny = true;
			}
			out.add(patched);
		}
		// The new list is installed only if some quad changed. Otherwise the caller keeps the
		// original list instance.
		if (changedAny) {
			cir.setReturnValue(out);
		}
	}

	// ----------------------------------------------------------------------
	// Helpers
	// ----------------------------------------------------------------------

	@SuppressWarnings("ReassignedVariable")
	private static BakedQuad patchQuad(BakedQuad quad) {
		try {
			if (F_VERTS == null) {
				return quad;
			}

			int[] vd = (int[]) F_VERTS.get(quad);
			// Arrays shorter than four vertices (32 ints) are skipped. Only the first four
			// vertices are read or patched.
			if (vd == null || vd.length < 4 * INTS_PER_VERTEX) {
				return quad;
			}

			// Replacement value: the max lightmap of all vertices,
			// or a fixed FALLBACK_LIGHT if all of them are 0.
			int reference = 0;
			// For example, lightmaps 0, 0x500050, 0, 0x200020 give reference 0x500050. That value
			// is written to vertices 0 and 2.
			for (int v = 0; v < 4; v++) {
				int lm = vd[v * INTS_PER_VERTEX + LIGHTMAP_OFFSET];
				if (lm > reference) {
					reference = lm;
				}
			}
			if (reference == 0) {
				reference = FALLBACK_LIGHT;
			}

			boolean changed = false;
			int[] copy = null;
			for (int v = 0; v < 4; v++) {
				int idx = v * INTS_PER_VERTEX + LIGHTMAP_OFFSET;
				if (vd[idx] == 0) {
					// The array is cloned on the first zero only. A quad without zeros keeps its
					// array and its instance, which is how the caller detects a change.
					if (!changed) {
						copy = vd.clone();
						changed = true;
					}
					copy[idx] = reference;
				}
			}
			if (!changed) {
				return quad;
			}

			// Reflectively read the remaining fields so an equivalent
			// BakedQuad can be built with the patched vertex data.
			int tint = F_TINT != null ? (int) F_TINT.get(quad) : -1;
			// Fields that were not found get defaults: tint -1, face NORTH, no sprite, shade
			// false.
			net.minecraft.util.Direction face = F_FACE != null ? (net.minecraft.util.Direction) F_FACE.get(quad) : Direction.NORTH;
			TextureAtlasSprite sprite = F_SPRITE != null ? (TextureAtlasSprite) F_SPRITE.get(quad) : null;
			boolean shade = F_SHADE != null && (boolean) F_SHADE.get(quad);
			return new BakedQuad(copy, tint, face, sprite, shade);
		} catch (Throwable t) {
			// If anything goes wrong (e.g. reflection failure), pass the quad
			// through unchanged — a rendering bug should not become a game crash.
			return quad;
		}
	}

	private static void ensureFields() {
		if (FIELDS_READY) {
			return;
		}
		synchronized (CustomMachineBakedModelLightmapFixMixin.class) {
			if (FIELDS_READY) {
				return;
			}
			try {
				for (Field f : BakedQuad.class.getDeclaredFields()) {
					f.setAccessible(true);
					// The first declared field of each type is taken, in whatever order
					// getDeclaredFields() reports them.
					if (f.getType() == int[].class && F_VERTS == null) {
						F_VERTS = f;
					} else if (f.getType() == int.class && F_TINT == null) {
						F_TINT = f;
					} else if (f.getType() == Direction.class && F_FACE == null) {
						F_FACE = f;
					} else if (f.getType() == TextureAtlasSprite.class && F_SPRITE == null) {
						F_SPRITE = f;
					} else if (f.getType() == boolean.class && F_SHADE == null) {
						F_SHADE = f;
					}
				}
			} catch (Throwable unused) {
				// Fields not found stay null; patchQuad() then returns quads unchanged.
			} finally {
				// Set in finally, so a failed lookup is never retried and quads keep passing
				// through unchanged.
				FIELDS_READY = true;
			}
		}
	}
}
