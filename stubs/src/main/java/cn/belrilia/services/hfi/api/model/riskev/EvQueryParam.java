// Stand-in for cn.belrilia.services.hfi.api.model.riskev.EvQueryParam, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.model.riskev;

import lombok.Data;

/** 暴露风险评估查询 */
@Data
@lombok.experimental.Accessors(chain = true)
public class EvQueryParam implements java.io.Serializable {
    private Long cid;
    private java.time.LocalDateTime startTime;
    private java.time.LocalDateTime endTime;
    private Integer reportStatus;
    private Integer page;
    private Integer rows;
    /** 检测类型（2 定期检测 4 控制效果评价） */
    private java.util.List<Long> checkTypeList;
    private Boolean isIgnore;
}
