// Stand-in for cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorParam, absent outside code: query of dose monitoring batches.
package cn.belrilia.modules.health.dosemonitor.model.params;

import java.util.Date;
import java.util.List;
import lombok.Data;

/** 检测批次查询 */
@Data
public class DoseMonitorParam implements java.io.Serializable {
    private Long cid;
    private Date startDate;
    private Date endDate;
    private String searchName;
    private List<Integer> statusList;
}
