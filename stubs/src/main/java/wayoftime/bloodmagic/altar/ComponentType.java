// Stand-in for Blood Magic ComponentType: the kinds of blocks an altar tier asks for.
package wayoftime.bloodmagic.altar;

public enum ComponentType {
    GLOWSTONE,
    BLOODSTONE,
    BEACON,
    BLOODRUNE,
    CRYSTAL,
    NOTAIR
}
