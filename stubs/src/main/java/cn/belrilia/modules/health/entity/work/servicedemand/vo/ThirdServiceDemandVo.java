// Stand-in for cn.belrilia.modules.health.entity.work.servicedemand.vo.ThirdServiceDemandVo, absent outside code: a published service demand in the hall.
package cn.belrilia.modules.health.entity.work.servicedemand.vo;

import lombok.Data;

/** 服务需求（大厅） */
@Data
public class ThirdServiceDemandVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private cn.belrilia.modules.health.enums.servicedemand.ServiceDemandTypeEnum type;
    private String companyName;
    private String industryName;
    private String title;
    private java.util.Date publishDate;
}
