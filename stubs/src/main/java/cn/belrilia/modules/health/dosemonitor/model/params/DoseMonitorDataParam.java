// Stand-in for cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorDataParam, absent outside code: query of personal dose results.
package cn.belrilia.modules.health.dosemonitor.model.params;

import lombok.Data;

/** 个人剂量结果查询 */
@Data
public class DoseMonitorDataParam implements java.io.Serializable {
    private Long cid;
    private Long doseMonitorId;
    private String personName;
    private String idCard;
    private Long staffId;
}
