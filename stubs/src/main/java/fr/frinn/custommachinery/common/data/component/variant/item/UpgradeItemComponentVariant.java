// Stand-in for Custom Machinery UpgradeItemComponentVariant: marks an item slot that holds machine upgrades.
package fr.frinn.custommachinery.common.data.component.variant.item;

public class UpgradeItemComponentVariant extends ItemComponentVariant {
}
