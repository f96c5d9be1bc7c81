package kd.hr.hrcs.common.constants.earlywarn;

/**
 * Constants of the warning object template.
 */
public interface WarnObjTplConstants {
}
