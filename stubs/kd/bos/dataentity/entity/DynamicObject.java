// Stand-in for the host platform's class: property values by name, the pk being "id".
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DynamicObject extends DataEntityBase {

    private final Map<String, Object> values = new HashMap<>();
    private final DataEntityState dataEntityState = new DataEntityState();

    public Object get(String name) {
        return values.get(name);
    }

    public String getString(String name) {
        return Objects.toString(values.get(name), null);
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    @Override
    public Object getPkValue() {
        return values.get("id");
    }

    public DataEntityState getDataEntityState() {
        return dataEntityState;
    }
}
