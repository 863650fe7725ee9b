// Stand-in for cn.belrilia.modules.health.entity.base.wmbase.WarnSignManageDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.wmbase;

import java.util.Date;
import lombok.Data;
import lombok.experimental.Accessors;

/** 警示标识报告中的一条设置记录 */
@Data
@Accessors(chain = true)
public class WarnSignManageDetail implements java.io.Serializable {
    private Long id;
    private Long signManageId;
    private String workshop;
    private String checkPoint;
    private String signName;
    private Integer signNum;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
