// Stand-in for cn.belrilia.services.hfi.api.model.riskev.QueryPageRiskEvDataParam, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.model.riskev;

import lombok.Data;

/** 评估数据分页查询 */
@Data
public class QueryPageRiskEvDataParam implements java.io.Serializable {
    private Long evId;
    private Integer page;
    private Integer rows;
}
