// Stand-in for the host platform's marker annotation.
package kd.hr.hbp.business.util;

public @interface ExcludeFromJacocoGeneratedReport {
}
