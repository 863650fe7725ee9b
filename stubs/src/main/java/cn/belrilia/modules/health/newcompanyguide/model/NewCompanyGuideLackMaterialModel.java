// Stand-in for cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.model;

import lombok.Data;

/** 缺失材料检索/上报参数 */
@Data
public class NewCompanyGuideLackMaterialModel implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String materialName;
    private String lackReason;
    private Integer auditStatus;
    private Long createBy;
    private Long updateBy;
}
