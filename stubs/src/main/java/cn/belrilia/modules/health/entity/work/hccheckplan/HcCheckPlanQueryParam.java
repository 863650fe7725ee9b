// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlanQueryParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import java.util.Date;
import java.util.List;
import lombok.Data;

/** 检测计划查询：checkResultType 1 符合 2 超标 */
@Data
public class HcCheckPlanQueryParam implements java.io.Serializable {
    private String searchKey;
    private String serviceOrgId;
    private List<Byte> checkTypes;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date startTime;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date endTime;
    private Integer checkResultType;
}
