// Stand-in for Mekanism FormationProtocol: checks a multiblock's structure and marks it formed.
package mekanism.common.lib.multiblock;

public class FormationProtocol<T extends MultiblockData> {
    private final IMultiblock<T> pointer;

    public FormationProtocol(IMultiblock<T> pointer) {
        this.pointer = pointer;
    }

    /**
     * A structure forms when the pointer has a multiblock covering at least one location.
     */
    public FormationResult doUpdate() {
        T structure = pointer.getMultiblock();
        if (structure == null || structure.locations.isEmpty()) {
            return FormationResult.FAIL;
        }
        structure.setFormed(true);
        return FormationResult.SUCCESS;
    }

    public static class FormationResult {
        public static final FormationResult SUCCESS = new FormationResult(true);
        public static final FormationResult FAIL = new FormationResult(false);

        private final boolean formed;

        private FormationResult(boolean formed) {
            this.formed = formed;
        }

        public boolean isFormed() {
            return formed;
        }
    }
}
