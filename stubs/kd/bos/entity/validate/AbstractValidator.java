// Stand-in for the host platform's class: the host sets the operation key and the entities, runs
// validate() and reads back the messages recorded against each entity.
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.ExtendedDataEntity;

public abstract class AbstractValidator {

    protected ExtendedDataEntity[] dataEntities;
    private String operateKey;
    private final Option option = new Option();
    private final Map<ExtendedDataEntity, List<String>> errorMessages = new HashMap<>();

    public abstract void validate();

    public String getOperateKey() {
        return operateKey;
    }

    public void setOperateKey(String operateKey) {
        this.operateKey = operateKey;
    }

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public void setDataEntities(ExtendedDataEntity[] dataEntities) {
        this.dataEntities = dataEntities;
    }

    public Option getOption() {
        return option;
    }

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        errorMessages.computeIfAbsent(dataEntity, key -> new ArrayList<>()).add(message);
    }

    public List<String> getErrorMessages(ExtendedDataEntity dataEntity) {
        return errorMessages.getOrDefault(dataEntity, new ArrayList<>());
    }

    /** The operation's variables; the host sets none here. */
    public static class Option {

        private final Map<String, String> variables = new HashMap<>();

        public String getVariableValue(String name, String defaultValue) {
            return variables.getOrDefault(name, defaultValue);
        }
    }
}
