// Stand-in for cn.belrilia.modules.health.entity.work.servicedemand.vo.HarmInspectServiceDemandVo, absent outside code: a hazard-inspection service demand.
package cn.belrilia.modules.health.entity.work.servicedemand.vo;

import lombok.Data;

/** 职业病危害因素检测服务需求 */
@Data
public class HarmInspectServiceDemandVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String title;
    private Long locationAreaId;
    private String locationDetail;
    private String locationName;
    private Integer pointNum;
    private String contactName;
    private String contactTel;
    private Byte state;
    private Integer year;
    private Boolean isValid;
    private Long createBy;
    private java.util.Date createDate;
    private Long updateBy;
    private java.util.Date updateDate;
}
