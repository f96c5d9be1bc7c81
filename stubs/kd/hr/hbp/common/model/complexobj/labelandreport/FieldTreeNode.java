// Stand-in for the host platform's class: one field of a field tree.
package kd.hr.hbp.common.model.complexobj.labelandreport;

public class FieldTreeNode {

    private String entityName;
    private String entityNumber;
    private String name;
    private String fieldAlias;
    private String fieldPath;
    private String valueType;
    private String complexType;
    private String controlType;
    private String baseDataNum;

    public String getEntityName() {
        return entityName;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public String getName() {
        return name;
    }

    public String getFieldAlias() {
        return fieldAlias;
    }

    public String getFieldPath() {
        return fieldPath;
    }

    public String getValueType() {
        return valueType;
    }

    public String getComplexType() {
        return complexType;
    }

    public String getControlType() {
        return controlType;
    }

    public String getBaseDataNum() {
        return baseDataNum;
    }
}
