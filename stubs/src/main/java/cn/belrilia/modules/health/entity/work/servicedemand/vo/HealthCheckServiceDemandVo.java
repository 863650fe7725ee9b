// Stand-in for cn.belrilia.modules.health.entity.work.servicedemand.vo.HealthCheckServiceDemandVo, absent outside code: a health-check service demand.
package cn.belrilia.modules.health.entity.work.servicedemand.vo;

import lombok.Data;

/** 职业健康检查服务需求 */
@Data
public class HealthCheckServiceDemandVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String title;
    private Long locationAreaId;
    private String locationDetail;
    private String locationName;
    private Integer checkNum;
    private String contactName;
    private String contactTel;
    /** 1 已发布 2 已下架 */
    private Byte state;
    private Integer year;
    private Boolean isValid;
    private Long createBy;
    private java.util.Date createDate;
    private Long updateBy;
    private java.util.Date updateDate;
}
