// Stand-in for cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors, absent outside code: an occupational risk factor of the base data or a company's own.
package cn.belrilia.modules.health.entity.base.occriskfactor;

import lombok.Data;

/** 职业病危害因素（cid 为空为基础库，非空为企业自定义） */
@Data
public class OccupationalRiskFactors implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String name;
    private String type;
    private String paramcode;
    private String casNo;
    private Boolean isValid;
    private Long createBy;
    private java.util.Date createDate;
    private Long updateBy;
    private java.util.Date updateDate;
}
