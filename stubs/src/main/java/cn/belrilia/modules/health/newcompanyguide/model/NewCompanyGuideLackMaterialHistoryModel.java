// Stand-in for cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialHistoryModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.model;

import lombok.Data;

/** 审核记录检索条件 */
@Data
public class NewCompanyGuideLackMaterialHistoryModel implements java.io.Serializable {
    private Long lackMaterialId;
    private Long cid;
}
