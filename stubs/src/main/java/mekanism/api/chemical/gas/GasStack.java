// Stand-in for Mekanism GasStack: a gas name and an amount; EMPTY holds nothing.
package mekanism.api.chemical.gas;

public final class GasStack {
    public static final GasStack EMPTY = new GasStack("", 0L);

    private final String gas;
    private final long amount;

    public GasStack(String gas, long amount) {
        this.gas = gas;
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }

    public boolean isEmpty() {
        return this == EMPTY || amount <= 0L || gas.isEmpty();
    }
}
