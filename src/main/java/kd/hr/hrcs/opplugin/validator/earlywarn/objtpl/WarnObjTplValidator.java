/*
 * Blocks disabling or deleting warning object templates that warning scenes still reference. The
 * operation key picks the check. Each check collects the nonzero primary keys of the entities in
 * the batch and queries the hrcs_warnscene records whose warnobjtpl is among them. It then groups
 * the scene names by template and attaches one error message to each entity that is still
 * referenced. Disabling is refused only when an enabled scene refers to the template, while
 * deleting is refused when any scene does.
 */
package kd.hr.hrcs.opplugin.validator.earlywarn.objtpl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.ext.hr.ruleengine.infos.RuleValidateInfo;
import kd.bos.ext.hr.ruleengine.utils.RuleValidateUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.util.ExcludeFromJacocoGeneratedReport;
import kd.hr.hbp.common.model.complexobj.labelandreport.FieldTreeNode;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hrcs.bussiness.domain.service.earlywarn.WarnObjTplService;
import kd.hr.hrcs.common.constants.earlywarn.WarnObjTplConstants;
import kd.hr.hrcs.common.constants.earlywarn.WarnSceneControlSceneEnum;
import kd.hr.hrcs.common.model.earlywarn.WarnQueryFieldBo;

/**
 * Works on the validator's data entities and reports each failure against the single entity it
 * concerns, so other entities in the same batch can still pass.
 */
@ExcludeFromJacocoGeneratedReport
public class WarnObjTplValidator extends AbstractValidator implements WarnObjTplConstants {

    private static final Log LOG = LogFactory.getLog(WarnObjTplValidator.class);

    @Override
    public void validate() {
        try {
            // Only the disable and delete keys run a check here; the two checks never run together
            // for one operation.
            String operationKey = getOperateKey();
            if ("disable".equals(operationKey)) {
                disableCheck();
            } else if ("delete".equals(operationKey)) {
                deleteCheck();
            } else if ("save".equals(operationKey)) {
            }
        } catch (Exception exception) {
            LOG.error("error:", exception);
        }
    }


