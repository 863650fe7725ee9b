// Stand-in for cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclare, absent outside code: an occupational-hazard project declaration.
package cn.belrilia.modules.health.entity.work.harmFactorDeclare;

import lombok.Data;

/** 职业病危害项目申报 */
@Data
public class HarmFactorDeclare implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String orgId;
    private String workName;
    private java.util.Date declareDate;
    /** 1 未完成 2 已完成 */
    private Byte status;
    private Byte fromType;
    private Long fromId;
    private String feedbackFile;
    private String declareFile;
    private String remark;
    private Integer serialNum;
    private Boolean isValid;
    private Long createBy;
    private java.util.Date createDate;
    private Long updateBy;
    private java.util.Date updateDate;
}
