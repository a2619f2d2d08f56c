// Stand-in for Custom Machinery item component variant: base of the special kinds of item slots.
package fr.frinn.custommachinery.common.data.component.variant.item;

public abstract class ItemComponentVariant {
}
