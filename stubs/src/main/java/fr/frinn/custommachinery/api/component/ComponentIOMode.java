// Stand-in for Custom Machinery ComponentIOMode: whether a machine component takes input, gives output, or both.
package fr.frinn.custommachinery.api.component;

public enum ComponentIOMode {
    INPUT(true, false),
    OUTPUT(false, true),
    BOTH(true, true),
    NONE(false, false);

    private final boolean input;
    private final boolean output;

    ComponentIOMode(boolean input, boolean output) {
        this.input = input;
        this.output = output;
    }

    public boolean isInput() {
        return input;
    }

    public boolean isOutput() {
        return output;
    }
}
