// Stand-in for cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvQueryParam, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.model.riskev;

import lombok.Data;

/** 小微企业暴露风险评估查询 */
@Data
public class MicroCompanyEvQueryParam implements java.io.Serializable {
    private Long cid;
    private java.time.LocalDateTime startTime;
    private java.time.LocalDateTime endTime;
    private Integer reportStatus;
    private Integer page;
    private Integer rows;
}