    private void saveCheck() {
        ExtendedDataEntity dataEntity = dataEntities[0];
        Long warnObjTplId = (Long) dataEntity.getBillPkId();
        DynamicObject warnObjTpl = dataEntity.getDataEntity();
        if (!warnObjTpl.getDataEntityState().getFromDatabase()) {
            return;
        }

        //预警对象校验
        String dataFilter = warnObjTpl.getString("datafilter");

        //校验数据范围
        if(StringUtils.isNotEmpty(dataFilter)){
            RuleValidateInfo info = RuleValidateUtil.validCondition(dataFilter,true);
            if (!info.isSuccess()) {
                for(String msg : info.getMsgList()){
                    addErrorMessage(dataEntity, msg);
                }
            }
        }


        Map<WarnSceneControlSceneEnum, Set<String>> refFieldAliasMap = Maps.newHashMapWithExpectedSize(9);
        Set<String> schemeNames = Sets.newHashSetWithExpectedSize(16);
        //过滤字段
        String allTreeNodeStr = this.getOption().getVariableValue("allFieldTreeNodes", "");
        if (HRStringUtils.isEmpty(allTreeNodeStr)) {
            return;
        }

        List<FieldTreeNode> fieldTreeNodes = JSON.parseArray(allTreeNodeStr, FieldTreeNode.class);
        List<WarnQueryFieldBo> warnQueryFieldBos = Lists.newArrayListWithExpectedSize(16);
        for (FieldTreeNode node : fieldTreeNodes) {
            WarnQueryFieldBo queryFieldCommonBo = new WarnQueryFieldBo();
            queryFieldCommonBo.setEntityName(node.getEntityName());
            queryFieldCommonBo.setEntityNumber(node.getEntityNumber());
            queryFieldCommonBo.setFieldName(node.getName());
            queryFieldCommonBo.setFieldAlias(node.getFieldAlias());
            queryFieldCommonBo.setFieldPath(node.getFieldPath());
            queryFieldCommonBo.setValueType(node.getValueType());
            queryFieldCommonBo.setComplexType(node.getComplexType());
            queryFieldCommonBo.setControlType(node.getControlType());
            queryFieldCommonBo.setVirtualEntityField(false);
            queryFieldCommonBo.setBaseDataNum(node.getBaseDataNum());
            warnQueryFieldBos.add(queryFieldCommonBo);
        }
        Set<String> warnQueryFieldAlias = warnQueryFieldBos.stream().map(field -> field.getFieldAlias()).collect(Collectors.toSet());

        List<WarnQueryFieldBo> queryFields = Lists.newArrayListWithExpectedSize(10);
        String queryFieldsStr = this.getOption().getVariableValue("queryFields", "");
        if (HRStringUtils.isNotEmpty(queryFieldsStr)) {
            queryFields = JSON.parseArray(queryFieldsStr, WarnQueryFieldBo.class);
        }
        Set<String> fieldAlias = queryFields.stream().map(field -> field.getFieldAlias()).collect(Collectors.toSet());

        WarnObjTplService warnObjTplService = WarnObjTplService.getInstance();
        Set<Long> sceneIds = Sets.newHashSetWithExpectedSize(16);
        //根据warnObjTplId查询预警场景
        warnObjTplService.getWarnSceneFields(warnObjTplId, schemeNames, warnQueryFieldAlias, warnQueryFieldBos, refFieldAliasMap, sceneIds);
        //根据预警场景查询预警方案
        warnObjTplService.getWarnSchemeFields(warnQueryFieldAlias, refFieldAliasMap, sceneIds);
        Set<String> refFieldAlias = Sets.newHashSetWithExpectedSize(16);
        refFieldAliasMap.entrySet().forEach(entry -> refFieldAlias.addAll(entry.getValue()));
        //删除预警对象模板选中字段后，被场景、方案引用，无法删除
        refFieldAlias.removeAll(fieldAlias);
        if (refFieldAlias.size() > 0) {
            addErrorMessage(dataEntity, MessageFormat.format(ResManager.loadKDString("预警对象中的“{0}”字段已被引用，无法取消选中。", "WarnObjTplValidator_3", "hrmp-hrcs-warn-opplugin"),
                    String.join("、", refFieldAlias)));
            return;
        }
    }

