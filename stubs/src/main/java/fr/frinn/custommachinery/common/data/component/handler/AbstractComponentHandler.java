// Stand-in for Custom Machinery AbstractComponentHandler: a group of components of one kind, owned by a manager.
package fr.frinn.custommachinery.common.data.component.handler;

import java.util.ArrayList;
import java.util.List;

import fr.frinn.custommachinery.api.component.IMachineComponentManager;

public abstract class AbstractComponentHandler<T> {
    private final IMachineComponentManager manager;
    private final List<T> components = new ArrayList<>();

    public AbstractComponentHandler(IMachineComponentManager manager) {
        this.manager = manager;
    }

    public IMachineComponentManager getManager() {
        return manager;
    }

    public List<T> getComponents() {
        return components;
    }

    public void addComponent(T component) {
        components.add(component);
    }
}
