// Stand-in for Custom Machinery MachineStatus: the state a machine reports.
package fr.frinn.custommachinery.api.machine;

public enum MachineStatus {
    IDLE,
    RUNNING,
    ERRORED,
    PAUSED
}
