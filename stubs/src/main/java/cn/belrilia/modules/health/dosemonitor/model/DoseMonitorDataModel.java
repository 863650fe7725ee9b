// Stand-in for cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataModel, absent outside code: one person's dose result.
package cn.belrilia.modules.health.dosemonitor.model;

import java.math.BigDecimal;
import lombok.Data;

/** 个人剂量结果 */
@Data
public class DoseMonitorDataModel implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long doseMonitorId;
    private Long staffId;
    private String personName;
    private String idCard;
    /** 剂量（mSv） */
    private BigDecimal dose;
}
