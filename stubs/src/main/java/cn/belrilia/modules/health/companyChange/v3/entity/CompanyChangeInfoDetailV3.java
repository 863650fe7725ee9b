// Stand-in for cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.companyChange.v3.entity;

import lombok.Data;

/** 企业变更流程明细 */
@Data
public class CompanyChangeInfoDetailV3 implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer changeType;
    private Boolean isFormalProcess;
    private String companyName;
    private Long areaId;
}
