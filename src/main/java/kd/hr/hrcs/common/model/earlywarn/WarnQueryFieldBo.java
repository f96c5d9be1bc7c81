/*
 * A mutable holder describing one query field of a warning object template: entity, field name,
 * alias, path, value, complex and control types, a virtual-entity flag and a base-data number.
 * Callers fill it through setters, and getFieldAlias is the only getter, so the alias is the one
 * value this class lets other code read back.
 */
package kd.hr.hrcs.common.model.earlywarn;

/**
 * One query field of a warning object template.
 */
public class WarnQueryFieldBo {

    private String entityName;
    private String entityNumber;
    private String fieldName;
    private String fieldAlias;
    private String fieldPath;
    private String valueType;
    private String complexType;
    private String controlType;
    /**
     * Stays false unless setVirtualEntityField is called, unlike the String fields, which start as
     * null.
     */
    private boolean virtualEntityField;
    private String baseDataNum;

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldAlias() {
        return fieldAlias;
    }

    public void setFieldAlias(String fieldAlias) {
        this.fieldAlias = fieldAlias;
    }

    public void setFieldPath(String fieldPath) {
        this.fieldPath = fieldPath;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public void setComplexType(String complexType) {
        this.complexType = complexType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public void setVirtualEntityField(boolean virtualEntityField) {
        this.virtualEntityField = virtualEntityField;
    }

    public void setBaseDataNum(String baseDataNum) {
        this.baseDataNum = baseDataNum;
    }
}
