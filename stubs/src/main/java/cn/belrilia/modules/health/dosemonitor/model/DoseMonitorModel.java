// Stand-in for cn.belrilia.modules.health.dosemonitor.model.DoseMonitorModel, absent outside code: a dose monitoring batch with its person count.
package cn.belrilia.modules.health.dosemonitor.model;

import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitor;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** 检测批次与受检人数 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DoseMonitorModel extends DoseMonitor {
    private Integer personNum;
}
