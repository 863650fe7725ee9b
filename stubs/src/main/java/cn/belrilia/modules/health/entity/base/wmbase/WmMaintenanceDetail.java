// Stand-in for cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.wmbase;

import java.util.Date;
import java.util.List;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/** 警示标识维护工作（isComplete 已完成） */
@Data
public class WmMaintenanceDetail implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String orgId;
    private String mainteReason;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date time;
    private String contactName;
    private Boolean isComplete;
    private String concatArea;
    private Integer serialNum;
    private List<WmMaintenanceDetailArea> areaList;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
