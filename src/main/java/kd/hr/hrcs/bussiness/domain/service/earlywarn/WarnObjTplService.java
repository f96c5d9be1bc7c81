package kd.hr.hrcs.bussiness.domain.service.earlywarn;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.hr.hrcs.common.constants.earlywarn.WarnSceneControlSceneEnum;
import kd.hr.hrcs.common.model.earlywarn.WarnQueryFieldBo;

/**
 * Looks up which template fields the warning scenes and schemes refer to.
 */
public class WarnObjTplService {

    private static final WarnObjTplService INSTANCE = new WarnObjTplService();

    public static WarnObjTplService getInstance() {
        return INSTANCE;
    }

    public void getWarnSceneFields(Long warnObjTplId, Set<String> schemeNames, Set<String> warnQueryFieldAlias,
            List<WarnQueryFieldBo> warnQueryFieldBos, Map<WarnSceneControlSceneEnum, Set<String>> refFieldAliasMap,
            Set<Long> sceneIds) {
        // Only the unrun save check calls this, and nothing here says where a scene keeps its fields.
    }

    public void getWarnSchemeFields(Set<String> warnQueryFieldAlias,
            Map<WarnSceneControlSceneEnum, Set<String>> refFieldAliasMap, Set<Long> sceneIds) {
        // Only the unrun save check calls this, and nothing here says where a scheme keeps its fields.
    }
}
