// Stand-in for cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetailArea, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.wmbase;

import java.util.Date;
import lombok.Data;

/** 维护工作涉及的区域 */
@Data
public class WmMaintenanceDetailArea implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long mainId;
    private Long areaId;
    private String areaName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
}
