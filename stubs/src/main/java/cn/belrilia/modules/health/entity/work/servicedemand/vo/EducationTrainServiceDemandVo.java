// Stand-in for cn.belrilia.modules.health.entity.work.servicedemand.vo.EducationTrainServiceDemandVo, absent outside code: an education/training service demand.
package cn.belrilia.modules.health.entity.work.servicedemand.vo;

import lombok.Data;

/** 职业卫生培训服务需求 */
@Data
public class EducationTrainServiceDemandVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String title;
    private Long locationAreaId;
    private String locationDetail;
    private String locationName;
    private Integer trainNum;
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
