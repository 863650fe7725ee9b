// Stand-in for cn.belrilia.services.hfi.api.entity.CheckResult, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.entity;

import lombok.Data;

/** 检测结果（点位） */
@Data
public class CheckResult implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long checkPlanId;
    private String factorType;
    private Boolean isOver;
    private Integer itemId;
    private Long rowNum;
    private String checkPoint;
    private Long factorId;
    private String factorName;
    private String checkValue;
    private Integer deviceType;
    /** 接触人数、是否忽略、整改批次与是否有效（旧模型的结果页也读写这些行） */
    private Integer staffCount;
    private Boolean isIgnore;
    private String batch;
    private Boolean isValid;
}
