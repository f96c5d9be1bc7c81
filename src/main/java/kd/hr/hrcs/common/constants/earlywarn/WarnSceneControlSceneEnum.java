package kd.hr.hrcs.common.constants.earlywarn;

/**
 * Where a warning scene refers to a template's fields; no constant is named in this project.
 */
public enum WarnSceneControlSceneEnum {
}
