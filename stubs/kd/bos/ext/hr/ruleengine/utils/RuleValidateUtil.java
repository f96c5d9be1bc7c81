// Stand-in for the host platform's rule engine, which is not rebuilt here: every condition passes.
package kd.bos.ext.hr.ruleengine.utils;

import java.util.Collections;

import kd.bos.ext.hr.ruleengine.infos.RuleValidateInfo;

public class RuleValidateUtil {

    public static RuleValidateInfo validCondition(String condition, boolean checkFields) {
        return new RuleValidateInfo(true, Collections.emptyList());
    }
}