    /*
     * 校验引用预警对象模板的场景
     */
    private void disableCheck() {
        // Collects the template ids once so a single query covers the whole batch. Null ids and
        // ids whose text is "0" are left out, because an "in" filter containing 0 would also match
        // scenes whose warnobjtpl is 0.
        ExtendedDataEntity[] data = this.getDataEntities();
        Set<Object> objTplIds = Arrays.stream(data).map(ExtendedDataEntity::getDataEntity)
                .map(DataEntityBase::getPkValue).filter(id -> id != null && !"0".equals(String.valueOf(id)))
                .collect(Collectors.toSet());
        // With no usable id left there is nothing to look up, and this also avoids building an
        // "in" filter over an empty set.
        if (objTplIds.isEmpty()) {
            return;
        }
        HRBaseServiceHelper sceneHelper = new HRBaseServiceHelper("hrcs_warnscene");
        // Only name and warnobjtpl are read. Both filters must hold, so a disabled scene never
        // stops its template from being disabled.
        DynamicObject[] sceneObjs = sceneHelper.queryOriginalArray(
                "name,warnobjtpl", new QFilter[] {
                        new QFilter("enable", "=", "1"),
                        new QFilter("warnobjtpl", "in", objTplIds) });//启用状态的预警场景
        // No enabled scene refers to any template in the batch, so every entity passes.
        if (sceneObjs == null || sceneObjs.length <= 0) {
            return;
        }
        // Groups quoted scene names by the raw warnobjtpl value. For scenes A and B on template 5
        // and scene C on template 7, this gives 5 → {“A”, “B”} and 7 → {“C”}, and a repeated name
        // is kept once.
        Map<Object, Set<String>> objTplIdToEnableSceneNameMap = Arrays.stream(sceneObjs)
                .collect(Collectors.groupingBy(scene -> scene.get("warnobjtpl"),
                        Collectors.mapping(scene -> "“" + scene.getString("name") + "”", Collectors.toSet())));
        // Walks the original entities rather than the id set so that each message is attached to
        // the entity it belongs to.
        for (ExtendedDataEntity dataEntity : data) {
            Object pkValue = dataEntity.getDataEntity().getPkValue();
            // Skips the same null or "0" keys that were kept out of the query, since no scene was
            // fetched for them.
            if (pkValue == null || "0".equals(String.valueOf(pkValue))) {
                continue;
            }
            // The lookup matches only when the entity's pk object equals the warnobjtpl value read
            // from the scene. A template with no entry in the map has no enabled scene referring
            // to it.
            Set<String> sceneNames = objTplIdToEnableSceneNameMap.get(pkValue);
            if (sceneNames == null || sceneNames.isEmpty()) {
                continue;
            }

            // Names are joined with the Chinese enumeration comma, so for template 5 the message
            // lists “A”、“B” in the set's iteration order.
            addErrorMessage(dataEntity, MessageFormat.format(ResManager.loadKDString("可用状态预警场景{0}引用了此预警对象模板，不允许禁用。", "WarnObjTplValidator_0", "hrmp-hrcs-warn-opplugin"), String.join("、", sceneNames)));

        }

    }

    /**
     * Follows the same steps as the disable check, but the scene query has no enable filter, so a
     * scene in any status blocks deletion.
     */
    private void deleteCheck() {
        ExtendedDataEntity[] data = this.getDataEntities();
        // Uses the same id filtering as the disable check; null and "0" keys never reach the
        // query.
        Set<Object> objTplIds = Arrays.stream(data).map(ExtendedDataEntity::getDataEntity)
                .map(DataEntityBase::getPkValue).filter(id -> id != null && !"0".equals(String.valueOf(id)))
                .collect(Collectors.toSet());
        if (objTplIds.isEmpty()) {
            return;
        }
        HRBaseServiceHelper sceneHelper = new HRBaseServiceHelper("hrcs_warnscene"); 
        DynamicObject[] sceneObjs = sceneHelper.queryOriginalArray(
                "name,warnobjtpl",
                new QFilter[] { new QFilter("warnobjtpl", "in", objTplIds) });// 所有预警场景
        if (sceneObjs == null || sceneObjs.length <= 0) {
            return;
        }
        // Keyed the same way as the disable map; here a disabled scene also contributes its name
        // to the message.
        Map<Object, Set<String>> objTplIdToSceneNameMap = Arrays.stream(sceneObjs)
                .collect(Collectors.groupingBy(scene -> scene.get("warnobjtpl"),
                        Collectors.mapping(scene -> "“" + scene.getString("name") + "”", Collectors.toSet())));
        // Entities whose template no scene references get no message and go on to be deleted.
        for (ExtendedDataEntity dataEntity : data) {
            Object pkValue = dataEntity.getDataEntity().getPkValue();
            if (pkValue == null || "0".equals(String.valueOf(pkValue))) {
                continue;
            }
            Set<String> sceneNames = objTplIdToSceneNameMap.get(pkValue);
            if (sceneNames == null || sceneNames.isEmpty()) {
                continue;
            }

            // Adds one message per template that lists every scene referring to it, so all the
            // scenes that must drop the template are named at once.
            addErrorMessage(dataEntity, MessageFormat
                    .format(ResManager.loadKDString("删除失败，该预警对象模板已被预警场景{0}引用。", "WarnObjTplValidator_1", "hrmp-hrcs-warn-opplugin"),
                            String.join("、", sceneNames)));

        }

    }
}
