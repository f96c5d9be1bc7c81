// Stand-in for the host platform's class: an entity's state; here none comes from a database.
package kd.bos.dataentity.entity;

public class DataEntityState {

    private boolean fromDatabase;

    public boolean getFromDatabase() {
        return fromDatabase;
    }
}
