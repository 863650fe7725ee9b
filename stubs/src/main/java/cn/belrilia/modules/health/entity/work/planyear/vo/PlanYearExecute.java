// Stand-in for cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearExecute, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.planyear.vo;

import cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState;
import java.util.Date;
import lombok.Data;

@Data
public class PlanYearExecute implements java.io.Serializable {
    private Long cid;
    private String businessType;
    private Long businessId;
    private PlanYearDetailImplState implState;
    private String implWorkName;
    private Long implManagerId;
    private Date implStartDate;
    private Date implEndDate;
}
