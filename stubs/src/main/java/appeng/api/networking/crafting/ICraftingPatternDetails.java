// Stand-in for AE2 ICraftingPatternDetails: a crafting pattern an interface can push.
package appeng.api.networking.crafting;

public interface ICraftingPatternDetails {
}
