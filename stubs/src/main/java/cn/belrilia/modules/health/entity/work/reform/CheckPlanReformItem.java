// Stand-in for cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform;

import java.util.Date;
import lombok.Data;

/** 检测计划复测的整改项 */
@Data
public class CheckPlanReformItem implements java.io.Serializable {
    private Long id;
    private Long cid;
    /** 检测结果 id */
    private Long resultId;
    private Long reformItemId;
    private String harmFactorName;
    private String workPlace;
    private String checkResult;
    private Date checkDate;
}
